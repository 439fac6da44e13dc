/*
 * Decides whether a mini details overlay and a side ad are shown for the stream that WatchManager
 * is playing. Every input (layout allowance, fullscreen, player ad, casting, playable) lives in
 * one immutable LayoutState. Each event builds a new LayoutState through updateLayoutState, and
 * only when it differs from the current one does the presenter re-run updateVisibility and/or
 * loadAd. Listeners are registered in onStart and removed in onStop, while subscriptions are
 * cancelled in onDestroy. The overlay fragment comes from DetailsFragmentFactory, either directly
 * from the stream's program id or after a now-playing lookup through MiniDetailRepository.
 */
package com.lanvonex.mobile.components.detail

import android.content.res.Resources
import android.view.View
import androidx.fragment.app.Fragment
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.lanvonex.core.component.ads.AdRepository
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.provider.AdManagerAdViewBuilder
import com.lanvonex.core.provider.TvSideAdType
import com.lanvonex.core.service.retrofit.WatchManager
import com.lanvonex.jalnenix.JalnenixManager
import app.watch.source.LivePlaybackParams
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource
import app.watch.source.TimeshiftPlayable
import app.ui.base.BasePresenter
import io.reactivex.disposables.Disposable
import javax.inject.Provider
import schedulers.RxSchedulers
import app.evsano.EvsaNoManager
import app.config.BoolIds

