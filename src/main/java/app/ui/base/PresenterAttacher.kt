/*
 * Contract for a host that accepts any LifecycleFragment presenter.
 */
package app.ui.base

import app.config.LifecycleFragment

interface PresenterAttacher {
    fun attachPresenter(presenter: LifecycleFragment)
}
