package tracking

import com.lanvonex.core.tracking.Tracking

/**
 * Tells which tracking object a teaser at an adapter position of a collection reports its actions
 * with.
 */
interface CollectionTrackingProvider {
    fun getTrackingObject(position: Int): Tracking.TrackingObject
}
