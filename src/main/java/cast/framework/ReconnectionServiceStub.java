/*
 * asInterface returns null for a null binder, the same-process ReconnectionService when the
 * descriptor lookup finds one, and otherwise a ReconnectionServiceProxy around the binder.
 */
package cast.framework;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ReconnectionServiceStub extends com.google.android.gms.internal.cast.zzb implements ReconnectionService
{
    public static ReconnectionService asInterface(IBinder obj)
    {
        if (obj == null) {
            return null;
        }
        // Matches the descriptor ReconnectionServiceProxy passes to its superclass.
        IInterface localInterface = obj
                .queryLocalInterface("com.google.android.gms.cast.framework.IReconnectionService");
        if (localInterface instanceof ReconnectionService)
            return (ReconnectionService) localInterface;

        return new ReconnectionServiceProxy(obj);
    }

    protected ReconnectionServiceStub() {
        super(null);
    }
}
