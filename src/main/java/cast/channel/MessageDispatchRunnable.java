/*
 * Delivers one received text message to the callback registered for its namespace, or logs and
 * drops it when none is registered.
 */
package cast.channel;

import com.google.android.gms.cast.Cast;

final class MessageDispatchRunnable implements Runnable {
    final CastSessionManager manager;
    final String namespace;
    final String message;

    MessageDispatchRunnable(final CastSessionHost castSessionHost,
                            final CastSessionManager castSessionManager,
                            final String namespace, final String message) {
        this.manager = castSessionManager;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void run() {
        Cast.MessageReceivedCallback callback;
        // The lookup holds the callbacks map's own lock, so it cannot overlap changes made under
        // that lock. The callback is then invoked after the lock is released, so a slow callback
        // does not block them.
        synchronized (CastSessionManager.getMessageCallbacks(this.manager)) {
            callback = (Cast.MessageReceivedCallback) CastSessionManager.getMessageCallbacks(this.manager).get(this.namespace);
        }

        if (callback != null) {
            CastSessionManager sessionManager = this.manager;
            String namespace = this.namespace;
            String message = this.message;
            // The callback also receives the manager's CastDevice, read at delivery time rather
            // than when the runnable was created.
            callback.onMessageReceived(CastSessionManager.getCastDevice(sessionManager), namespace, message);
            return;
        }
        Object[] args = new Object[]{this.namespace};
        CastSessionManager.getLogger().debug("Discarded message for unknown namespace '%s'", args);
    }
}
