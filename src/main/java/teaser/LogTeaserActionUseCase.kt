package teaser

import app.teaser.action.CollectionAction
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher

/**
 * Reports a teaser action to the trackers: the kind of action, the collection it was taken in
 * ([trackingObject]) and the teaser collections category.
 */
class LogTeaserActionUseCase(private val trackingDispatcher: TrackingDispatcher) {

    fun execute(teaserAction: CollectionAction, trackingObject: Tracking.TrackingObject) {
        trackingDispatcher.trackAction(
            Tracking.PlaybackEvents.OPEN,
            teaserAction::class.java.simpleName,
            trackingObject,
            Tracking.ActionEvents.TEASER_COLLECTIONS,
            trackingObject.analyticsName
        )
    }
}
