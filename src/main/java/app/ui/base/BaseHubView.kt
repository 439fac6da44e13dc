package app.ui.base

import androidx.annotation.StringRes

/**
 * The loading, error and message states every hub screen shows for its presenter.
 */
interface BaseHubView {
    fun showLoading()

    fun showError()

    fun showMessage(@StringRes messageId: Int)
}
