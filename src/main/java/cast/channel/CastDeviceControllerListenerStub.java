package cast.channel;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.internal.cast.r0_2;
import com.google.android.gms.internal.cast.x_2;

/**
 * Binder stub for ICastDeviceControllerListener. Each transaction code is decoded into exactly one
 * listener callback.
 */
public abstract class CastDeviceControllerListenerStub extends x_2 implements
        CastDeviceControllerListener {
    public CastDeviceControllerListenerStub() {

        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }

    @Override
    protected final boolean H2(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Parcel fields must be read in write order. Reading one out of place shifts every later
        // field in that case.
        switch(code) {
            case 1:
                int disconnectReason = data.readInt();
                r0_2.b(data);
                this.onApplicationDisconnected(disconnectReason);
                return true;
            case 2:
                // Code 2 carries metadata, status text, session id and the launched flag, the same
                // values ApplicationConnectionResultImpl holds.
                ApplicationMetadata applicationMetadata = (ApplicationMetadata)r0_2.a(data, ApplicationMetadata.CREATOR);
                String applicationStatus = data.readString();
                String sessionId = data.readString();
                boolean wasLaunched = r0_2.f(data);
                r0_2.b(data);
                this.onApplicationStatus(applicationMetadata, applicationStatus, sessionId, wasLaunched);
                return true;
            case 3:
                int inputState = data.readInt();
                r0_2.b(data);
                this.onInputStateChanged(inputState);
                return true;
            case 4:
                // Code 4 carries the source string, then a double volume, then the muted flag.
                String volumeSource = data.readString();
                double volume = data.readDouble();
                boolean muted = r0_2.f(data);
                r0_2.b(data);
                this.onVolumeChanged(volumeSource, volume, muted);
                return true;
            case 5:
                String textNamespace = data.readString();
                String textMessage = data.readString();
                r0_2.b(data);
                this.onTextMessageReceived(textNamespace, textMessage);
                return true;
            case 6:
                String binaryNamespace = data.readString();
                // The payload is a length-prefixed byte array and may be null.
                byte[] payload = data.createByteArray();
                r0_2.b(data);
                this.onBinaryMessageReceived(binaryNamespace, payload);
                return true;
            case 7:
                // Codes 7, 8, 9 and 14 each carry only an int and differ only in which failure
                // callback runs.
                int requestError = data.readInt();
                r0_2.b(data);
                this.onRequestFailed(requestError);
                return true;
            case 8:
                int sendError = data.readInt();
                r0_2.b(data);
                this.onMessageSendFailed(sendError);
                return true;
            case 9:
                int volumeError = data.readInt();
                r0_2.b(data);
                this.onSetVolumeFailed(volumeError);
                return true;
            case 10:
                // Code 10 carries namespace, request id and an int result. Code 11 has the same
                // layout without the result.
                String resultNamespace = data.readString();
                long resultRequestId = data.readLong();
                int result = data.readInt();
                r0_2.b(data);
                this.onRequestResult(resultNamespace, resultRequestId, result);
                return true;
            case 11:
                String completedNamespace = data.readString();
                long completedRequestId = data.readLong();
                r0_2.b(data);
                this.onRequestCompleted(completedNamespace, completedRequestId);
                return true;
            case 12:
                zza deviceStatus = (zza)r0_2.a(data, zza.CREATOR);
                r0_2.b(data);
                this.onDeviceStatusChanged(deviceStatus);
                return true;
            case 13:
                zzab metadata = (zzab)r0_2.a(data, zzab.CREATOR);
                r0_2.b(data);
                this.onMetadataChanged(metadata);
                return true;
            case 14:
                int muteError = data.readInt();
                r0_2.b(data);
                this.onSetMuteFailed(muteError);
                return true;
            case 15:
                int playbackState = data.readInt();
                r0_2.b(data);
                this.onPlaybackStateChanged(playbackState);
                return true;
            // Unknown codes return false and run no callback.
            default:
                return false;
        }
    }
}