class DetailsPresenter(
    private val resources: Resources,
    private val watchManager: WatchManager,
    private val miniDetailRepository: MiniDetailRepository,
    private val evsaNoManager: EvsaNoManager,
    private val adManagerAdViewBuilder: Provider<AdManagerAdViewBuilder>,
    private val adsRepository: AdRepository,
    private val jalnenixManager: JalnenixManager,
    private val detailsFragmentFactory: DetailsFragmentFactory
) : BasePresenter<DetailsPresenter.DetailsLayoutView>(), WatchManager.PlayableListener, JalnenixManager.RouteListener {

    /**
     * Snapshot of every input to the layout. updateLayoutState replaces it rather than changing
     * it, so equality tells whether anything changed.
     */
    private var layoutState = LayoutState(
        layoutAllowsMiniDetails = false,
        fullscreen = false,
        adPlaying = false,
        casting = false,
        playable = null
    )
    private var adView: AdManagerAdView? = null

    /**
     * Kept so that each new ad request or now-playing request cancels the previous one, and so
     * that onDestroy can cancel both.
     */
    private var adLoadDisposable: Disposable? = null
    private var programLoadDisposable: Disposable? = null

    private fun showOverlay(channelCid: String?, showId: Long) {
        // Needs a non-blank channel cid and a positive show id, otherwise the layout is hidden
        // instead. Example: cid "abc" with show id 0 hides the layout.
        val detailFragment = if (!channelCid.isNullOrBlank() && showId > 0) {
            // Layout type 0: details shown as overlay
            detailsFragmentFactory.createFragment(
                channelCid, showId, 0
            )
        } else {
            null
        }
        if (detailFragment != null) {
            view?.showOverlay(detailFragment)
            view?.setVisibility(View.VISIBLE)
        } else {
            hideLayout()
        }
    }

    /**
     * Attached to every ad view built in loadAd. A failed load tears the ad down, and a successful
     * load shows the ad container and attaches the view.
     */
    val adCallback = object : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            clearAd()
        }

        override fun onAdLoaded() {
            val localAdView = adView ?: return
            val localView = view ?: return
            localView.setAdVisibility(View.VISIBLE)
            // An ad view that already has a parent is not added again, because Android throws when
            // a view with a parent is added to another parent.
            if (localAdView.parent != null) {
                return
            }
            localView.addAdView(localAdView)
        }
    }

    private fun loadAd() {
        // Side ads are requested only while no ad runs in the player, a playable exists, the
        // layout is allowed and the user is logged in. In any other case the current ad is
        // removed.
        if (!layoutState.isAdPlaying &&
            layoutState.playable != null &&
            layoutState.isLayoutAllowed &&
            evsaNoManager.isLoggedIn()
        ) {
            // Cancels an earlier request, so only the latest response builds an ad view.
            adLoadDisposable?.dispose()
            adLoadDisposable = adsRepository.getTvSideAds(layoutState.playable?.watchId)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                    { response ->
                        clearAd()
                        // The old ad is cleared first. The new view is attached only once
                        // adCallback reports it loaded.
                        adView = adManagerAdViewBuilder.get()
                            .setAdListener(adCallback)
                            .setVisibilityFlags(false, false)
                            .prepareAdView(TvSideAdType, response)
                    },
                    { clearAd() }
                )
        } else {
            clearAd()
        }
    }

    /**
     * Destroys and detaches the current ad, then hides the ad container. With no ad present it
     * only hides the container.
     */
    private fun clearAd() {
        adView?.let { localAdView ->
            localAdView.destroy()
            view?.removeAdView(localAdView)
        }
        adView = null
        view?.setAdVisibility(View.GONE)
    }

    private fun loadPlayable(playable: PlayableStream) {
        // Replay and recording sources carry their program id directly. Live and timeshift streams
        // need a now-playing lookup first. Any other stream type hides the layout.
        when (playable) {
            is ReplaySource -> {
                val showId = playable.programInfo.programId
                val channelId = playable.watchId

                showOverlay(channelId, showId)
            }
            is RecordingSource -> {
                val showId = playable.recordingInfo.programId
                val channelId = playable.watchId

                showOverlay(channelId, showId)
            }
            is LivePlaybackParams,
            is TimeshiftPlayable -> {
                programLoadDisposable?.dispose()
                // Without a watch id the earlier lookup has already been cancelled, and the layout
                // is left as it is.
                val watchId = playable.watchId ?: return
                programLoadDisposable = miniDetailRepository.getNowPlaying(watchId)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe({ nowPlaying ->
                        showOverlay(nowPlaying.cid, nowPlaying.programId)
                    }, {
                        // A failed now-playing lookup hides the layout rather than keeping stale
                        // details.
                        hideLayout()
                    })
            }
            else -> hideLayout()
        }
    }

    /**
     * Each null argument keeps its current value. The playable is re-read from watchManager on
     * every call and forced to null while casting. Returns true only when the new state differs,
     * so callers skip work on repeated events. Example: casting starts while details show. The
     * playable becomes null and the state changes; updateVisibility then leaves the visible
     * details alone, and loadAd removes the ad.
     */
    private fun updateLayoutState(
        isLayoutAllowed: Boolean? = null,
        isFullscreen: Boolean? = null,
        adPlaying: Boolean? = null,
        isCasting: Boolean? = null
    ): Boolean {
        val layoutAllowsMiniDetails = isLayoutAllowed ?: layoutState.isLayoutAllowed
        val newIsFullscreen = isFullscreen ?: layoutState.isFullscreen
        val newIsCasting = isCasting ?: layoutState.isCasting
        val newAdPlaying = adPlaying ?: layoutState.isAdPlaying
        val playable = if (newIsCasting) null else watchManager.playable
        val newState =
            LayoutState(layoutAllowsMiniDetails, newIsFullscreen, newAdPlaying, newIsCasting, playable)
        if (newState == layoutState) {
            return false
        }
        layoutState = newState
        return true
    }

    fun onAdsEnabledChanged() {
        // The layout allowance comes from a boolean resource, re-read on each call.
        val adsEnabled = resources.getBoolean(BoolIds.showMiniDetails)
        if (!updateLayoutState(isLayoutAllowed = adsEnabled)) {
            return
        }
        updateVisibility()
        loadAd()
    }

    override fun onCleared() {
        super.onCleared()
        // Destroys the ad view when the presenter is cleared; the subscriptions are cancelled
        // separately in onDestroy.
        adView?.destroy()
    }

    override fun onDestroy() {
        adLoadDisposable?.dispose()
        programLoadDisposable?.dispose()
        super.onDestroy()
    }

    override fun onRouteListChanged(routes: List<MediaRouter.RouteInfo>?) {
        // Casting means any selected route other than the default one.
        val isCasting = !jalnenixManager.isDefaultRouteSelected
        if (!updateLayoutState(isCasting = isCasting)) {
            return
        }
        updateVisibility()
        loadAd()
    }

    override fun onRouteListUpdated(routes: List<MediaRouter.RouteInfo>?) {
    }

    override fun onStart() {
        super.onStart()

        // Registered here and removed in onStop, so playable and route events only arrive while
        // the presenter is started.
        watchManager.addListener(this)
        jalnenixManager.startActiveScan(this)
    }

    override fun onStop() {
        super.onStop()

        watchManager.removeListener(this)
        jalnenixManager.removeListener(this)
    }

    override fun onPause() {
        super.onPause()
        // The ad view is paused and resumed together with the presenter.
        adView?.pause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    override fun onPlayableStarted() {
    }

    override fun onPlayableStopped() {
        // With no arguments, only the playable is refreshed from watchManager.
        if (!updateLayoutState()) {
            return
        }
        updateVisibility()
        loadAd()
    }

    fun setFullscreen(isFullscreen: Boolean) {
        // Fullscreen affects only visibility, because loadAd does not look at it.
        if (!updateLayoutState(isFullscreen = isFullscreen)) {
            return
        }
        updateVisibility()
    }

    fun onAdStarted() {
        // Visibility does not depend on adPlaying, so only the side ad is re-evaluated, and loadAd
        // now removes it.
        if (!updateLayoutState(adPlaying = true)) {
            return
        }
        loadAd()
    }

    fun onAdEnded() {
        // Both visibility and the side ad are re-evaluated, so a new side ad may be requested.
        if (!updateLayoutState(adPlaying = false)) {
            return
        }
        updateVisibility()
        loadAd()
    }

    /**
     * True when there is no playable yet details are still on screen. False when no view is
     * attached.
     */
    private fun isEmptyAndVisible(): Boolean {
        val localView = view ?: return false
        return layoutState.playable == null && localView.isDetailsVisible()
    }

    private fun updateVisibility() {
        if (isEmptyAndVisible()) {
            // Visible details without a playable are left as they are.
            return
        }
        // Details show only when the layout is allowed, the screen is not fullscreen and a
        // playable exists.
        if (layoutState.isLayoutAllowed && !layoutState.isFullscreen && layoutState.playable != null) {
            // The elvis return is needed because layoutState is a var, so its playable can't be
            // smart-cast to non-null.
            loadPlayable(layoutState.playable ?: return)
        } else {
            hideLayout()
        }
    }

    private fun hideLayout() {
        view?.hideMiniDetails()
        view?.setVisibility(View.GONE)
    }

    /**
     * Helper class to hold the detail layout state.
     * Contains all variables that could influence the layout.
     * When this state changes it should not be updated but replaced.
     */
    class LayoutState(
        private val layoutAllowsMiniDetails: Boolean,
        private val fullscreen: Boolean,
        private val adPlaying: Boolean,
        private val casting: Boolean,
        val playable: PlayableStream?
    ) {
        val isAdPlaying: Boolean
            get() = adPlaying
        val isLayoutAllowed: Boolean
            get() = layoutAllowsMiniDetails
        val isFullscreen: Boolean
            get() = fullscreen
        val isCasting: Boolean
            get() = casting

        /**
         * Compares all five fields, with playable compared by its own equals. updateLayoutState
         * relies on this to detect a change.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is LayoutState) {
                return false
            }
            if (layoutAllowsMiniDetails != other.layoutAllowsMiniDetails) {
                return false
            }
            if (fullscreen != other.fullscreen) {
                return false
            }
            if (adPlaying != other.adPlaying) {
                return false
            }
            if (casting != other.casting) {
                return false
            }
            if (playable != other.playable) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            // Example: all flags true and no playable give 1, 32, 993, 30784, then 954304.
            var result = if (layoutAllowsMiniDetails) 1 else 0
            result = 31 * result + (if (fullscreen) 1 else 0)
            result = 31 * result + (if (adPlaying) 1 else 0)
            result = 31 * result + (if (casting) 1 else 0)
            result = 31 * result + (playable?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LayoutState(" +
                "layoutAllowsMiniDetails=$layoutAllowsMiniDetails, " +
                "isFullscreen=$fullscreen, " +
                "adPlaying=$adPlaying, " +
                "isCasting=$casting, " +
                "playable=$playable)"
        }
    }

    /**
     * Implemented by the screen that hosts the mini details. The visibility arguments are View
     * constants, VISIBLE or GONE as the presenter passes them.
     */
    interface DetailsLayoutView {
        fun isDetailsVisible(): Boolean
        fun setVisibility(visibility: Int)
        fun addAdView(adManagerAdView: AdManagerAdView)
        fun removeAdView(adManagerAdView: AdManagerAdView)
        fun setAdVisibility(visibility: Int)
        fun hideMiniDetails()
        fun showOverlay(detailFragment: Fragment)
    }
}
