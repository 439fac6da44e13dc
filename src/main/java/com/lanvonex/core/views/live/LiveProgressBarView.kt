package com.lanvonex.core.views.live

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import app.config.IntegerIds
import com.lanvonex.android.coremodule.util.SimpleTimer

/**
 * Displays a progress bar for live programs.
 *
 * The progress bar can be set to show a non-live progress.
 */
class LiveProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ProgressBar(context, attrs, defStyle), LiveProgressView {

    private val presenter = LiveProgressBarPresenter(SimpleTimer())

    init {
        // One update per minute, 60 000 ms.
        presenter.updateRateMs = 60 * 1000
        // Progress values are scaled to this tick count, which should match the bar's max.
        presenter.maxProgress = resources.getInteger(IntegerIds.progress_bar_max_ticks)
    }

    fun attachPresenter() {
        presenter.attachView(this)
    }

    fun detachPresenter() {
        presenter.detachView()
    }

    /**
     * The setter forwards to the presenter but never stores into the field, so reading this
     * property always returns the initial value.
     */
    var updateRateMs: Long = 60 * 1000
        set(value) {
            presenter.updateRateMs = value
        }

    /**
     * Sets the non live progress of this view in a scale between 0 and 1.
     *
     * When null, the next live state is used; otherwise setting a non-null value shows a
     * non-live progress
     */
    var nonLiveProgress: Float? = null
        set(value) {
            // Like the other setters here, only the presenter keeps the value; the presenter
            // throws for values outside 0 to 1.
            presenter.nonLiveProgress = value
        }

    /**
     * Sets the interval to be used to calculate live progress.
     * The view gets hidden if interval is null.
     */
    var liveInterval: LiveInterval? = null
        set(value) {
            presenter.liveInterval = value
        }

    override fun hide() {
        // INVISIBLE keeps the bar's space in the layout, so hiding does not shift surrounding
        // views.
        visibility = View.INVISIBLE
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun setViewProgress(progress: Int) {
        this.progress = progress
    }
}
