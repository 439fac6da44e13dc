/*
 * Shows a branding-day ad inside the video player's constraint layout and shrinks the player to
 * make room for it. Playback, fullscreen, orientation and cast-route callbacks each merge one
 * change into the immutable LayoutState. Only a real change calls loadAd, which either removes the
 * ad or fetches a new one. A fetched response first tears down the current ad view and restores
 * the constraints cloned in attachView, then builds a new view. That view's listener lays the ad
 * out and resizes the player once it loads.
 */
package com.lanvonex.core.component.ads

import android.content.res.Resources
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.mediarouter.media.MediaRouter
import com.lanvonex.android.coremodule.util.DensityConverter
import com.lanvonex.core.provider.AdManagerAdViewBuilder
import com.lanvonex.core.provider.BrandingDayAdProvider
import com.lanvonex.core.service.response.AdResponse
import com.lanvonex.core.service.retrofit.WatchManager
import com.lanvonex.jalnenix.JalnenixManager
import core.R
import io.reactivex.disposables.Disposable
import app.ui.base.BasePresenter
import javax.inject.Provider
import schedulers.RxSchedulers
import app.evsano.EvsaNoManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * logic for video ads in video player should be here
 */
class VideoAdPresenter(
    private val resources: Resources,
    private val adsRepository: AdRepository,
    private val watchManager: WatchManager,
    private val evsaNoManager: EvsaNoManager,
    private val adViewBuilderProvider: Provider<AdManagerAdViewBuilder>,
    private val pixelConverter: DensityConverter,
    private val jalnenixManager: JalnenixManager
) : BasePresenter<VideoAdPresenter.AdView>(), JalnenixManager.RouteListener {
    /**
     * Host screen contract: it exposes the player's root layout, places or removes the ad view,
     * and reports attachment; renderAd gives up on a null root or a detached view.
     */
    interface AdView {
        val videoPlayerRootLayout: ConstraintLayout?
        fun layoutAd(adView: AdManagerAdView?, width: Int, height: Int)
        fun removeAd(adView: AdManagerAdView)
        fun isAttached(): Boolean
    }

    private val tag = VideoAdPresenter::class.java.simpleName

    private var adView: AdManagerAdView? = null
    private var disposable: Disposable? = null
    /**
     * All flags start false, so no ad loads until playback starts and onConfigurationChanged
     * reports an orientation that allows ads.
     */
    private var layoutState: LayoutState = LayoutState(false, false, false, false, false)
    /**
     * Constraints of the root layout as cloned in attachView; awaitLayoutThen reapplies them to
     * undo the player resize made in onAdLoaded.
     */
    private val constraintSet = ConstraintSet()

    /**
     * Restores the cloned constraints and defers the action to the next global layout pass, so the
     * action sees sizes measured on the restored layout; with no root layout the action runs at
     * once.
     */
    private fun awaitLayoutThen(action: () -> Unit) {
        val layout = view?.videoPlayerRootLayout
        when (layout) {
            null -> action.invoke()
            else -> {
                constraintSet.applyTo(layout)
                layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener unregisters itself first so the action runs only once.
                        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        action()
                    }
                })
            }
        }
    }

    /**
     * @param action runs once the ad view is removed and the layout has been restored
     */
    private fun removeAd(action: () -> Unit = {}) {
        // Local copy lets the null check smart-cast; the field is cleared before the action runs,
        // so an ad view the action builds stays set.
        val adView = adView
        this.adView = null
        when (adView) {
            null -> action()
            else -> {
                adView.destroy()
                view?.removeAd(adView)
                awaitLayoutThen(action)
            }
        }
    }

    /**
     * Merges only the non-null arguments into a new state and returns whether anything changed;
     * calling with isPlaying = true while already playing returns false, so callers skip loadAd.
     */
    private fun updateLayoutState(
        landscapeAd: Boolean? = null,
        portraitAd: Boolean? = null,
        isFullscreen: Boolean? = null,
        isPlaying: Boolean? = null,
        isCasting: Boolean? = null
    ): Boolean {
        val newState = LayoutState(
            landscapeAd = landscapeAd ?: layoutState.landscapeAd,
            portraitAd = portraitAd ?: layoutState.portraitAd,
            isFullscreen = isFullscreen ?: layoutState.isFullscreen,
            isPlaying = isPlaying ?: layoutState.isPlaying,
            isCasting = isCasting ?: layoutState.isCasting
        )
        if (newState == layoutState) {
            return false
        }
        layoutState = newState;
        return true;
    }

    private fun renderAd(response: AdResponse) {
        val root = view?.videoPlayerRootLayout

        when {
            root == null -> return
            view?.isAttached() == false -> return
            else -> Unit
        }

        val extraTargets = HashMap<String, String>()
        // Landscape wins when both flags are set; with neither, the early return leaves adView
        // null and no ad is built.
        extraTargets["orientation"] = when {
            layoutState.landscapeAd -> "landscape"
            layoutState.portraitAd -> "portrait"
            else -> return
        }
        // After removeAd has torn down a previous ad, these sizes come from the layout measured
        // with the original constraints restored.
        extraTargets["native_height"] = pixelConverter.pxToDp(root.measuredHeight).toString()
        extraTargets["native_width"] = pixelConverter.pxToDp(root.measuredWidth).toString()
        // playerListener becomes the ad listener, so load success and failure come back to this
        // presenter.
        adView = adViewBuilderProvider
            .get()
            .setAdListener(playerListener)
            .setVisibilityFlags(false, false)
            .setExtraTargetingParams(extraTargets)
            .prepareAdView(BrandingDayAdProvider, response)
    }

    /**
     * Ads are refused only for a current playable that is timeshifted; with no playable, ads are
     * allowed.
     */
    private fun canShowAd(): Boolean {
        if (watchManager.getPlayable() != null) {
            val playable = watchManager.getPlayable()
            if (playable == null || playable.isTimeshift) {
                return false
            }
        }

        return true
    }

    /**
     * Ads need all of the following: ads enabled, no casting, not fullscreen, an allowed
     * orientation, playback running and no timeshift; otherwise any current ad is removed.
     */
    private fun loadAd() {
        if (!evsaNoManager.isAdsEnabled()
            || layoutState.isCasting
            || layoutState.isFullscreen
            || (!layoutState.landscapeAd && !layoutState.portraitAd)
            || !layoutState.isPlaying
            || !canShowAd()
        ) {
            removeAd()
            return
        }

        // Disposing the earlier request keeps a stale response from rendering after a newer one.
        disposable?.dispose()
        // Request errors are ignored, leaving the current ad as it is.
        disposable = adsRepository.getBrandingDayAds()
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ response ->
                removeAd {
                    renderAd(response)
                }
            }, { })
    }

    /**
     * Cancels a pending request and destroys the ad view, while layoutState keeps its flags.
     */
    override fun detachView() {
        super.detachView()
        disposable?.dispose()
        adView?.destroy()
    }

    override fun attachView(view: AdView) {
        super.attachView(view)
        // awaitLayoutThen later reapplies the constraints cloned here.
        constraintSet.clone(view.videoPlayerRootLayout)
    }

    private val playerListener = object : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            // A failed load destroys the view and restores the original layout.
            removeAd()
        }

        // The ad is successfully loaded
        override fun onAdLoaded() {
            view?.apply {
                val root = videoPlayerRootLayout ?: return
                // The ad gets the full measured root size before the player is shrunk.
                layoutAd(adView, root.measuredWidth, root.measuredHeight)
                val set = ConstraintSet()
                // Player height becomes 80% of the root: a 1000 px root gives 800 px, and width 0
                // with a 16:9 ratio gives 800 × 16 / 9 ≈ 1422 px, pinned to the top right.
                val targetSize = root.measuredHeight * 0.8f
                set.constrainHeight(R.id.player_view, targetSize.toInt())
                set.constrainWidth(R.id.player_view, 0)
                set.setDimensionRatio(R.id.player_view, "16:9")
                set.connect(R.id.player_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.connect(R.id.player_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                set.applyTo(root)
            }
        }
    }

    override fun onRouteListUpdated(routeInfos: List<MediaRouter.RouteInfo>?) {
    }

    override fun onRouteListChanged(routeInfos: List<MediaRouter.RouteInfo>?) {
        // Casting means a route other than the default is selected; only a change in that flag
        // reloads.
        if (!updateLayoutState(isCasting = !jalnenixManager.isDefaultRouteSelected)) {
            return
        }
        loadAd()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the ad view's own lifecycle in step with the screen.
        adView?.pause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    override fun onStart() {
        super.onStart()
        // Route callbacks arrive only between onStart and onStop.
        jalnenixManager.startActiveScan(this)
    }

    override fun onStop() {
        super.onStop()
        jalnenixManager.removeListener(this)
    }

    fun onPlaybackStopped() {
        // Stopping and pausing both clear isPlaying, which makes loadAd remove the ad.
        if (!updateLayoutState(isPlaying = false)) {
            return
        }
        loadAd()
    }

    fun onPlaybackStarted() {
        if (!updateLayoutState(isPlaying = true)) {
            return
        }
        loadAd()
    }

    fun setFullscreen(isFullscreen: Boolean) {
        if (!updateLayoutState(isFullscreen = isFullscreen)) {
            return
        }
        loadAd()
    }

    fun onConfigurationChanged() {
        // The orientation flags come from resource booleans, so the current configuration decides
        // which orientations allow an ad.
        if (!updateLayoutState(
                landscapeAd = resources.getBoolean(R.bool.landscape_ad),
                portraitAd = resources.getBoolean(R.bool.portrait_ad)
            )
        ) {
            return
        }
        loadAd()
    }

    fun onPlaybackPaused() {
        if (!updateLayoutState(isPlaying = false)) {
            return
        }
        loadAd()
    }

    /**
     * Data-class equality lets updateLayoutState compare whole states in one check.
     */
    data class LayoutState(
        val landscapeAd: Boolean,
        val portraitAd: Boolean,
        val isFullscreen: Boolean,
        val isPlaying: Boolean,
        val isCasting: Boolean
    )

    companion object
}
