/*
 * Decodes incoming Binder transactions for the ICastDeviceControllerListener descriptor and
 * forwards each to the matching CastDeviceControllerListener method, which a subclass implements.
 * Each case reads its arguments in a fixed order, calls zzc.zzb on the parcel, then invokes the
 * callback on the thread that called zza.
 */
package cast.channel;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.internal.cast.zzb;

public abstract class CastDeviceControllerListenerStub extends zzb implements
        CastDeviceControllerListener {
    public CastDeviceControllerListenerStub() {

        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }

    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes 1 to 15 are handled. In each case the read order must match the order the sender
        // wrote the values, or later fields are misread; for example, swapping the two reads in
        // case 5 would swap namespace and message.
        switch(code) {
            case 1:
                int disconnectReason = data.readInt();
                zzc.zzb(data);
                this.onApplicationDisconnected(disconnectReason);
                return true;
            case 2:
                // Case 2 reads, in this order: the metadata through its CREATOR, the status text,
                // the session id, and a boolean via zzc.zzg.
                ApplicationMetadata applicationMetadata = (ApplicationMetadata)zzc.zza(data, ApplicationMetadata.CREATOR);
                String applicationStatus = data.readString();
                String sessionId = data.readString();
                boolean wasLaunched = zzc.zzg(data);
                zzc.zzb(data);
                this.onApplicationStatus(applicationMetadata, applicationStatus, sessionId, wasLaunched);
                return true;
            case 3:
                int inputState = data.readInt();
                zzc.zzb(data);
                this.onInputStateChanged(inputState);
                return true;
            case 4:
                String volumeSource = data.readString();
                // readDouble consumes a full double after the source string, so the boolean read
                // next starts at the right position.
                double volume = data.readDouble();
                boolean muted = zzc.zzg(data);
                zzc.zzb(data);
                this.onVolumeChanged(volumeSource, volume, muted);
                return true;
            case 5:
                String textNamespace = data.readString();
                String textMessage = data.readString();
                zzc.zzb(data);
                this.onTextMessageReceived(textNamespace, textMessage);
                return true;
            case 6:
                String binaryNamespace = data.readString();
                // createByteArray returns the payload as a new array, or null if the sender wrote
                // a null array.
                byte[] payload = data.createByteArray();
                zzc.zzb(data);
                this.onBinaryMessageReceived(binaryNamespace, payload);
                return true;
            case 7:
                int requestError = data.readInt();
                zzc.zzb(data);
                this.onRequestFailed(requestError);
                return true;
            case 8:
                int sendError = data.readInt();
                zzc.zzb(data);
                this.onMessageSendFailed(sendError);
                return true;
            case 9:
                int volumeError = data.readInt();
                zzc.zzb(data);
                this.onSetVolumeFailed(volumeError);
                return true;
            case 10:
                String resultNamespace = data.readString();
                // Case 10 reads a long request id followed by an int result. Case 11 below reads
                // the same namespace and id but no result.
                long resultRequestId = data.readLong();
                int result = data.readInt();
                zzc.zzb(data);
                this.onRequestResult(resultNamespace, resultRequestId, result);
                return true;
            case 11:
                String completedNamespace = data.readString();
                long completedRequestId = data.readLong();
                zzc.zzb(data);
                this.onRequestCompleted(completedNamespace, completedRequestId);
                return true;
            case 12:
                // The Parcelable arguments in cases 2, 12 and 13 all go through zzc.zza with the
                // type's CREATOR.
                zza deviceStatus = (zza)zzc.zza(data, zza.CREATOR);
                zzc.zzb(data);
                this.onDeviceStatusChanged(deviceStatus);
                return true;
            case 13:
                zzab metadata = (zzab)zzc.zza(data, zzab.CREATOR);
                zzc.zzb(data);
                this.onMetadataChanged(metadata);
                return true;
            case 14:
                int muteError = data.readInt();
                zzc.zzb(data);
                this.onSetMuteFailed(muteError);
                return true;
            case 15:
                int playbackState = data.readInt();
                zzc.zzb(data);
                this.onPlaybackStateChanged(playbackState);
                return true;
            default:
                // Any code outside 1 to 15 returns false, so the transaction is reported as not
                // handled here.
                return false;
        }
    }
}
