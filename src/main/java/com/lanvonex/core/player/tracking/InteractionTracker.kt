/*
 * Wraps the fields of one InteractionTrackingData, in order, into a StreamRequestEvent and hands
 * it to the tracker at once; nothing is returned or kept.
 */
package com.lanvonex.core.player.tracking

import com.lanvonex.core.tracking.model.InteractionTrackingData
import app.tracking.events.StreamRequestEvent
import tracker.ZTracker

class InteractionTracker(private val zTracker: ZTracker) {
    fun track(interactionTrackingData: InteractionTrackingData) {
        zTracker.track(
            StreamRequestEvent(
                interactionTrackingData.interaction,
                interactionTrackingData.collectionId,
                interactionTrackingData.teaserRelativeIndex,
                interactionTrackingData.seldeMexIds,
                interactionTrackingData.seldeMexTypes,
            ),
        )
    }
}
