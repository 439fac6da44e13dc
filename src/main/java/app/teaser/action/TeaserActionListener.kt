/*
 * Callback contract for teaser interactions, where only onCollectionActionTriggered must be
 * implemented and receives each action together with its tracking object. The three click
 * callbacks have empty default bodies, so an implementer overrides only the ones it needs.
 */
package app.teaser.action

import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.tracking.Tracking
import teaser.EditorialPageTeaser
import teaser.ProgramTeaser

interface TeaserActionListener {

    fun onCollectionActionTriggered(collectionAction: CollectionAction, trackingObject: Tracking.TrackingObject)

    fun onProgramTeaserClicked(programTeaser: ProgramTeaser) {
    }

    fun onEditorialPageTeaserClicked(editorialPageTeaser: EditorialPageTeaser) {
    }

    fun onProgramRecordingStateClicked(programTeaser: ProgramTeaser, recordingViewState: RecordingItemState) {
    }
}
