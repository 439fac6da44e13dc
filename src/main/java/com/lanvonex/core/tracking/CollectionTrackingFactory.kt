/*
 * Builds tracking ids for collection, hub and grid-teaser views by joining fixed prefixes and ids
 * with underscores. Underscores inside each id are first turned into hyphens, so the underscores
 * between parts stay unambiguous.
 */
package com.lanvonex.core.tracking

import com.lanvonex.core.tracking.model.InteractionTrackingData

class CollectionTrackingFactory {

    /**
     * For example, grid true with id "a_b" gives "grid_a-b".
     */
    fun createCollectionTracking(isGrid: Boolean, collectionId: String): Tracking.TrackingObject {
        val adId = if (isGrid) {
            "grid"
        } else {
            "hub"
        }
        return Tracking.TrackingObject("${adId}_${sanitizeSegment(collectionId)}")
    }

    fun createHubTracking(
        hubId: String?,
        index: Int?,
        collectionLayout: CollectionLayout,
        interactionTrackingData: InteractionTrackingData
    ): Tracking.TrackingObject {
        // This part is empty when there is no teaser index.
        val teaserPart = interactionTrackingData.teaserAbsoluteIndex?.let {
            "_teaser_$it"
        }.orEmpty()
        // For example, hubId "my_hub", index 2, a non-grid layout with trackingName t,
        // collectionId "c_1" and teaser index 3 give "hub_my-hub_2_t_c-1_teaser_3". A null index
        // becomes 0. A GRID layout drops the index and gives "hub_my-hub_t_c-1_teaser_3".
        return Tracking.TrackingObject(
            "hub_${sanitizeSegment(
                hubId
            )}_${
                if (collectionLayout != CollectionLayout.GRID) {
                    "${index ?: 0}_${collectionLayout.trackingName}"
                } else {
                    collectionLayout.trackingName
                }
            }_${sanitizeSegment(
                interactionTrackingData.collectionId
            )}$teaserPart",
            interactionTrackingData = interactionTrackingData
        )
    }

    fun createGridTeaserTracking(collectionId: String, interactionTrackingData: InteractionTrackingData): Tracking.TrackingObject {
        return Tracking.TrackingObject(
            "grid_${sanitizeSegment(collectionId)}_teaser_${interactionTrackingData.teaserAbsoluteIndex}", interactionTrackingData = interactionTrackingData
        )
    }

    /**
     * A null suffix is written as the text "null", so ("abc", 4, null) gives "abc/4-null".
     */
    fun formatCollectionKey(cid: String, position: Int, suffix: String?) = "$cid/$position-$suffix"

    // A null segment becomes the text "null".
    private fun sanitizeSegment(string: String?) = string.toString().replace('_', '-')
}
