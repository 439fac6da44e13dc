package com.lanvonex.core.views.live

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import app.config.ColorIds
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.SimpleTimer

/**
 * An image that displays a default channel or generic image when the program is not live,
 * and an 'over program' image otherwise.
 * The image to be displayed when the program is live can be refreshed every n seconds.
 */
@SuppressLint("ViewConstructor")
class LiveThumbImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr), LiveThumbView {

    val liveThumbImageViewPresenter = LiveThumbImagePresenter(SimpleTimer())

    init {
        // Sets a transparent drawable on the Fresco hierarchy before any image loads.
        hierarchy.setPlaceholderImage(ColorDrawable(resources.getColor(ColorIds.transparent)))
        // Live thumbnails refresh at most every 30 seconds.
        liveThumbImageViewPresenter.updateRateMs = 30 * 1000
    }

    fun attachPresenter() {
        liveThumbImageViewPresenter.attachView(this)
    }

    fun detachPresenter() {
        liveThumbImageViewPresenter.detachView()
    }
}
