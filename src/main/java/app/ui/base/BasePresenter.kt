package app.ui.base

import android.content.Intent
import androidx.annotation.CallSuper
import app.config.LifecycleFragment
import app.config.ViewPresenter

abstract class BasePresenter<View> : LifecycleFragment, ViewPresenter<View> {
    var view: View? = null
        private set

    open fun attachView(view: View) {
        this.view = androidx.core.util.Preconditions.checkNotNull(view)
    }

    open fun onNewIntent(intent: Intent) {
    }

    /**
     * Called when the screen's view is gone for good; the view stays attached until detachView.
     */
    open fun onCleared() {
    }

    /**
     * Subclasses overriding onDestroy must call super, or the view reference is never cleared.
     */
    @CallSuper
    override fun onDestroy() {
        detachView()
    }

    override fun detachView() {
        view = null
    }
}
