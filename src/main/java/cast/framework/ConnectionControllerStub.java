/*
 * Receives incoming calls for the connection controller and dispatches them by numeric code to the
 * abstract methods that subclasses implement.
 */
package cast.framework;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.internal.cast.zzb;

public abstract class ConnectionControllerStub extends zzb implements ConnectionController {
    public ConnectionControllerStub() {
        super("com.google.android.gms.cast.framework.ICastConnectionController");
    }

    @Override
    protected final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            String applicationId = parcel.readString();
            String sessionId = parcel.readString();
            zzc.zzb(parcel);
            joinApplication(applicationId, sessionId);
            reply.writeNoException();
        } else if (code == 2) {
            String applicationId2 = parcel.readString();
            LaunchOptions options = (LaunchOptions) zzc.zza(parcel, LaunchOptions.CREATOR);
            zzc.zzb(parcel);
            launchApplication(applicationId2, options);
            reply.writeNoException();
        } else if (code == 3) {
            String applicationId3 = parcel.readString();
            zzc.zzb(parcel);
            disconnectApplication(applicationId3);
            reply.writeNoException();
        } else if (code == 4) {
            int connectionState = parcel.readInt();
            zzc.zzb(parcel);
            setConnectionState(connectionState);
            reply.writeNoException();
        } else if (code != 5) {
            return false;
        } else {
            reply.writeNoException();
            reply.writeInt(12451000);
        }
        return true;
    }
}
