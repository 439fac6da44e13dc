/*
 * Connects the WatchManager's current playable, a PlayerController and a PlayerControls view, and
 * runs an edge timer while timeshift is in use. The presenter is itself the timer's callback: each
 * firing runs handleEdgeTimer, which either reloads the live stream or re-arms the timer. When
 * stream properties arrive, the playable's intent params are rebuilt and re-sent to the
 * WatchIntentHandler. attachView and detachView add and remove the presenter as WatchManager and
 * surface listener, and bindPlayerControl moves the event listener between controllers.
 */
package com.lanvonex.core.views

import app.ad.ReplayAdType
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.QualityLevel
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.model.watchintent.LpvrTimeshiftWatchIntentParam
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.model.watchintent.ReplayWatchIntentParams
import com.lanvonex.core.model.watchintent.TimeshiftWatchIntentParams
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntentParams
import com.lanvonex.core.player.StreamPropertiesListener
import com.lanvonex.core.service.retrofit.WatchManager
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.Tracking.TrackingObject
import com.lanvonex.playbacksdk.media.StreamProperties
import app.config.AppPreferences
import factory.ChannelFieldProvider
import player.PlayerController
import player.PlayerEventListener
import app.settings.Settings
import common.Logger
import app.watch.source.LivePlaybackParams
import app.watch.source.TimeshiftSource

/**
 * Presenter for the player. Passes the watch intent of the current playable of the
 * [WatchManager] to the [WatchIntentHandler] and forwards events of the [WatchManager]
 * and of the [PlayerController] to the attached [PlayerControls] view.
 */
