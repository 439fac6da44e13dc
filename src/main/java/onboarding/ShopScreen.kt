package onboarding

import app.config.LifecycleFragment
import app.config.ViewPresenter

/**
 * Presenter contract for the shop screen; releasing it destroys it.
 */
interface ShopScreen : ViewPresenter<ShopView>, LifecycleFragment {

    /**
     * Detaching the presenter just destroys it.
     */
    override fun detachView() = onDestroy()
}
