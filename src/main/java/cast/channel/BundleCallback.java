/*
 * Declares a Binder interface with a single callback that receives a Bundle from the remote side.
 */
package cast.channel;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallback extends IInterface {
    public void onBundle(Bundle bundle) throws RemoteException;
}
