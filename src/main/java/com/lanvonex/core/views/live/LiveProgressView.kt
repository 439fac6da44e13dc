package com.lanvonex.core.views.live

/**
 * Represents the UI of a progress display that can be controlled in state/progress by a presenter.
 */
interface LiveProgressView {

    /**
     * Hides this view.
     */
    fun hide()

    /**
     * Shows this view.
     */
    fun show()

    /**
     * Updates the progress of the view.
     */
    fun setViewProgress(progress: Int)
}
