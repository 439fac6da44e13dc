/*
 * Abstract fragment that hosts a player view supplied by subclasses through getPlayerView. Once
 * the view exists, it injects its dependencies into that view. It attaches and detaches the
 * presenter between onStart and onStop. Every watch-intent callback is forwarded unchanged to
 * PlayerHostPresenter, while player callbacks become dialogs, snackbars or calls on the player
 * view. If the hosting context implements AlertCallbacks, it serves as the shop listener.
 */
package com.lanvonex.core.player

import android.content.Context
import android.os.Bundle
import android.view.View
import app.config.ExternalLinkTenantConfig
import app.config.LifecycleFragment
import core.R
import app.media.ProgramAvailabilityChecker
import app.media.subscribeWithErrorLog
import app.ad.ReplayAdType
import app.pin.IntPairState
import app.pin.LongPairLeadState
import app.pin.LongPairState
import app.pin.PinInputHolder
import app.platform.AlertDialogProvider
import alert.AlertCallbacks
import schedulers.RxSchedulers
import callbacks.PlayerCallbacks
import app.ui.SnackBarProvider
import base.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.watchintent.LpvrTimeshiftWatchIntentParam
import com.lanvonex.core.model.watchintent.WatchIntent
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.service.retrofit.WatchManager
import com.lanvonex.core.tracking.Tracking.TrackingObject
import com.lanvonex.core.views.BasePlayerView
import com.lanvonex.core.views.WatchIntentHandler
import com.lanvonex.core.views.WatchPresenter
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.playbacksdk.media.StreamProperties

abstract class PlayerHostFragment : BaseFragment(), PlayerView, PlayerCallbacks, WatchIntentHandler {

    /**
     * This and the other lateinit dependencies below must be assigned before the lifecycle methods
     * that use them run. Reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var watchManager: WatchManager

    @JvmField
    var lanvonexPlayerControl: LanvonexPlayerControl? = null

    lateinit var epgRepository: EpgRepository

    lateinit var variant: ExternalLinkTenantConfig

    lateinit var programInfoHelper: ProgramAvailabilityChecker

    lateinit var playerViewPresenter: WatchPresenter

    lateinit var alertDialogProvider: AlertDialogProvider

    lateinit var snackBarProvider: SnackBarProvider

    lateinit var pinInputStateProvider: PinInputHolder

    lateinit var playerHostPresenter: PlayerHostPresenter

    /**
     * Every use below goes through ?., so a null view turns those calls into no-ops.
     */
    abstract fun getPlayerView(): BasePlayerView?

    private var shopListener: AlertCallbacks? = null

