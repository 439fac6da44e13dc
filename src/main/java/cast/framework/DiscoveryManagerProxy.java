/*
 * Client-side binder proxy for the IDiscoveryManager descriptor; getContextWrapper passes code 5
 * and the parcel from zza() to zzb, then wraps the returned strong binder as an IObjectWrapper.
 */
package cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DiscoveryManagerProxy extends com.google.android.gms.internal.cast.zza
        implements SessionManagerProxy {
    DiscoveryManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.IDiscoveryManager");
    }

    @Override
    public final com.google.android.gms.dynamic.IObjectWrapper getContextWrapper() throws RemoteException {
        Parcel parcel = zzb(5, zza());
        com.google.android.gms.dynamic.IObjectWrapper binder = com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // Recycled only after the binder is read, since a recycled parcel must not be read.
        parcel.recycle();
        return binder;
    }
}
