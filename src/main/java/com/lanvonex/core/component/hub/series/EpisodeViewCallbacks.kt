/*
 * Contract through which the series page reports episode selection, episode click actions with
 * their tracking data, and episode recording state changes.
 */
package com.lanvonex.core.component.hub.series

import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.tracking.Tracking

/**
 * Callbacks for the episodes shown on a series page.
 */
interface EpisodeViewCallbacks {
    fun onEpisodeSelected(
        episodeViewState: EpisodeViewState,
    )

    fun onEpisodeAction(
        action: EpisodeClickAction,
        trackingObject: Tracking.TrackingObject,
    )

    /**
     * This callback has an empty default body, so implementers may leave it out.
     */
    fun onEpisodeStateUpdated(
        episodeViewState: EpisodeViewState,
        recordingViewState: RecordingItemState,
    ) {
    }
}