    override fun getPresenter(): LifecycleFragment =
        playerHostPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null when the context does not implement AlertCallbacks. The shop
        // dialog and the view then receive null as their listener.
        shopListener = context as? AlertCallbacks
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the listener handed over in onViewCreated, so the view stops holding the hosting
        // context after the fragment's view is gone.
        getPlayerView()?.openShopListener = null
        getPlayerView()?.resetContinuousRecall()
    }

    override fun onStart() {
        super.onStart()
        // Paired with detachView in onStop, so the presenter only holds this fragment while it is
        // started.
        playerHostPresenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        getPlayerView()?.detachPlayerView()
        playerHostPresenter.detachView()
    }

    /**
     * lanvonexPlayerControl must be set before the view is created; a null value throws here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wiring happens only if the subclass already returns a view here. Otherwise none of these
        // setters run.
        getPlayerView()?.apply {
            setEpgRepository(epgRepository)
            setLanvonexPlayerControl(lanvonexPlayerControl!!)
            setProgramInfoHelper(programInfoHelper)
            setPlayerViewPresenter(playerViewPresenter)
            // Inside apply, this is the BasePlayerView, so the fragment must be named explicitly.
            setPlayerWatchListener(this@PlayerHostFragment)
            openShopListener = shopListener
            setPinInputStateProvider(pinInputStateProvider)
        }
    }

    override fun onLiveWatchIntentParams(cid: String, trackingObject: TrackingObject?, skipConfirmation: Boolean, fromIntent: Boolean) {
        playerHostPresenter.watchLive(cid, trackingObject, skipConfirmation, fromIntent)
    }

    override fun onTimeshiftWatchIntent(cid: String, trackingObject: TrackingObject?, startPositionInMs: Long, registeredAtInSecs: Int, playWhenReady: Boolean, fromIntent: Boolean) {
        playerHostPresenter.watchTimeshift(cid, trackingObject, startPositionInMs, registeredAtInSecs, playWhenReady, fromIntent)
    }

    override fun onRecallWatchIntent(programInfo: ProgramInfo, trackingObject: TrackingObject?, startPosition: Long, playWhenReady: Boolean, replayAdState: ReplayAdType, skipConfirmation: Boolean, fromIntent: Boolean) {
        // Argument order differs from the callback: replayAdState moves to the last position.
        playerHostPresenter.watchReplay(programInfo, trackingObject, startPosition, playWhenReady, skipConfirmation, fromIntent, replayAdState)
    }

    override fun onRecordingWatchIntent(recordingInfo: RecordingInfo, trackingObject: TrackingObject, startPosition: Long, playWhenReady: Boolean, fromIntent: Boolean) {
        playerHostPresenter.watchRecording(recordingInfo, trackingObject, startPosition, playWhenReady, fromIntent)
    }

    override fun onVodMovieWatchIntent(vodMovie: VodMovie, vodStatus: VodStatus?, svodTerm: Term?, trackingObject: TrackingObject?, startPosition: Long, streamProperties: StreamProperties?) {
        playerHostPresenter.watchVodMovie(vodMovie, vodStatus, svodTerm, trackingObject, startPosition, streamProperties)
    }

    override fun onVodEpisodeWatchIntent(vodEpisodePlayableData: VodEpisodePlayableData, vodStatus: VodStatus?, trackingObject: TrackingObject?, startPosition: Long, streamProperties: StreamProperties?) {
        playerHostPresenter.watchVodEpisode(vodEpisodePlayableData, vodStatus, trackingObject, startPosition, streamProperties)
    }

    override fun onVodTrailerWatchIntent(vodTrailerInfo: VodTrailerInfo, trackingObject: TrackingObject, startPosition: Long, fromIntent: Boolean) {
        playerHostPresenter.watchVodTrailer(vodTrailerInfo, trackingObject, startPosition, fromIntent)
    }

    override fun onLpvrTimeshiftWatchIntent(params: LpvrTimeshiftWatchIntentParam) {
        playerHostPresenter.watchLpvrTimeshift(params)
    }

    override fun onYouthProtectionPinEntered(youthProtectionPin: String) {
        // Only the three pair states are retried. Any other state ignores the entered PIN.
        val state = pinInputStateProvider.currentState

        if (state is IntPairState || state is LongPairState || state is LongPairLeadState) {
            // Nothing starts if the state has no intent or copyWithPin returns null.
            state.intent?.copyWithPin(youthProtectionPin)?.also { intent ->
                startWatch(intent)
            }
        }
    }

    /**
     * Public entry point that hands any watch intent to the presenter.
     */
    fun startWatch(watchIntent: WatchIntent) {
        playerHostPresenter.observeWatchIntent(watchIntent)
    }

    override fun onStopped() {
        // shopListener may be null when the host context does not implement AlertCallbacks.
        alertDialogProvider.showShopDialog(variant.shopUrl, shopListener)
    }

    override fun onPaused() {
        alertDialogProvider.dismiss()
    }

    override fun showMessage() {
        // requireView throws IllegalStateException if this runs while the fragment has no view.
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.player_message, Snackbar.LENGTH_SHORT)
    }

    override fun onBuffering() {
        // Buffering is the point where the player view gets attached.
        getPlayerView()?.attachPlayerView()
    }

    override fun onCompleted() {
        getPlayerView()?.onTimeshiftStateChanged()
    }

    override fun onLatencyReported(watchError: PlayerUtils) {
        getPlayerView()?.onPlaybackError(watchError)

    }

    override fun onZapiError(zapiException: ZapiException) {
        getPlayerView()?.showZapiError(zapiException)

    }

    override fun onPlayableChanged(playable: PlayableStream) {
        // subscribeOn runs the preparation on the io scheduler regardless of where it sits in the
        // chain. observeOn delivers results on the main thread, and errors only get logged.
        playerHostPresenter
            .preparePlayable(playable)
            .observeOn(RxSchedulers.main())
            .subscribeOn(RxSchedulers.io())
            .subscribeWithErrorLog()

        // Runs right away without waiting for preparation, because the subscription above is
        // asynchronous.
        getPlayerView()?.bindPlayable(playable)
    }

    override fun attachPlayerView() {
        // The view may be null here, and resolveStream receives it as is.
        watchManager.resolveStream(getPlayerView())
    }

    override fun showWatchIntent() {
        // Shows the intent held by the current PIN state, if it has one.
        pinInputStateProvider.currentState.intent?.also { intent ->
            getPlayerView()?.handleWatchIntent(intent)
        }
    }
}
