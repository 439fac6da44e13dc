/*
 * Binder interface for Cast session events: status changes, application status and connection,
 * disconnection, connection failures and errors; every method may throw RemoteException because
 * calls can cross a process boundary.
 */
package cast.framework;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

public interface CastSession extends IInterface {
    /**
     * data may be null, so implementations must check it before reading.
     */
    void onStatusChanged(@Nullable Bundle data) throws RemoteException;

    void onApplicationStatus(boolean success, int statusCode) throws RemoteException;

    void onApplicationConnected(ApplicationMetadata applicationMetadata,
                                @Nullable String applicationStatus, String sessionId, boolean wasLaunched)
            throws RemoteException;

    void onDisconnected(int reasonCode) throws RemoteException;

    void onConnectionFailed(ConnectionResult result) throws RemoteException;

    void onError(int status) throws RemoteException;
}
