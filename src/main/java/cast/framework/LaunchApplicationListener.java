/*
 * Forwards completion of the launchApplication task to SessionClient.onApplicationTaskComplete,
 * passing the holder's session client and the task.
 */
package cast.framework;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

/**
 * Completion listener for launchApplication.
 */
public final class LaunchApplicationListener implements OnCompleteListener {
    public final ApplicationHandler holder;

    public LaunchApplicationListener(ApplicationHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onComplete(Task task) {
        // Apart from this label, the code matches JoinApplicationListener.
        SessionClient.onApplicationTaskComplete(holder.sessionClient, "launchApplication", task);
    }
}
