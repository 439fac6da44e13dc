/*
 * Binder interface for the reconnection service, with onBind and onStartCommand mirroring Service
 * callbacks plus calls to start and cancel reconnecting; each may throw RemoteException.
 */
package cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

/**
 * Binder interface of the reconnection service.
 */
public interface ReconnectionService extends IInterface {

    @Nullable
    IBinder onBind(Intent intent) throws RemoteException;

    int onStartCommand(Intent intent, int flags, int startId) throws RemoteException;

    void startReconnect() throws RemoteException;

    void cancelReconnect() throws RemoteException;

}
