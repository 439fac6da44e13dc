/*
 * Base for the cast context interface. fromBinder turns a raw IBinder into a CastContext and
 * returns null for a null binder.
 */
package cast.framework;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.zzb;

public abstract class CastContextStub extends zzb implements CastContext {
    public static CastContext fromBinder(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A same-process object registered under this descriptor is returned as is; anything else
        // gets a new CastContextProxy built around the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.ICastContext");
        if (queryLocalInterface instanceof CastContext) {
            return (CastContext) queryLocalInterface;
        }
        return new CastContextProxy(iBinder);
    }

    protected CastContextStub() {
        // Passes the interface name as descriptor, like the other stubs.
        super("com.google.android.gms.cast.framework.ICastContext");
    }
}
