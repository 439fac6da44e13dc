/*
 * Declares the callbacks a player controls view sends to its host. They cover starting timeshift
 * or replay, changing or starting a channel, pausing, toggling controls and program info,
 * reporting playback state, tracking screens and opening content pages. It is a contract only,
 * with no state or required call order.
 */
package com.lanvonex.core.views

import app.ad.ReplayAdType
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.tracking.Tracking.TrackingObject

interface PlayerControlsListener {
    /**
     * The start position is in milliseconds but the registration time is in seconds, so the two
     * units must not be mixed.
     */
    fun onTimeshiftStart(
            cid: String,
            trackingObject: TrackingObject,
            startPositionInMs: Long,
            registeredAtInSecs: Int,
            playWhenReady: Boolean
    )

    fun onPause()

    fun onChannelChange(cid: String, trackingObject: TrackingObject)

    fun onReplayStart(
            programInfo: ProgramInfo,
            trackingObject: TrackingObject,
            startPosition: Long,
            playWhenReady: Boolean,
            replayAdState: ReplayAdType
    )

    fun showProgramInfo(programBaseInfo: ProgramBaseInfo)

    fun setPlaybackState(state: Int)

    fun showControls()

    fun hideControls()

    fun onScreenStart(cid: String)

    /**
     * Reports a screen view under its analytics name.
     */
    fun trackScreen(screenName: String)

    /**
     * Opens the page of the content with this watch id.
     */
    fun openPage(watchId: String?, trackingObject: TrackingObject)
}
