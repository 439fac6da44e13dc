/*
 * When run, calls onApplicationDisconnected with the stored int on the listener held by
 * CastSessionManager, so the notification happens on whichever thread executes it.
 */
package cast.channel;

final class ControllerNotifyRunnable implements Runnable {
    final CastSessionManager manager;
    final int value;
    ControllerNotifyRunnable(final CastSessionHost castSessionHost,
                             final CastSessionManager castSessionManager,
                             final int value) {
        this.manager = castSessionManager;
        this.value = value;
    }

    @Override
    public final void run() {
        CastSessionManager.getListener(this.manager).onApplicationDisconnected(this.value);
    }
}
