/*
 * Defines the callbacks a remote Cast device controller sends to this process: application status
 * and disconnect, text and binary messages, request results and failures, device status and
 * metadata updates, and volume, mute, input and playback changes. CastDeviceControllerListenerStub
 * unpacks each incoming transaction and calls the matching method here.
 */
package cast.channel;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;

public interface CastDeviceControllerListener extends IInterface {

    void onApplicationDisconnected(int reason) throws RemoteException;

    /**
     * The four values arrive together in a single transaction. The two strings come from
     * Parcel.readString, so each is null if the sender wrote null.
     */
    void onApplicationStatus(ApplicationMetadata applicationMetadata, String applicationStatus,
                             String sessionId, boolean wasLaunched) throws RemoteException;

    void onBinaryMessageReceived(String namespace, byte[] payload) throws RemoteException;

    void onDeviceStatusChanged(zza deviceStatus) throws RemoteException;

    void onInputStateChanged(int inputState) throws RemoteException;

    void onMessageSendFailed(int error) throws RemoteException;

    void onMetadataChanged(zzab metadata) throws RemoteException;

    void onPlaybackStateChanged(int playbackState) throws RemoteException;

    void onRequestCompleted(String namespace, long requestId) throws RemoteException;

    void onRequestFailed(int error) throws RemoteException;

    void onRequestResult(String namespace, long requestId, int result) throws RemoteException;

    void onSetMuteFailed(int error) throws RemoteException;

    void onSetVolumeFailed(int error) throws RemoteException;

    void onTextMessageReceived(String namespace, String message) throws RemoteException;

    /**
     * The source string, volume level and mute flag come from one transaction, so they always
     * arrive together in a single call.
     */
    void onVolumeChanged(String source, double volume, boolean muted) throws RemoteException;
}
