/*
 * Client side of the cast session callbacks. Each method writes its arguments into the Parcel from
 * zza() in a fixed order, then passes it with the method's numeric code to the inherited zzc. The
 * reader and the writer must agree on both the code and the field order.
 */
package cast.framework;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

public final class CastSessionProxy extends zza implements CastSession {
    CastSessionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void onStatusChanged(Bundle bundle) throws RemoteException {
        Parcel parcel = zza();
        // the bundle argument is not sent; a null entry is written instead
        zzc.zzd(parcel, null);
        // Transaction codes here must match the remote side's dispatch: status 1, disconnected 2,
        // failed 3, connected 4, error 5, application status 6.
        zzc(1, parcel);
    }

    @Override
    public final void onApplicationStatus(boolean success, int statusCode) throws RemoteException {
        Parcel parcel = zza();
        // Booleans travel as ints, 1 for true and 0 for false. For example,
        // onApplicationStatus(true, 7) writes 1 and then 0.
        parcel.writeInt(success ? 1 : 0);
        // the second argument is not sent; 0 is written in its place
        parcel.writeInt(0);
        zzc(6, parcel);
    }

    @Override
    public final void onApplicationConnected(ApplicationMetadata applicationMetadata, String status, String identifier, boolean flag) throws RemoteException {
        Parcel parcel = zza();
        // Field order is metadata, status, identifier, then the flag as 1 or 0; the receiving side
        // must read them in exactly this order.
        zzc.zzd(parcel, applicationMetadata);
        parcel.writeString(status);
        parcel.writeString(identifier);
        parcel.writeInt(flag ? 1 : 0);
        zzc(4, parcel);
    }

    @Override
    public final void onDisconnected(int error) throws RemoteException {
        Parcel parcel = zza();
        // The error int is written unchanged, with no range check.
        parcel.writeInt(error);
        zzc(2, parcel);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzd(parcel, result);
        zzc(3, parcel);
    }

    @Override
    public final void onError(int event) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(event);
        zzc(5, parcel);
    }
}
