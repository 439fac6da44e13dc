package app.ui.base

import app.config.LifecycleFragment

/**
 * A view that hands its own lifecycle moments to the presenter lifecycle set on it.
 */
interface LifecycleView {
    fun setPresenterLifecycle(presenterLifecycle: LifecycleFragment)
}
