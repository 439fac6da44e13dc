/*
 * Sends namespace requests to the remote Cast service over Binder. All three methods write the
 * same layout, the callback followed by the namespace array, and differ only in transaction code:
 * 6 to subscribe, 5 to unsubscribe, 7 to register.
 */
package cast.channel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

public final class CastServiceProxy extends zza {
    CastServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.internal.ICastService");
    }

    public final void subscribeNamespaces(BundleCallback callback, String[] namespaces)
            throws RemoteException {
        Parcel parcel = this.zza();
        zzc.zzf(parcel, callback);
        // writeStringArray accepts null and writes a marker that the remote side reads back as a
        // null array.
        parcel.writeStringArray(namespaces);
        this.zzd(6, parcel);
    }

    public final void unsubscribeNamespaces(BundleCallback callback, String[] namespaces)
            throws RemoteException {
        Parcel parcel = this.zza();
        zzc.zzf(parcel, callback);
        parcel.writeStringArray(namespaces);
        this.zzd(5, parcel);
    }

    public final void registerNamespaces(BundleCallback callback, String[] namespaces)
            throws RemoteException {
        Parcel parcel = this.zza();
        zzc.zzf(parcel, callback);
        parcel.writeStringArray(namespaces);
        this.zzd(7, parcel);
    }
}
