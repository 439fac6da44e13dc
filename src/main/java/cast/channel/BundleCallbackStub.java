package cast.channel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.r0_2;
import com.google.android.gms.internal.cast.x_2;

/**
 * Binder stub for the IBundleCallback descriptor. Subclasses receive the decoded Bundle through
 * onBundle.
 */
public abstract class BundleCallbackStub extends x_2 implements BundleCallback {
    public BundleCallbackStub(){
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }

    @Override
    protected final boolean H2(int code, Parcel data,
                               Parcel reply, int flags) throws RemoteException {
        // Code 1 carries one Bundle. Any other code returns false and runs no callback.
        if(code == 1) {
            Bundle bundle = (Bundle) r0_2.a(data, Bundle.CREATOR);
            r0_2.b(data);
            this.onBundle(bundle);
            return true;
        } else {
            return false;
        }
    }

}