class WatchPresenter(
  val watchManager: WatchManager,
  private val edgeTimer: SimpleTimer,
  private val appPrefs: AppPreferences,
  private val channelFieldProvider: ChannelFieldProvider,
) : WatchManager.PlayableListener,
  () -> Unit,
  StreamPropertiesListener,
  PlayerEventListener {

  /**
   * Null between detachView and the next attachView; every view call is a safe call, so events
   * arriving then are dropped.
   */
  private var view: PlayerControls? = null

  /**
   * The setter first unhooks the old controller's surface listener and then hooks the new one, so
   * at most one controller reports surface events here; assigning null only unhooks.
   */
  var playerControl: PlayerController? = null
    set(value) {
      field?.setSurfaceListener(null)
      field = value
      value?.setSurfaceListener(this)
    }

  /**
   * Target of every watch intent; while it is null, every intent call is skipped.
   */
  var handler: WatchIntentHandler? = null

  /**
   * Re-arms the edge timer for EDGE_CHECK_INTERVAL with this presenter as the callback and calls
   * resetTimeshift on each pass; it first signals buffering when playback is stalled.
   */
  private fun scheduleTimeshiftCheck() {
    if (isPlaybackStalled()) {
      view?.onBufferingStarted()
    }
    edgeTimer.apply {
      start(EDGE_CHECK_INTERVAL, this@WatchPresenter)
    }
    watchManager.resetTimeshift()
  }

  /**
   * Cancels first so one pass never fires twice. If timeshift is not playing, the live stream is
   * reloaded; if it is and the playable is not a TimeshiftSource, the check is re-armed; otherwise
   * the cycle ends.
   */
  private fun handleEdgeTimer() {
    edgeTimer.cancel()
    if (!watchManager.isTimeshiftPlaying) {
      reloadCurrentStream()
    } else if (watchManager.playable !is TimeshiftSource) {
      scheduleTimeshiftCheck()
    }
  }

  private fun reloadCurrentStream() {
    view?.onPlayerReleased()
    watchManager.stopWatch(false)
    // watchId is read after stopWatch(false); if the playable or its id is null at that point, no
    // intent is sent.
    watchManager.playable?.watchId?.let {
      handler?.onLiveWatchIntentParams(
        cid = it,
        trackingObject = null
      )
    }
  }

  fun onPlayerSettingsChanged(settings: Settings) {
    // The first check waits the settings' time window, for example 30000 ms, and any re-arm from
    // handleEdgeTimer then uses 1000 ms.
    edgeTimer.start(settings.timeWindowSizeInMs, this)
    playerControl?.pause()
    showSdQualityHint()
  }

  /**
   * Returns early without current stream info; the view is notified only when quality is SD and
   * the provider says this channel needs the hint.
   */
  private fun showSdQualityHint() {
    val channel = watchManager.currentStreamInfo ?: return

    if (QualityLevel.SD == watchManager.getQualityLevel()) {
      if (channelFieldProvider.isSdQualityHintNeeded(channel)) {
        view?.onPlaybackStopped()
      }
    }
  }

  // Not playing and the current position cannot be reached by seeking.
  private fun isPlaybackStalled(): Boolean {
    // Parses as (not playing, or true without a controller) && !canSeekTo(position). With no
    // controller the position checked is 0, so the result depends only on canSeekTo(0).
    return playerControl?.isPlaying()?.not() ?: true
            && !watchManager.canSeekTo(playerControl?.getPosition() ?: 0L)
  }

  fun hideOverlay() {
    view?.showControls()
  }

  override fun onPlaybackStateChanged(playbackState: Int) {
    view?.setPlayerIdle(playbackState)
  }

  fun onTimeshiftStart(
    cid: String,
    trackingObject: TrackingObject?,
    startPositionInMs: Long,
    registeredAtInSecs: Int,
    playWhenReady: Boolean
  ) {
    handler?.onTimeshiftWatchIntent(
      cid,
      trackingObject,
      startPositionInMs,
      registeredAtInSecs,
      playWhenReady
    )
  }

  fun onScreenStart(cid: String) {
    handler?.onLiveWatchIntentParams(cid = cid, trackingObject = Tracking.Screen.FALLBACK_AFTER_WATCH_ERROR)
  }

  fun onReplayStart(
    programBaseInfo: ProgramInfo,
    trackingObject: TrackingObject?,
    startPosition: Long,
    playWhenReady: Boolean,
    replayAdState: ReplayAdType
  ) {
    handler?.onRecallWatchIntent(
      programBaseInfo,
      trackingObject,
      startPosition,
      playWhenReady,
      replayAdState
    )
  }

  override fun onPlaybackPrepared() {
    view?.onPlayerError()
  }

  /**
   * Runs when edgeTimer fires, because the presenter is passed to it as its () -> Unit callback.
   */
  override fun invoke() {
    handleEdgeTimer()
  }

  /**
   * The cast chain stops at the first branch whose handler call returns Unit. With a null handler
   * each branch yields null and the next cast is tried, but nothing is sent. Every branch except
   * LPVR replaces a missing trackingObject with WATCH_AFTER_DRM_ERROR, and only the movie and
   * episode branches receive the new streamProperties.
   */
  override fun onStreamProperties(streamProperties: StreamProperties?) {
    val params = watchManager.playable?.createIntentParams()
    (params as? LiveWatchIntentParams)?.let {
      handler?.onLiveWatchIntentParams(
        it.cid, it.trackingObject ?: Tracking.Screen.WATCH_AFTER_DRM_ERROR,
        skipConfirmation = it.skipConfirmation,
        fromIntent = true
      )
    } ?: (params as? RecordingWatchIntentParams)?.let {
      handler?.onRecordingWatchIntent(
        recordingInfo = it.recordingInfo,
        trackingObject = it.trackingObject ?: Tracking.Screen.WATCH_AFTER_DRM_ERROR,
        startPosition = it.startPositionAfterPadding,
        playWhenReady = it.playWhenReady,
        fromIntent = true
      )
    } ?: (params as? ReplayWatchIntentParams)?.let {
      // The replay restarts with ReplayAdType.DEFAULT regardless of the earlier request.
      handler?.onRecallWatchIntent(
        programInfo = it.programInfo,
        trackingObject = it.trackingObject ?: Tracking.Screen.WATCH_AFTER_DRM_ERROR,
        startPosition = it.startPositionAfterPadding,
        playWhenReady = it.playWhenReady,
        replayAdState = ReplayAdType.DEFAULT,
        skipConfirmation = it.skipConfirmation,
        fromIntent = true
      )
    } ?: (params as? VodTrailerWatchIntentParams)?.let {
      handler?.onVodTrailerWatchIntent(
        vodTrailerInfo = it.vodTrailerInfo,
        trackingObject = it.trackingObject ?: Tracking.Screen.WATCH_AFTER_DRM_ERROR,
        startPosition = it.startPositionAfterPadding,
        fromIntent = true
      )
    } ?: (params as? TimeshiftWatchIntentParams)?.let {
      handler?.onTimeshiftWatchIntent(
        cid = it.cid,
        trackingObject = it.trackingObject ?: Tracking.Screen.WATCH_AFTER_DRM_ERROR,
        startPositionInMs = it.startPositionInMs,
        registeredAtInSecs = it.timeshiftRegisteredAtTimeInSecs,
        playWhenReady = it.playWhenReady,
        fromIntent = true
      )
    } ?: (params as? VodMovieWatchIntentParams)?.let {
      handler?.onVodMovieWatchIntent(
        vodMovie = it.vodMovie,
        vodStatus = it.vodStatus,
        svodTerm = it.svodTerm,
        trackingObject = it.trackingObject ?: Tracking.Screen.WATCH_AFTER_DRM_ERROR,
        startPosition = it.startPositionAfterPadding,
        streamProperties = streamProperties
      )
    } ?: (params as? VodEpisodeWatchIntentParams)?.let {
      handler?.onVodEpisodeWatchIntent(
        vodEpisodePlayableData = it.vodEpisodePlayableData,
        vodStatus = it.vodStatus,
        trackingObject = it.trackingObject ?: Tracking.Screen.WATCH_AFTER_DRM_ERROR,
        startPosition = it.startPositionAfterPadding,
        streamProperties = streamProperties
      )
    } ?: (params as? LpvrTimeshiftWatchIntentParam)?.let {
      handler?.onLpvrTimeshiftWatchIntent(
        it.copy()
      )
    }
  }

  /**
   * Registers this presenter with the WatchManager and the current controller; detachView reverses
   * each of these steps.
   */
  fun attachView(view: PlayerControls?) {
    this.view = view
    watchManager.addListener(this)
    playerControl?.setSurfaceListener(this)
  }

  fun detachView() {
    this.view = null
    watchManager.removeListener(this)
    playerControl?.setSurfaceListener(null)
  }

  fun setScaleMode(newMode: ScaleMode) {
    // Saves the mode's key before telling the view, so getScaleMode returns this mode afterwards.
    appPrefs.setFullScreenVideoMode(newMode.key)
    view?.setFullScreenScaleMode(newMode)
  }

  /**
   * Scans the modes for the stored key; a key that matches no mode yields FIT.
   */
  fun getScaleMode(): ScaleMode {
    val values = ScaleMode.values()
    for (value in values) {
      if (value.key == appPrefs.fullScreenVideoMode) {
        return value
      }
    }
    return ScaleMode.FIT
  }

  fun isPlayingLiveOnly(): Boolean {
    val isPlaying = playerControl?.isPlaying() ?: false
    // True only for a LivePlaybackParams that is actually playing. A missing controller counts as
    // not playing.
    return watchManager.playable is LivePlaybackParams && isPlaying
  }

  fun updateControls() {
    view?.updateControls()
  }

  fun onPlayerPause() {
    // Cancels the edge timer before the host registers timeshift, so no pending check runs
    // handleEdgeTimer during the pause.
    edgeTimer.cancel()
    handler?.attachPlayerView()
  }

  fun onEdgeTimerTick() {
    // Only cancels and does not re-arm, so the edge-check cycle ends here.
    edgeTimer.cancel()
  }

  /**
   * A playback error with a message: the detail is logged, pending edge checks are dropped so no
   * reload fires, and the view updates its controls (the error itself is shown by its caller).
   */
  fun showErrorDetail(detail: String) {
    Logger.e(WatchPresenter::class.java.simpleName, detail)
    edgeTimer.cancel()
    view?.onPlayerError()
  }

  override fun onPlaybackBuffering() {
    view?.onSeekStarted()
  }

  override fun onPlaybackReady() {
    view?.hideControls()
  }

  override fun onPlaybackPaused() {
    view?.onBufferingFinished()
  }

  override fun onPlaybackError() {
    view?.onPlaybackResumed()
  }

  fun onChannelChange(cid: String, trackingObject: TrackingObject?) {
    // trackingObject may be null; skipConfirmation and fromIntent take their false defaults.
    handler?.onLiveWatchIntentParams(cid = cid, trackingObject = trackingObject)
  }

  override fun onPlayableStopped() {
    view?.onPlayerReady()
  }

  override fun onPlayableStarted() {
    view?.onPlaybackPaused()
  }

  /**
   * Re-sends the current VOD request from the controller's position, or from
   * startPositionAfterPadding when no controller is bound; other playable kinds are ignored.
   */
  fun onVodWatchIntent() {
    val params = watchManager.playable?.createIntentParams()
    (params as? VodMovieWatchIntentParams)?.let {
      handler?.onVodMovieWatchIntent(
        vodMovie = it.vodMovie,
        vodStatus = it.vodStatus,
        svodTerm = it.svodTerm,
        trackingObject = it.trackingObject,
        startPosition = playerControl?.getPosition() ?: it.startPositionAfterPadding,
        streamProperties = it.streamProperties
      )
    } ?: (params as? VodEpisodeWatchIntentParams)?.let {
      // This call omits streamProperties, so it gets the null default, while the movie branch
      // passes the params' own.
      handler?.onVodEpisodeWatchIntent(
        vodEpisodePlayableData = it.vodEpisodePlayableData,
        vodStatus = it.vodStatus,
        trackingObject = it.trackingObject,
        startPosition = playerControl?.getPosition() ?: it.startPositionAfterPadding
      )
    }
  }

  /**
   * Moves the event listener from the previous controller to this one; the assignment also moves
   * the surface listener through the setter.
   */
  fun bindPlayerControl(playerControl: PlayerController) {
    this@WatchPresenter.playerControl?.removeEventListener(this)
    this@WatchPresenter.playerControl = playerControl
    playerControl.addEventListener(this)
  }

  companion object {
    /**
     * Period in milliseconds between edge checks once the timer is re-armed by
     * scheduleTimeshiftCheck.
     */
    private const val EDGE_CHECK_INTERVAL = 1000L
  }
}
