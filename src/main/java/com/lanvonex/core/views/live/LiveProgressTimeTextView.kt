/*
 * Text view that shows the range produced by an injected LiveProgressTimePresenter. The presenter
 * must be set before attachPresenter, which starts its timed state checks; detachPresenter stops
 * them.
 */
package com.lanvonex.core.views.live

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.config.IntegerIds

/**
 * TextView that displays the formatted time of a live interval.
 */
class LiveProgressTimeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle), LiveTimeProgressView {

    /**
     * Null until injected; attach and detach do nothing while it is null.
     */
    private var presenter: LiveProgressTimePresenter? = null

    /**
     * Read from resources once, at construction.
     */
    override val maxProgress: Int = resources.getInteger(IntegerIds.progress_bar_max_ticks)

    fun attachPresenter() {
        presenter?.attachView(this)
    }

    fun detachPresenter() {
        presenter?.detachView()
    }

    fun getLiveProgressTimeViewPresenter(): LiveProgressTimePresenter? {
        return presenter
    }

    fun setLiveProgressTimeViewPresenter(presenter: LiveProgressTimePresenter?) {
        this.presenter = presenter
        // Each injected presenter gets a fixed one-minute tick, overriding any rate set earlier.
        presenter?.updateRateMs = 60 * 1000
    }

    override fun setViewTimeProgress(timeProgress: String) {
        text = timeProgress
    }
}
