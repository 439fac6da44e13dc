/*
 * Client-side proxy for the IReconnectionService descriptor: each method writes its arguments into
 * the parcel from zza() and passes a call code to zzb when a reply is read, or to zzc when none
 * is. Codes are 1 startReconnect, 2 onStartCommand, 3 onBind, 4 cancelReconnect.
 */
package cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReconnectionServiceProxy extends com.google.android.gms.internal.cast.zza implements ReconnectionService
{
    ReconnectionServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) throws RemoteException {
        Parcel parcel = zza();
        // Intent, flags and startId must be written in the order the remote side reads them.
        com.google.android.gms.internal.cast.zzc.zzd(parcel, intent);
        parcel.writeInt(flags);
        parcel.writeInt(startId);
        parcel = zzb(2, parcel);
        int startCommandResult = parcel.readInt();
        parcel.recycle();
        return startCommandResult;
    }

    @Override
    public final IBinder onBind(Intent intent) throws RemoteException {
        Parcel parcel = zza();
        com.google.android.gms.internal.cast.zzc.zzd(parcel, intent);
        parcel = zzb(3, parcel);
        IBinder localBinder = parcel.readStrongBinder();
        parcel.recycle();
        return localBinder;
    }

    @Override
    public final void startReconnect() throws RemoteException {
        zzc(1, zza());
    }

    @Override
    public final void cancelReconnect() throws RemoteException {
        zzc(4, zza());
    }
}
