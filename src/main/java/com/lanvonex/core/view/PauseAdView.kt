/*
 * Hosts a pause-time ad inside a ConstraintLayout, handing loading to a PauseAdPresenter and
 * reporting outcomes to an optional PauseAdListener. Callers start it with showPauseAd and the
 * ad's sizing values; the presenter calls back into showImage to set the picture URI and into
 * showPauseAd() to fire onAdFinished. A tap on the container dismisses the ad with listener
 * callbacks, while hidePauseAd and resumeAd act on the presenter alone.
 */
package com.lanvonex.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.bindView
import com.lanvonex.core.views.PauseAd
import com.lanvonex.core.views.ads.PauseAdPresenter
import components.ComponentProvider
import app.gt12.di.PauseAdViewInjector
import app.config.LayoutIds
import app.config.ViewIds

class PauseAdView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), PauseAdPresenter.PauseAdView2 {

    interface PauseAdListener {
        fun onAdFinished()
        fun onAdClosed()
        fun onAdDismissed()
    }

    private val simpleDrawView: SimpleDraweeView by bindView(ViewIds.pauseAdImage)
    private val pauseAdsContainer: ConstraintLayout by bindView(ViewIds.pauseAdsContainer)

    lateinit var pauseAdPresenter: PauseAdPresenter
    private var listener: PauseAdListener? = null

    // Order matters: the layout is inflated before the id-bound views are reached, and injection
    // must fill the lateinit presenter before attachView uses it; the application context must
    // implement ComponentProvider or the cast throws.
    init {
        inflate(context, LayoutIds.viewPauseAd, this)
        (context.applicationContext as ComponentProvider).getComponent<PauseAdViewInjector>(PauseAdViewInjector::class).inject(this)
        pauseAdPresenter.attachView(this)

        pauseAdsContainer.setOnClickListener(this::onContainerClick)
    }

    private fun onContainerClick(v: View) {
        dismissAd()
    }

    // Flushes the presenter's closed event first, then reports dismissed before closed; with no
    // listener set only the flush happens.
    private fun dismissAd() {
        pauseAdPresenter.flushClosedEvent()
        listener?.onAdDismissed()
        listener?.onAdClosed()
    }

    override fun showPauseAd() {
        listener?.onAdFinished()
    }

    override fun showImage(ad: String) {
        simpleDrawView.setImageURI(ad)
    }

    fun resumeAd() {
        pauseAdPresenter.detachView()
    }

    fun showPauseAd(pauseAd: PauseAd, channelId: String, width: Long, height: Long, duration: Long) {
        pauseAdPresenter.loadPauseAd(pauseAd, channelId, width, height, duration)
    }

    fun hidePauseAd() {
        pauseAdPresenter.flushClosedEvent()
    }

    fun setPauseAdViewListener(listener: PauseAdListener?) {
        this.listener = listener
    }
}
