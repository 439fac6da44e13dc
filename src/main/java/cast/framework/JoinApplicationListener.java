package cast.framework;

import tasks.AsyncOperation;
import tasks.CompletionListener;

/**
 * Completion listener for joinApplication.
 */
public final class JoinApplicationListener implements CompletionListener {
    public final ApplicationHandler holder;

    public JoinApplicationListener(ApplicationHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onComplete(AsyncOperation task) {
        // Same handler as launchApplication; only the name differs.
        SessionClient.onApplicationTaskComplete(holder.sessionClient, "joinApplication", task);
    }
}
