/*
 * Routes incoming calls for the app visibility listener by numeric code to the abstract methods
 * that subclasses implement.
 */
package cast.framework;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.internal.cast.zzb;

public abstract class AppVisibilityListenerStub extends zzb implements AppVisibilityListener {
    public AppVisibilityListenerStub() {
        super("com.google.android.gms.cast.framework.IAppVisibilityListener");
    }

    @Override
    protected final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            IObjectWrapper context = getWrappedContext();
            reply.writeNoException();
            zzc.zzf(reply, context);
        } else if (code == 2) {
            onShow();
            reply.writeNoException();
        } else if (code == 3) {
            onHide();
            reply.writeNoException();
        } else if (code != 4) {
            return false;
        } else {
            reply.writeNoException();
            reply.writeInt(12451000);
        }
        return true;
    }
}
