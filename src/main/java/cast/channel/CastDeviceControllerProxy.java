/*
 * Sends Cast device controller requests across Binder. Each method takes a parcel from zza(),
 * writes its arguments in the order the remote side reads them, and sends the parcel with zzd
 * under a fixed transaction code. Parcelable options go through zzc.zzd, and the listener goes
 * through zzc.zzf.
 */
package cast.channel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.zzbu;
import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

public final class CastDeviceControllerProxy extends zza {
    CastDeviceControllerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.internal.ICastDeviceController");
    }

    public final void registerListener(CastDeviceControllerListener castDeviceControllerListener) throws RemoteException {
        Parcel parcel = this.zza();
        zzc.zzf(parcel, castDeviceControllerListener);
        this.zzd(18, parcel);
    }

    /**
     * Code 14 writes the application id, a session id and zzbu options. launchApplication uses
     * code 13 instead, takes LaunchOptions, and writes no session id.
     */
    public final void launch(String applicationId, String sessionId, zzbu options)
            throws RemoteException {
        Parcel parcel = this.zza();
        parcel.writeString(applicationId);
        parcel.writeString(sessionId);
        zzc.zzd(parcel, options);
        this.zzd(14, parcel);
    }

    public final void joinApplication(String applicationId) throws RemoteException {
        Parcel parcel = this.zza();
        parcel.writeString(applicationId);
        this.zzd(11, parcel);
    }

    /**
     * Code 9 writes the namespace, then the message, then requestId as a long; the receiver
     * depends on this order.
     */
    public final void sendMessage(String namespace, String message, long requestId)
            throws RemoteException {
        Parcel parcel = this.zza();
        parcel.writeString(namespace);
        parcel.writeString(message);
        parcel.writeLong(requestId);
        this.zzd(9, parcel);
    }

    public final void stopSession(String sessionId) throws RemoteException {
        Parcel parcel = this.zza();
        parcel.writeString(sessionId);
        this.zzd(12, parcel);
    }

    public final void launchApplication(String applicationId, LaunchOptions options)
            throws RemoteException {
        Parcel parcel = this.zza();
        parcel.writeString(applicationId);
        zzc.zzd(parcel, options);
        this.zzd(13, parcel);
    }

    public final void leaveApplication(String applicationId) throws RemoteException {
        Parcel parcel = this.zza();
        parcel.writeString(applicationId);
        this.zzd(5, parcel);
    }

    /**
     * The calls that take no arguments (codes 17, 1 and 19) send the parcel from zza() with
     * nothing added.
     */
    public final void requestDeviceStatus() throws RemoteException {
        this.zzd(17, this.zza());
    }

    public final void disconnect() throws RemoteException {
        this.zzd(1, this.zza());
    }

    public final void requestSessionStatus() throws RemoteException {
        this.zzd(19, this.zza());
    }
}
