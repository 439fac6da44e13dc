/*
 * Implements the session proxy by forwarding each incoming call, unchanged and on the calling
 * thread, to the CastSession2 it holds. Extras may be null and are passed through as given.
 * getWrappedSession wraps that same session object.
 */
package cast.framework;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamic.IObjectWrapper;

final class SessionProxyDelegate extends SessionProxyStub {
    /**
     * Target of every forwarded call, fixed at construction.
     */
    final CastSession2 session;

    SessionProxyDelegate(CastSession2 castSession, SessionDelegateArg sessionDelegateArg) {
        super();
        this.session = castSession;
    }

    @Override
    public final void setMuted(boolean muted) {
        this.session.setMuted(muted);
    }

    @Override
    public final void onSessionStarted(@Nullable Bundle extras) {
        // A null Bundle reaches the session as null; nothing here supplies a default.
        this.session.onSessionStarted(extras);
    }

    @Override
    public final void onSessionResumed(@Nullable Bundle extras) {
        this.session.onSessionResumed(extras);
    }

    @Override
    public final void onSessionStarting(@Nullable Bundle extras) {
        this.session.onSessionStarting(extras);
    }

    @Override
    public final void onSessionEnding(@Nullable Bundle extras) {
        this.session.onSessionEnding(extras);
    }

    @Override
    public final void onSessionEnded(@Nullable Bundle extras) {
        this.session.onSessionEnded(extras);
    }

    @Override
    public final long getStartTime() {
        // The start time is returned exactly as the session reports it, with no conversion.
        return this.session.getStartTime();
    }

    @Override
    public final IObjectWrapper getWrappedSession() {
        return com.google.android.gms.dynamic.ObjectWrapper.wrap(this.session);
    }
}
