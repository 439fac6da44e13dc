/*
 * Forwards completion of the joinApplication task to SessionClient.onApplicationTaskComplete with
 * the holder's session client.
 */
package cast.framework;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

/**
 * Completion listener for joinApplication.
 */
public final class JoinApplicationListener implements OnCompleteListener {
    public final ApplicationHandler holder;

    public JoinApplicationListener(ApplicationHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onComplete(Task task) {
        // The label string is what separates this from the launchApplication listener.
        SessionClient.onApplicationTaskComplete(holder.sessionClient, "joinApplication", task);
    }
}
