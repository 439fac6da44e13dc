/*
 * Declares what a player screen must handle, on top of the recording controls it inherits. This
 * covers loading and lifecycle signals (pause, stop, release, player error, ad error), starts of
 * timeshift and replay, channel changes, switching to live, program info and controls visibility.
 * It also takes pushed view states for stream info, controls and progress, and holds no state of
 * its own.
 */
package com.lanvonex.core.views

import app.ad.ReplayAdType
import com.lanvonex.core.component.player.PlayerControlStreamInfoViewState
import com.lanvonex.core.component.player.PlayerControlsViewState
import com.lanvonex.core.component.recording.RecordingControls
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.tracking.Tracking.TrackingObject

interface PlayerView : RecordingControls {
    fun onLoadingStarted()

    /**
     * As in the listener contract, the start position is in milliseconds and the registration time
     * in seconds.
     */
    fun onTimeshiftStart(
        cid: String,
        trackingObject: TrackingObject,
        startPositionInMs: Long,
        registeredAtInSecs: Int,
        playWhenReady: Boolean
    )

    fun onPlayerPaused()

    fun onRecordingStopped()

    fun onPlayerStopped()

    fun onReplayStart(
        programInfo: ProgramInfo,
        trackingObject: TrackingObject,
        startPosition: Long,
        playWhenReady: Boolean,
        replayAdState: ReplayAdType
    )

    fun onSwitchToLive()

    fun showProgramInfo(programBaseInfo: ProgramBaseInfo)

    fun hideProgramInfo()

    fun setPlaybackState(state: Int)

    fun onChannelChange(cid: String, trackingObject: TrackingObject)

    fun showControls()

    fun hideControls()

    fun onPlayerReleased()

    fun onPlayerError()

    fun onAdError(adError: AdError)

    fun setPlayerControlStreamInfoViewState(state: PlayerControlStreamInfoViewState)

    fun setPlayerControlsViewState(state: PlayerControlsViewState)

    fun setProgress(progress: ViewProgress)

    fun onLoadingFinished()
}
