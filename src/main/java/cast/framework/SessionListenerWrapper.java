/*
 * Adapts the binder-side session listener to a CastSessionListener for one session class. Each
 * callback unwraps the session from its IObjectWrapper and drops it unless it is an instance of
 * that class and a listener is set. Otherwise it forwards the session with the callback's own
 * arguments. Events for other session classes are ignored silently.
 */
package cast.framework;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SessionListenerWrapper extends SessionListenerStub {
    /**
     * May be null, in which case every callback does nothing; getWrappedListener still wraps the
     * field as it is.
     */
    private final CastSessionListener listener;
    /**
     * Filter for incoming sessions; isInstance is false for null, so a null unwrapped session is
     * never forwarded.
     */
    private final Class sessionClass;

    public SessionListenerWrapper(CastSessionListener castSessionListener, Class cls) {
        this.listener = castSessionListener;
        this.sessionClass = cls;
    }

    @Override
    public final void onSessionStarted(IObjectWrapper session, String sessionId) throws RemoteException {
        // The cast to CastSession2 throws ClassCastException when the wrapper holds some other
        // type, and it does so before the filter below runs.
        CastSession2 castSession = (CastSession2) ObjectWrapper.unwrap(session);
        // Example: if sessionClass is a subclass S of CastSession2, a session that is a
        // CastSession2 but not an S fails isInstance and the listener is not called. The same
        // check guards all nine callbacks.
        if (this.sessionClass.isInstance(castSession) && this.listener != null) {
            // sessionClass.cast only narrows the reference after the check, so the listener
            // receives the same object.
            this.listener.onSessionStarted((CastSession2) this.sessionClass.cast(castSession), sessionId);
        }
    }

    @Override
    public final void onSessionStartFailed(IObjectWrapper session, int error) throws RemoteException {
        CastSession2 castSession = (CastSession2) ObjectWrapper.unwrap(session);
        if (this.sessionClass.isInstance(castSession) && this.listener != null) {
            this.listener.onSessionStartFailed((CastSession2) this.sessionClass.cast(castSession), error);
        }
    }

    @Override
    public final void onSessionEnding(IObjectWrapper session, int reason) throws RemoteException {
        CastSession2 castSession = (CastSession2) ObjectWrapper.unwrap(session);
        if (this.sessionClass.isInstance(castSession) && this.listener != null) {
            this.listener.onSessionEnding((CastSession2) this.sessionClass.cast(castSession), reason);
        }
    }

    @Override
    public final void onSessionResumed(IObjectWrapper session, boolean wasSuspended) throws RemoteException {
        CastSession2 castSession = (CastSession2) ObjectWrapper.unwrap(session);
        if (this.sessionClass.isInstance(castSession) && this.listener != null) {
            this.listener.onSessionResumed((CastSession2) this.sessionClass.cast(castSession), wasSuspended);
        }
    }

    @Override
    public final void onSessionResumeFailed(IObjectWrapper session, int error) throws RemoteException {
        CastSession2 castSession = (CastSession2) ObjectWrapper.unwrap(session);
        if (this.sessionClass.isInstance(castSession) && this.listener != null) {
            this.listener.onSessionResumeFailed((CastSession2) this.sessionClass.cast(castSession), error);
        }
    }

    @Override
    public final void onSessionSuspended(IObjectWrapper session, String reason) throws RemoteException {
        CastSession2 castSession = (CastSession2) ObjectWrapper.unwrap(session);
        if (this.sessionClass.isInstance(castSession) && this.listener != null) {
            // Here the suspension reason arrives as a String, while the failure callbacks pass an
            // int error.
            this.listener.onSessionSuspended((CastSession2) this.sessionClass.cast(castSession), reason);
        }
    }

    @Override
    public final void onSessionEnded(IObjectWrapper session) throws RemoteException {
        CastSession2 castSession = (CastSession2) ObjectWrapper.unwrap(session);
        if (this.sessionClass.isInstance(castSession) && this.listener != null) {
            this.listener.onSessionEnded((CastSession2) this.sessionClass.cast(castSession));
        }
    }

    @Override
    public final void onSessionEndFailed(IObjectWrapper session, int error) throws RemoteException {
        CastSession2 castSession = (CastSession2) ObjectWrapper.unwrap(session);
        if (this.sessionClass.isInstance(castSession) && this.listener != null) {
            this.listener.onSessionEndFailed((CastSession2) this.sessionClass.cast(castSession), error);
        }
    }

    @Override
    public final void onSessionStarting(IObjectWrapper session) throws RemoteException {
        CastSession2 castSession = (CastSession2) ObjectWrapper.unwrap(session);
        if (this.sessionClass.isInstance(castSession) && this.listener != null) {
            this.listener.onSessionStarting((CastSession2) this.sessionClass.cast(castSession));
        }
    }

    @Override
    public final IObjectWrapper getWrappedListener() {
        // Returns the wrapped target listener rather than this adapter.
        return ObjectWrapper.wrap(this.listener);
    }
}
