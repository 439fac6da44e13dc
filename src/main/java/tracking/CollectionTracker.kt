package tracking

import com.lanvonex.core.tracking.CollectionLayout
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.model.InteractionTrackingData

/**
 * What a hub row reports its taps with: the hub knows its id and the row's place, the row adds
 * its collection, layout and, for a teaser tap, the interaction data.
 */
interface CollectionTracker {
    fun getCollectionTrackingObject(collectionId: String, collectionLayout: CollectionLayout): Tracking.TrackingObject

    fun getInteractionTrackingObject(
        collectionId: String,
        collectionLayout: CollectionLayout,
        interactionTrackingData: InteractionTrackingData
    ): Tracking.TrackingObject
}
