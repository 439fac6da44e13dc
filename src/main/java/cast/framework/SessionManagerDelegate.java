/*
 * Answers session-manager queries by reading from a SessionRegistry: lookup by id, the current id,
 * and whether a current session exists.
 */
package cast.framework;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamic.IObjectWrapper;

final class SessionManagerDelegate extends SessionManagerStub {
    final SessionRegistry registry;

    SessionManagerDelegate(SessionRegistry sessionRegistry, SessionRegistryArg sessionRegistryArg) {
        super();
        this.registry = sessionRegistry;
    }

    @Override
    @Nullable
    public final IObjectWrapper getSession(@Nullable String sessionId) {
        // When the registry finds no session for the id, null is returned instead of calling
        // wrap(); otherwise the result of the session's own wrap() is returned.
        CastSession2 session = this.registry.getSessionById(sessionId);
        if (session == null) {
            return null;
        }
        return session.wrap();
    }

    @Override
    public final String getCurrentSessionId() {
        return this.registry.getCurrentSessionId();
    }

    @Override
    public final boolean hasCurrentSession() {
        return this.registry.hasCurrentSession();
    }
}
