/*
 * Decides when the guide screen shows, reuses or clears its ad and when its button is visible, for
 * a view that implements GuidePresenterView. refreshAds is the entry point and acts only for a
 * logged-in session. It reuses the last loaded ad or loads one for the device type, while a phone
 * in landscape has its ads cleared. The last loaded ad is kept across detach and reattach, while
 * detaching disposes a pending load.
 */
package com.lanvonex.mobile.components.guide

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.component.ads.ClientSideFilterHelper
import com.lanvonex.core.component.ads.DeviceAdLoader
import com.lanvonex.core.component.ads.DeviceType
import com.lanvonex.core.service.response.AdResponse
import app.tracking.events.PageOpenEvent
import io.reactivex.disposables.Disposable
import app.media.subscribeSingleWithErrorLog
import app.ui.base.BasePresenter
import schedulers.SchedulerProvider
import app.evsano.EvsaNoManager
import tracker.ZTracker

@StabilityInferred(parameters = 0)
class GuideTabFragmentPresenter(
    private val guideAdsUseCase: DeviceAdLoader,
    private val evsaNoManager: EvsaNoManager,
    private val zTracker: ZTracker,
) : BasePresenter<GuideTabFragmentPresenter.GuidePresenterView>() {

    /**
     * Holds the pending or finished ad request; loadAds disposes it before starting a new one, so
     * only the latest request can deliver.
     */
    private var adsSubscription: Disposable? = null
    private var latestAds: ClientSideFilterHelper? = null
    private var adsVisible = false

    private fun loadAds(isTablet: Boolean) {
        adsSubscription?.dispose()

        val deviceType = if (isTablet) DeviceType.TABLET else DeviceType.PHONE
        val subscription = guideAdsUseCase.loadAdsFor(deviceType)
            .observeOn(SchedulerProvider.mainThread())

        // The result is cached even when no view is attached, so a later refreshAds can show it
        // without loading again.
        this.adsSubscription = subscription.subscribeSingleWithErrorLog {
            latestAds = it
            view?.showAd(it.adResponse)
        }
    }

    fun trackScreenView() {
        zTracker.track(PageOpenEvent.GuidePage)
    }

    fun onPageSelected(position: Int) {
        view?.run {
            // Position 0 shows the button only while ads are visible and otherwise leaves it
            // unchanged; position 1 always hides it, and other positions change nothing.
            if (position == 0 && adsVisible) {
                setButtonVisibility(View.VISIBLE)
            }
            if (position == 1) {
                setButtonVisibility(View.INVISIBLE)
            }
        }
    }

    override fun detachView() {
        super.detachView()
        adsSubscription?.dispose()
    }

    fun refreshAds(isTablet: Boolean, isPortrait: Boolean) {
        if (!evsaNoManager.isLoggedIn()) {
            // No ads without a logged-in session
            return
        }

        if (isPortrait || isTablet) {
            val adResponse = latestAds?.adResponse
            val currentView = view

            if (adResponse != null && currentView != null) {
                // re-use the same ad, but create a new view for it
                currentView.showAd(adResponse)
            } else {
                // nothing to re-use, load a new ad
                loadAds(isTablet)
            }
        } else {
            view?.clearAds()
        }
    }

    fun setAdsVisible(visible: Boolean) {
        adsVisible = visible
        view?.setButtonVisibility(
            if (adsVisible) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            },
        )
    }

    interface GuidePresenterView {
        fun setButtonVisibility(visibility: Int)
        fun clearAds()
        fun showAd(adResponse: AdResponse)
    }
}
