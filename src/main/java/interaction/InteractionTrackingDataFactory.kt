package interaction

import app.tracking.events.StreamRequestEvent
import com.lanvonex.core.tracking.model.InteractionTrackingData
import teaser.Teaser2

/**
 * The interaction data of a tap on the teaser at [position] of a collection: the absolute index
 * is the adapter position, the relative one the first position of the same teaser in the list
 * (a looping marquee shows some teasers twice).
 */
object InteractionTrackingDataFactory {

    fun create(collectionId: String, position: Int, teasers: List<Teaser2>): InteractionTrackingData {
        val teaserId = teasers.getOrNull(position)?.id
        return InteractionTrackingData(
            StreamRequestEvent.UserInteraction.DefaultInteraction,
            collectionId,
            teaserAbsoluteIndex = position,
            teaserRelativeIndex = teasers.indexOfFirst { it.id == teaserId }.takeIf { it >= 0 },
            seldeMexIds = mutableListOf(collectionId)
        )
    }
}
