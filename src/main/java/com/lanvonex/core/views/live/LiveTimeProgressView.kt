package com.lanvonex.core.views.live

/**
 * A view that shows the time of a live interval as text.
 */
interface LiveTimeProgressView {
    val maxProgress: Int

    fun setViewTimeProgress(timeProgress: String)
}
