/*
 * Timer task that, on each run, posts onWatchError to the player view's own Handler, so the call
 * runs there and not on the timer thread.
 */
package app.media;

import android.os.Handler;

import com.lanvonex.core.views.BasePlayerView;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class ViewRefreshTask extends TimerTask
{

    /**
     * Weak, so a scheduled timer does not keep a discarded view alive; once the view is collected,
     * runs do nothing.
     */
    private final WeakReference<BasePlayerView> viewRef;

    public ViewRefreshTask(final BasePlayerView view)
    {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void run()
    {
        final BasePlayerView view = viewRef.get();
        if (view == null) return;

        final Handler mainThreadHandler = view.getHandler();
        if (mainThreadHandler != null) {
            //noinspection Convert2MethodRef
            mainThreadHandler.post(() -> view.onWatchError());
        }
    }

}
