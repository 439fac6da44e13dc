/*
 * Binder interface with one call returning an IObjectWrapper; DiscoveryManagerProxy implements it.
 */
package cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

public interface SessionManagerProxy extends IInterface
{
    com.google.android.gms.dynamic.IObjectWrapper getContextWrapper() throws RemoteException;
}
