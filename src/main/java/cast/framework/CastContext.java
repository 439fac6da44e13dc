/*
 * Remote-callable entry point that registers visibility listeners and hands out the session
 * manager and the options holder; every call may fail with RemoteException.
 */
package cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

public interface CastContext extends IInterface {
    void addVisibilityListener(AppVisibilityListener appVisibilityListener) throws RemoteException;

    SessionManagerProxy getSessionManager() throws RemoteException;

    CastOptionsHolder getOptions() throws RemoteException;
}
