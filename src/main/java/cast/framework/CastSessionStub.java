/*
 * asInterface turns a binder into a CastSession: null for null, the same-process object when the
 * descriptor lookup finds a CastSession, otherwise a new CastSessionProxy around the binder.
 */
package cast.framework;

import android.os.IBinder;
import android.os.IInterface;

public abstract class CastSessionStub extends com.google.android.gms.internal.cast.zzb implements CastSession
{
    public static CastSession asInterface(IBinder obj)
    {
        if (obj == null) {
            return null;
        }
        IInterface localInterface = obj
                .queryLocalInterface("com.google.android.gms.cast.framework.ICastSession");
        if (localInterface instanceof CastSession)
            return (CastSession) localInterface;

        return new CastSessionProxy(obj);
    }

    protected CastSessionStub() {
        // Uses the same descriptor string as the lookup above.
        super("com.google.android.gms.cast.framework.ICastSession");
    }
}
