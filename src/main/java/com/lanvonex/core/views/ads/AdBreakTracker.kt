/*
 * Tracks the playhead of start-over replay and recording playables to find the stitched ad break
 * being played, and rebuilds their player state to match. setPlayable stores the playable and its
 * state and starts a one-second repeating timer. On each tick, for ad-eligible playables, the
 * timer marks expired breaks, recomputes the current break and arms or clears an additional ad
 * break. updatePlayhead is the caller-driven path: it applies the schedule, updates ad state with
 * listener notification and may play an additional ad. Results leave only through
 * AdPlaybackListener, and the timer steps need an AdPositionProvider to do anything.
 */
package com.lanvonex.core.views.ads

import androidx.annotation.VisibleForTesting
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource
import app.tracking.events.SkipAdsDisplayEvent
import app.tracking.events.AdsSkipEvent
import com.lanvonex.core.model.StreamAdBreaksInfo
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.views.AdError
import com.lanvonex.core.views.PauseAd
import com.lanvonex.core.views.PlayerState
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.views.ads.PlayableStateUpdater.UpdateParams
import feature.flags.Gt12AdMarkerEligibility
import tracker.ZTracker

/**
 * Monitors playback of playables with stitched ad breaks.
 * Controls the player state and how to handle ad breaks (skipping ads, fast forward and additional ads).
 */
