/*
 * Receives incoming calls for the session proxy and dispatches them by numeric code to the
 * abstract methods that subclasses implement. It reads arguments from the request parcel and
 * writes results to the reply.
 */
package cast.framework;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.internal.cast.zzb;

public abstract class SessionProxyStub extends zzb implements SessionProxy {
    public SessionProxyStub() {
        super("com.google.android.gms.cast.framework.ISessionProxy");
    }

    @Override
    protected final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            IObjectWrapper session = getWrappedSession();
            reply.writeNoException();
            zzc.zzf(reply, session);
        } else if (code == 2) {
            Bundle startExtras = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
            zzc.zzb(parcel);
            onSessionStarted(startExtras);
            reply.writeNoException();
        } else if (code == 3) {
            Bundle resumeExtras = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
            zzc.zzb(parcel);
            onSessionResumed(resumeExtras);
            reply.writeNoException();
        } else if (code == 4) {
            boolean muted = zzc.zzg(parcel);
            zzc.zzb(parcel);
            setMuted(muted);
            reply.writeNoException();
        } else if (code == 5) {
            // The value is fetched first and written after the no-exception header, so a caller
            // reads the header and then a single long.
            long startTime = getStartTime();
            reply.writeNoException();
            reply.writeLong(startTime);
        } else if (code == 6) {
            // Code 6 reads nothing and answers with a fixed integer, the same value the visibility
            // stub sends for code 4 and the controller stub for code 5.
            reply.writeNoException();
            reply.writeInt(12451000);
        } else if (code == 7) {
            Bundle startingExtras = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
            zzc.zzb(parcel);
            onSessionStarting(startingExtras);
            reply.writeNoException();
        } else if (code == 8) {
            Bundle endingExtras = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
            zzc.zzb(parcel);
            onSessionEnding(endingExtras);
            reply.writeNoException();
        } else if (code != 9) {
            return false;
        } else {
            Bundle endExtras = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
            zzc.zzb(parcel);
            onSessionEnded(endExtras);
            reply.writeNoException();
        }
        return true;
    }
}
