/*
 * Listener contract reachable over Binder: the remote side can fetch a wrapped context and signal
 * when the app becomes visible or hidden.
 */
package cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AppVisibilityListener extends IInterface {
    IObjectWrapper getWrappedContext() throws RemoteException;

    void onHide() throws RemoteException;

    void onShow() throws RemoteException;
}
