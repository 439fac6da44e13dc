package cast.framework;

import tasks.AsyncOperation;
import tasks.CompletionListener;

/**
 * Completion listener for launchApplication.
 */
public final class LaunchApplicationListener implements CompletionListener {
    /**
     * The sessionClient field is read only when the task completes.
     */
    public final ApplicationHandler holder;

    public LaunchApplicationListener(ApplicationHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onComplete(AsyncOperation task) {
        // The operation name tells the shared handler which call finished.
        SessionClient.onApplicationTaskComplete(holder.sessionClient, "launchApplication", task);
    }
}
