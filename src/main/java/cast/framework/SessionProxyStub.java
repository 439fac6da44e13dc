package cast.framework;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.a_2;
import com.google.android.gms.internal.cast.r0_2;
import com.google.android.gms.internal.cast.x_2;

/**
 * Dispatches incoming binder transactions by code to the SessionProxy methods; the descriptor
 * string must match the one the caller writes.
 */
public abstract class SessionProxyStub extends x_2 implements SessionProxy {
    public SessionProxyStub() {
        super("com.google.android.gms.cast.framework.ISessionProxy");
    }

    @Override
    protected final boolean H2(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes 1 to 9 are the wire contract with the remote side; renumbering breaks callers
        // already built against them.
        if (code == 1) {
            a_2 session = getWrappedSession();
            reply.writeNoException();
            r0_2.e(reply, session);
        } else if (code == 2) {
            Bundle startExtras = (Bundle) r0_2.a(parcel, Bundle.CREATOR);
            // Called after reading each argument and before invoking the handler, so every handler
            // sees fully read input.
            r0_2.b(parcel);
            onSessionStarted(startExtras);
            reply.writeNoException();
        } else if (code == 3) {
            Bundle resumeExtras = (Bundle) r0_2.a(parcel, Bundle.CREATOR);
            r0_2.b(parcel);
            onSessionResumed(resumeExtras);
            reply.writeNoException();
        } else if (code == 4) {
            boolean muted = r0_2.f(parcel);
            r0_2.b(parcel);
            setMuted(muted);
            reply.writeNoException();
        } else if (code == 5) {
            long startTime = getStartTime();
            reply.writeNoException();
            reply.writeLong(startTime);
        } else if (code == 6) {
            // Code 6 answers with a fixed version number instead of calling into the session.
            reply.writeNoException();
            reply.writeInt(12451000);
        } else if (code == 7) {
            Bundle startingExtras = (Bundle) r0_2.a(parcel, Bundle.CREATOR);
            r0_2.b(parcel);
            onSessionStarting(startingExtras);
            reply.writeNoException();
        } else if (code == 8) {
            Bundle endingExtras = (Bundle) r0_2.a(parcel, Bundle.CREATOR);
            r0_2.b(parcel);
            onSessionEnding(endingExtras);
            reply.writeNoException();
        } else if (code != 9) {
            return false;
        } else {
            Bundle endExtras = (Bundle) r0_2.a(parcel, Bundle.CREATOR);
            r0_2.b(parcel);
            onSessionEnded(endExtras);
            reply.writeNoException();
        }
        return true;
    }
}
