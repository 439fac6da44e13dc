package cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DiscoveryManagerProxy extends com.google.android.gms.internal.cast.a_2
        implements SessionManagerProxy {
    DiscoveryManagerProxy(IBinder binder) {
        // The descriptor must match the remote interface name.
        super(binder, "com.google.android.gms.cast.framework.IDiscoveryManager");
    }

    @Override
    public final com.google.android.gms.dynamic.a_2 getContextWrapper() throws RemoteException {
        // Transaction 5 must match the code the remote side expects.
        Parcel parcel = a3(5, H2());
        // The binder is read before recycle, because the parcel cannot be read after it is
        // recycled.
        com.google.android.gms.dynamic.a_2 binder = com.google.android.gms.dynamic.a_2.a_3.a3(parcel.readStrongBinder());
        parcel.recycle();
        return binder;
    }
}
