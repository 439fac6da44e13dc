/*
 * Declares one entry point for each kind of playback request: live, replay, timeshift, trailer,
 * recording, VOD movie, VOD episode and LPVR timeshift, plus attachPlayerView. WatchPresenter
 * calls these for user actions such as channel changes. It also calls them to re-send the current
 * playable's request when stream properties arrive, and then passes fromIntent as true wherever an
 * entry takes it.
 */
package com.lanvonex.core.views

import app.ad.ReplayAdType
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.watchintent.LpvrTimeshiftWatchIntentParam
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.tracking.Tracking.TrackingObject
import com.lanvonex.playbacksdk.media.StreamProperties

interface WatchIntentHandler {
    /**
     * skipConfirmation and fromIntent default to false, so a plain channel change passes only cid
     * and tracking; a null trackingObject is accepted.
     */
    fun onLiveWatchIntentParams(
            cid: String,
            trackingObject: TrackingObject?,
            skipConfirmation: Boolean = false,
            fromIntent: Boolean = false
    )

    /**
     * Takes the replay's ad state explicitly; the confirmation and intent flags default to false
     * as in the live entry.
     */
    fun onRecallWatchIntent(
            programInfo: ProgramInfo,
            trackingObject: TrackingObject?,
            startPosition: Long,
            playWhenReady: Boolean,
            replayAdState: ReplayAdType,
            skipConfirmation: Boolean = false,
            fromIntent: Boolean = false
    )

    fun onTimeshiftWatchIntent(
            cid: String,
            trackingObject: TrackingObject?,
            startPositionInMs: Long,
            registeredAtInSecs: Int,
            playWhenReady: Boolean,
            fromIntent: Boolean = false
    )

    /**
     * Unlike the live, replay and timeshift entries, trailer and recording require a non-null
     * trackingObject and an explicit fromIntent with no default.
     */
    fun onVodTrailerWatchIntent(
            vodTrailerInfo: VodTrailerInfo,
            trackingObject: TrackingObject,
            startPosition: Long,
            fromIntent: Boolean
    )

    fun onRecordingWatchIntent(
            recordingInfo: RecordingInfo,
            trackingObject: TrackingObject,
            startPosition: Long,
            playWhenReady: Boolean,
            fromIntent: Boolean

    )

    /**
     * vodStatus and svodTerm may be null; streamProperties has no default here, whereas the
     * episode entry defaults it to null.
     */
    fun onVodMovieWatchIntent(
            vodMovie: VodMovie,
            vodStatus: VodStatus?,
            svodTerm: Term?,
            trackingObject: TrackingObject?,
            startPosition: Long,
            streamProperties: StreamProperties?
    )

    fun onVodEpisodeWatchIntent(
            vodEpisodePlayableData: VodEpisodePlayableData,
            vodStatus: VodStatus?,
            trackingObject: TrackingObject?,
            startPosition: Long,
            streamProperties: StreamProperties? = null
    )

    /**
     * Takes all of its inputs as one parameter object; WatchPresenter hands over a copy of the
     * playable's params.
     */
    fun onLpvrTimeshiftWatchIntent(params: LpvrTimeshiftWatchIntentParam)

    /**
     * Called when the user pauses, after the presenter has cancelled its edge timer: the host
     * registers timeshift for the live stream (PlayerHostFragment.attachPlayerView).
     */
    fun attachPlayerView()
}
