package cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.a_2;

/**
 * Receives show and hide notifications across the binder.
 */
public interface AppVisibilityListener extends IInterface {
    a_2 getWrappedContext() throws RemoteException;

    void onHide() throws RemoteException;

    void onShow() throws RemoteException;
}
