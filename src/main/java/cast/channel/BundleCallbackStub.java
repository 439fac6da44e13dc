/*
 * Turns incoming Binder transactions for the IBundleCallback descriptor into onBundle calls, which
 * a subclass implements.
 */
package cast.channel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.internal.cast.zzb;

public abstract class BundleCallbackStub extends zzb implements BundleCallback {
    public BundleCallbackStub(){
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }

    @Override
    protected final boolean zza(int code, Parcel data,
                               Parcel reply, int flags) throws RemoteException {
        // Only transaction code 1 is handled: it reads one Bundle through zzc.zza with
        // Bundle.CREATOR, calls zzc.zzb on the parcel, then dispatches. Any other code returns
        // false.
        if(code == 1) {
            Bundle bundle = (Bundle) zzc.zza(data, Bundle.CREATOR);
            zzc.zzb(data);
            this.onBundle(bundle);
            return true;
        } else {
            return false;
        }
    }

}
