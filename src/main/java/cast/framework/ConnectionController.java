/*
 * Remote-callable controller for a receiver application: it can launch, join or disconnect an app
 * by application id and push a numeric connection state.
 */
package cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.LaunchOptions;

public interface ConnectionController extends IInterface {
    void disconnectApplication(String applicationId) throws RemoteException;

    void joinApplication(String applicationId, String sessionId) throws RemoteException;

    void launchApplication(String applicationId, LaunchOptions launchOptions) throws RemoteException;

    void setConnectionState(int connectionState) throws RemoteException;
}
