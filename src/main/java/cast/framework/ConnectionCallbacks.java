/*
 * Forwards connection events from a ConnectionListener to the session held by the owning
 * SessionClient. The session is looked up again on every event, and the event is dropped when it
 * is null. A RemoteException from a session call is logged through SessionClient's logger and not
 * rethrown, so the steps after it still run.
 */
package cast.framework;

import android.os.RemoteException;

import cast.ConnectionListener;

import com.google.android.gms.common.ConnectionResult;

final class ConnectionCallbacks extends ConnectionListener {
    /**
     * SessionClient whose session, controller and callbacks are read through its static accessors
     * on every event; the field is final and set once in the constructor.
     */
    final SessionClient owner;

    ConnectionCallbacks(SessionClient sessionClient, ClientSettings clientSettings) {
        super();
        this.owner = sessionClient;
    }

    @Override
    public final void onConnected() {
        // Order matters here: the controller is notified before the session is told it started
        // with null extras. If notifyConnected throws, onSessionStarted is skipped. The completion
        // callback still fires because it sits outside the try.
        if (SessionClient.getSession(this.owner) != null) {
            try {
                if (SessionClient.getController(this.owner) != null) {
                    SessionClient.getController(this.owner).notifyConnected();
                }
                SessionClient.getSession(this.owner).onSessionStarted(null);
            } catch (RemoteException e) {
                SessionClient.getLogger().logError(e, "Unable to call %s on %s.", "onConnected", CastSession.class.getSimpleName());
            }
            SessionClient sessionClient = this.owner;
            if (SessionClient.getCallbacks(sessionClient) != null) {
                SessionClient.getCallbacks(sessionClient).onConnectionComplete();
            }
        }
    }

    @Override
    public final void onConnectionFailed(int cause) {
        if (SessionClient.getSession(this.owner) != null) {
            try {
                // The int cause is wrapped before it crosses to the session; for example, cause 7
                // becomes new ConnectionResult(7).
                SessionClient.getSession(this.owner).onConnectionFailed(new ConnectionResult(cause));
            } catch (RemoteException e) {
                SessionClient.getLogger().logError(e, "Unable to call %s on %s.", "onConnectionFailed", CastSession.class.getSimpleName());
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        if (SessionClient.getSession(this.owner) != null) {
            try {
                SessionClient.getSession(this.owner).onConnectionSuspended(cause);
            } catch (RemoteException e) {
                SessionClient.getLogger().logError(e, "Unable to call %s on %s.", "onConnectionSuspended", CastSession.class.getSimpleName());
            }
        }
    }

    @Override
    public final void onDisconnected(int cause) {
        if (SessionClient.getSession(this.owner) != null) {
            try {
                SessionClient.getSession(this.owner).onConnectionFailed(new ConnectionResult(cause));
            } catch (RemoteException e) {
                SessionClient.getLogger().logError(e, "Unable to call %s on %s.", "onDisconnected", CastSession.class.getSimpleName());
            }
        }
    }
}