class AdBreakTracker(
    private val updatePlayableGt12StateUseCase: PlayableStateUpdater,
    private val updateScheduleAndCheckIfAdFinishedUseCase: AdBreakUpdater,
    private val resetScheduleUseCase: AdBreakScheduler,
    private val additionalAdsUseCase: AdBreakResolver,
    private val findCurrentPlayingAdBreakUseCase: FindCurrentPlayingAdBreakUseCase,
    private val simpleTimer: SimpleTimer,
    private val zTracker: ZTracker,
    private val gt12ErrorHandler: FastForwardChecker,
    private val checkGt12FastForwardUseCase: AdBreakResolver2,
    private val resetAdditionalAdsPlayedUseCase: PlayableScheduleCopier,
    private val additionalAdEligibleProvider: AdBreakSelector,
    private val gt12Content: Gt12AdMarkerEligibility,
) {

    /**
     * Assigned only in setPlayable, so the states later sent to the listener are not stored here.
     * It is null for any playable other than a start-over replay or recording, and every read
     * falls back to a default.
     */
    private var playerState: PlayerState? = null
    /**
     * The ad break that contains the playhead. updateAdState recomputes it on each call, and it is
     * null outside any break.
     */
    private var currentAdBreak: StreamAdBreaksInfo? = null
    /**
     * An additional ad break armed by checkFastForwardAd. It is cleared when the break is over,
     * once its ad is played, and on each startPolling.
     */
    private var fastForwardAdBreak: StreamAdBreaksInfo? = null
    private var currentPlayable: PlayableStream? = null
    private var listener: AdPlaybackListener? = null
    private var positionProvider: AdPositionProvider? = null
    /**
     * Ad breaks whose SkipAdsDisplayEvent has already been tracked, so each break is reported once
     * per polling session.
     */
    private val reportedAdBreaks = mutableMapOf<StreamAdBreaksInfo, Boolean>()

    /** Perform cleanup when no longer required. */
    fun release() {
        // Drops the listener and the provider but keeps the playable and its state.
        stopTimer()
        listener = null
        positionProvider = null
    }

    /** Stores the additional ad break found at the given position. */
    @VisibleForTesting
    fun updateCurrentAdBreak(playable: PlayableStream, lastPlayheadPositionTimeMillis: Long) {
        val scheduleList = playable.streamInfo.scheduleList ?: listOf()
        // Only a non-null result replaces the stored break, so a miss keeps any break already
        // stored.
        val eligibleAdBreak = additionalAdEligibleProvider.findActiveAdBreak(scheduleList, lastPlayheadPositionTimeMillis)
        if (eligibleAdBreak != null) {
            fastForwardAdBreak = eligibleAdBreak
        }
    }

    /** Clears the additional ad break once it is over. */
    @VisibleForTesting
    fun checkAdBreakEnded(lastPlayheadPositionTimeMillis: Long) {
        // The stored break may be null when it is passed to isAdBreakOver.
        if (additionalAdEligibleProvider.isAdBreakOver(fastForwardAdBreak, lastPlayheadPositionTimeMillis)) {
            clearFastForwardAdBreak()
        }
    }

    /** Returns the playable on screen. */
    fun getCurrentPlayable() = currentPlayable

    fun hasActiveAdBreak(): Boolean {
        // The break counts as active while the playhead is in it and either no additional break is
        // armed or the playable allows forward seeking with a fast forward state other than
        // Blocked.
        return currentAdBreak != null &&
            (fastForwardAdBreak == null || currentPlayable?.isFastForwardAllowed() ?: false)
    }

    /** Plays an additional ad when fast forward is disabled and an ad url is available. */
    @VisibleForTesting
    fun processFastForward(isFastForwardEnabled: Boolean, playhead: Long) {
        // The ad url is the non-blank title of playerState. Without it nothing is resolved.
        if (!isFastForwardEnabled && hasAdUrl()) {
            val result = additionalAdsUseCase.resolveAdResult(
                AdBreakResolver.AdBreakParams(
                    positionMillis = playhead,
                    adBreak = currentAdBreak,
                    nextAdBreak = fastForwardAdBreak,
                    adUrl = playerState?.title,
                    cueIndex = playerState?.position,
                    player = currentPlayable,
                ),
            )
            // Only a Success hands the ad to the listener and clears the armed break. Any other
            // result keeps the break for the next call.
            if (result is AdBreakResolver.AdResult.Success) {
                listener?.playAd(result.adResult, result.durationMillis)
                clearFastForwardAdBreak()
            }
        }
    }

    /**
     * Nothing is tracked outside an ad break or while playerState is absent or not muted.
     */
    fun reportAdBreakStart(contentId: String?) {
        currentAdBreak?.let { adBreak ->
            playerState?.takeIf { it.isMuted }?.let {
                if (reportedAdBreaks[adBreak] != true) {
                    zTracker.track(SkipAdsDisplayEvent(contentId))
                    reportedAdBreaks[adBreak] = true
                }
            }
        }
    }

    /** Identifies if the playhead of the player is in a stitched ad. */
    fun updatePlayhead(playhead: Long, isFastForwardEnabled: Boolean, isLive: Boolean) {
        // Start-over playables apply the schedule, update ad state and then try an additional ad.
        // This order lets processFastForward see the currentAdBreak just computed. Other playables
        // only forward the playhead to the listener.
        currentPlayable?.let { playable ->
            if (playable.isStartOver) {
                // This check runs on every call, so the listener may receive the same pause ad
                // repeatedly.
                playerState?.pauseAd?.let {
                    if (it.pauseAdUrl.isNotEmpty()) {
                        listener?.showPauseAd(it)
                    }
                }

                resetScheduleUseCase.applyAdBreakSchedule(
                    AdBreakScheduler.ScheduleParams(
                        progressMillis = playhead,
                        playable = playable,
                        config = playerState,
                    ),
                )
                updateAdState(playable, playhead, true, isFastForwardEnabled, isLive)
                processFastForward(isFastForwardEnabled, playhead)
            } else {
                listener?.updatePlayhead(playhead)
            }
        }
    }

    /** Skips the ad break if it is eligible for ad skipping. */
    @VisibleForTesting
    fun skipAdBreak() {
        // Jumps to promoEnd, or to adBreakEnd when promoEnd is null, through updatePlayhead with
        // fast forward and live false. The skip event is tracked whenever a break is current, even
        // if both ends are null.
        currentPlayable?.let { playable ->
            if (playable.isStartOver) {
                currentAdBreak?.let { adBreak ->
                    (adBreak.promoEnd ?: adBreak.adBreakEnd)?.let { timeToSet ->
                        updatePlayhead(timeToSet.toLong(), false, false)
                    }
                    zTracker.track(AdsSkipEvent(currentPlayable?.contentId))
                }
            }
        }
    }

    @VisibleForTesting
    fun resetAdditionalAds() {
        // Does nothing when no playable is set.
        currentPlayable?.let { resetAdditionalAdsPlayedUseCase.copySchedules(it) }
    }

    @VisibleForTesting
    fun clearFastForwardAdBreak() {
        fastForwardAdBreak = null
    }

    fun setPositionProvider(provider: AdPositionProvider?) {
        positionProvider = provider
    }

    /** Sets the playable and starts or stops polling its playhead. */
    fun setPlayable(playable: PlayableStream?) {
        // Passing the same playable again changes nothing, so polling is not restarted. A null or
        // non-start-over playable clears the playable and its state and stops the timer.
        if (playable != currentPlayable) {
            if (playable != null && playable.isStartOver) {
                currentPlayable = playable

                // Any other start-over playable has no playerState.
                when (playable) {
                    is ReplaySource -> playerState = playable.gt12State
                    is RecordingSource -> playerState = playable.gt12State
                    else -> playerState = null
                }
                // startPolling also resets the reported breaks, the armed break and the additional
                // ads for the new playable.
                startPolling()
            } else {
                currentPlayable = null
                playerState = null
                stopTimer()
            }
        }
    }

    fun setListener(listener: AdPlaybackListener?) {
        this.listener = listener
    }

    @VisibleForTesting
    fun updatePlayableState() {
        // Runs only when a provider is set and the playable is ad-eligible. When
        // markExpiredAdBreaks reports a change, the state is rebuilt with fast forward fixed to
        // Blocked and the result goes to the listener.
        currentPlayable?.let { playable ->
            positionProvider?.let { provider ->
                if (playable.isAdEligible()) {
                    // Both values default to false when there is no playerState.
                    val isMuted = playerState?.isMuted ?: false
                    val isLive = playerState?.isLive ?: false
                    val position = provider.positionMillis()

                    val shouldUpdate = updateScheduleAndCheckIfAdFinishedUseCase.markExpiredAdBreaks(
                        AdBreakUpdater.UpdateParams(
                            timeMs = position,
                            playable = playable,
                        ),
                    )

                    if (shouldUpdate) {
                        val result = updatePlayableGt12StateUseCase.update(
                            UpdateParams(
                                playable = playable,
                                isFastForwardEnabled = FastForwardState.Blocked,
                                isLive = isMuted,
                                isAdPlaying = isLive,
                                pauseAdUrl = playerState?.title,
                                pauseAd = playerState?.pauseAd ?: PauseAd(0, ""),
                                isFastForwardEnabledFlag = playerState?.isAdShown ?: false,
                            ),
                        )
                        listener?.updatePlayable(result.playable)
                    }
                }
            }
        }
    }

    /** Starts a repeating timer that checks for we need to update the playable depending if it's an ad break.*/
    fun startPolling() {
        // Clearing here lets the breaks of the new playable be reported afresh.
        reportedAdBreaks.clear()
        fastForwardAdBreak = null
        // Cancelling first leaves a single repeating task running when polling restarts.
        simpleTimer.cancel()
        resetAdditionalAds()
        // Each tick runs three steps in order, and only for an ad-eligible playable: refresh the
        // schedule and state, look up the current break without notifying, then arm or check the
        // additional break.
        simpleTimer.startRepeating(0, POLLING_INTERVAL_MILLIS) {
            if (currentPlayable?.isAdEligible() == true) {
                updatePlayableState()
                updateAdStateOnly()
                checkFastForwardAd()
            }
        }
    }

    /** Stops the timer for checking the playhead status. */
    fun stopTimer() {
        simpleTimer.cancel()
    }

    @VisibleForTesting
    fun checkFastForwardAd() {
        // Arms a break only when the playable is ad-eligible, has an ad url, does not allow fast
        // forward and is accepted by the provider. Once a break is armed, later ticks only check
        // whether it has ended.
        currentPlayable?.let { playable ->
            positionProvider?.let { provider ->
                if (playable.isAdEligible() && hasAdUrl() &&
                    !playable.isFastForwardAllowed() && provider.isEligible(playable)
                ) {
                    if (fastForwardAdBreak == null) {
                        updateCurrentAdBreak(playable, provider.positionMillis())
                    } else {
                        checkAdBreakEnded(provider.positionMillis())
                    }
                }
            }
        }
    }

    @VisibleForTesting
    fun updateAdStateOnly() {
        // This timer path updates ad state without the pause ad, schedule reset, error check or
        // playhead push done by updatePlayhead.
        currentPlayable?.let { playable ->
            positionProvider?.let {
                updateAdState(
                    playable = playable,
                    playhead = it.positionMillis(),
                    notifyListener = false,
                    isFastForwardEnabled = false,
                    isLive = false,
                )
            }
        }
    }

    private fun updateAdState(
        playable: PlayableStream,
        playhead: Long,
        notifyListener: Boolean,
        isFastForwardEnabled: Boolean,
        isLive: Boolean,
    ) {
        // For a non-start-over playable nothing changes, and currentAdBreak keeps its value.
        if (!playable.isStartOver) return

        // A missing schedule list becomes an empty list, which finds no break.
        currentAdBreak = findCurrentPlayingAdBreakUseCase.findCurrentAdBreak(playhead, playable.streamInfo.scheduleList ?: listOf())

        val result = checkGt12FastForwardUseCase.resolve(
            AdBreakResolver2.ResolveParams(
                progressMillis = playhead,
                schedule = playable.streamInfo.scheduleList ?: listOf(),
                config = playerState,
                isLive = playable.isFastForwardAllowed(),
            ),
        )

        // Called after currentAdBreak is refreshed, so the event refers to the break just found.
        reportAdBreakStart(playable.contentId)

        // isAdPlaying is true only inside a break with a muted playerState. Without a playerState,
        // the ad-shown flag defaults to true here, where updatePlayableState uses false.
        val updateResult = updatePlayableGt12StateUseCase.update(
            UpdateParams(
                playable = playable,
                isFastForwardEnabled = result.isFastForwardEnabled,
                isLive = playerState?.isMuted ?: false,
                isAdPlaying = currentAdBreak != null && playerState?.isMuted == true,
                pauseAdUrl = playerState?.title,
                pauseAd = playerState?.pauseAd ?: PauseAd(0, ""),
                isFastForwardEnabledFlag = playerState?.isAdShown ?: true,
            ),
        )
        listener?.updatePlayable(updateResult.playable)

        // Only the updatePlayhead path checks for ad errors and pushes a position.
        if (notifyListener) {
            handleAdError(
                playable = updateResult.playable,
                isFastForwardEnabled = isFastForwardEnabled,
                isLive = isLive,
                isAdBreakActive = hasActiveAdBreak(),
            )
            // The position sent comes from the fast forward resolver, not from the incoming
            // playhead.
            listener?.updatePlayhead(result.position)
        }
    }

    /**
     * Ad-eligible means a replay or recording source that the marker eligibility check accepts.
     */
    private fun PlayableStream.isAdEligible(): Boolean = isSupportedPlayable() && gt12Content.isEligibleForMarkers(this)

    private fun PlayableStream.isSupportedPlayable(): Boolean {
        return this is ReplaySource || this is RecordingSource
    }

    /**
     * A null playerState or a blank title counts as having no ad url.
     */
    private fun hasAdUrl(): Boolean {
        return playerState?.title?.isNotBlank() ?: false
    }

    /**
     * Other playable types never allow fast forward.
     */
    private fun PlayableStream.isFastForwardAllowed(): Boolean {
        return when (this) {
            is ReplaySource -> streamInfo.isForwardSeekingAllowed && gt12State.isFastForwardEnabled != FastForwardState.Blocked
            is RecordingSource -> streamInfo.isForwardSeekingAllowed && gt12State.isFastForwardEnabled != FastForwardState.Blocked
            else -> false
        }
    }

    private fun handleAdError(
        playable: PlayableStream,
        isFastForwardEnabled: Boolean,
        isLive: Boolean,
        isAdBreakActive: Boolean,
    ) {
        val result = gt12ErrorHandler.check(
            FastForwardChecker.CheckParams(
                playable = playable,
                adBreakActive = isFastForwardEnabled,
                pauseAdActive = isLive,
                adsAllowed = isAdBreakActive,
            ),
        )
        // Only a FastForwardError reaches the listener. Other results are ignored.
        if (result is FastForwardChecker.FastForwardResult.FastForwardError) {
            listener?.onAdError(result.errorMessage)
        }
    }

    /**
     * Receives every output of the tracker: updated playables, additional ads, pause ads, playhead
     * positions and errors.
     */
    interface AdPlaybackListener {
        fun updatePlayable(playable: PlayableStream)
        fun playAd(url: String, durationMillis: Long)
        fun showPauseAd(pauseAd: PauseAd)
        fun updatePlayhead(playhead: Long)
        fun onAdError(message: AdError)
    }

    /**
     * Supplies the position in milliseconds and whether a playable is eligible for additional ads.
     * Without a provider the timer steps do nothing.
     */
    interface AdPositionProvider {
        fun positionMillis(): Long
        fun isEligible(playable: PlayableStream): Boolean
    }

    companion object {
        private const val POLLING_INTERVAL_MILLIS = 1_000L
    }
}
