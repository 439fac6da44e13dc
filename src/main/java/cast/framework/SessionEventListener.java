/*
 * Base listener whose handlers for session events, state changes and status all do nothing, so
 * subclasses override only those they need.
 */
package cast.framework;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.SessionState;

public abstract class SessionEventListener {
    public void onSessionEvent(int status, int broadcastSessionId) {
    }

    public void onSessionStateChanged(int broadcastSessionId, @NonNull SessionState sessionState) {
    }

    public void onSessionStatus(int broadcastSessionId) {
    }
}
