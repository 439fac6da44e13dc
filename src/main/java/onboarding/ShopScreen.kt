package onboarding

import android.content.Intent
import app.config.LifecycleFragment
import app.config.ViewPresenter

/**
 * Presenter contract for the shop screen; releasing it destroys it.
 */
interface ShopScreen : ViewPresenter<ShopView>, LifecycleFragment {

    /**
     * Results of activities the shop started, such as a sign-on.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Releasing the presenter just destroys it.
     */
    override fun detachView() = onDestroy()
}
