/*
 * Click listener that holds one AnimatorSet given to its constructor and calls start() on it for
 * every click; the clicked view argument is ignored.
 */
package app.ui.animation;

import android.animation.AnimatorSet;
import android.view.View;

import com.google.android.tv.ads.controls.ErrorMessageFragment;

public final class ErrorFragmentAnimationClickListener implements View.OnClickListener {
    /**
     * Public and final: callers can read the set but cannot replace it, so this listener always
     * drives the same animation.
     */
    public final AnimatorSet animatorSet;

    public ErrorFragmentAnimationClickListener(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public void onClick(View view) {
        AnimatorSet animatorSet = this.animatorSet;
        animatorSet.start();
    }
}
