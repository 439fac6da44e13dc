package com.lanvonex.core.component.hub.series

import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.tracking.Tracking
import app.ui.base.BaseHubView

interface SeriesView : BaseHubView {
    /**
     * The series page shows no loading state of its own.
     */
    override fun showLoading() {}

    fun clear() {}

    fun onRetry() {}

    fun onBackPressed() {}

    /**
     * Unlike the defaulted hooks, this must be implemented.
     */
    fun onProgramPlayRequested(programId: Long, trackingObject: Tracking.TrackingObject)

    fun showSeries(seriesViewState: SeriesViewState)

    fun onSeasonOpened(seasonNumber: Int, cid: String)

    /**
     * The action list is shown as given, and nothing here filters it.
     */
    fun onBottomSheetOpened(
        episodeViewState: EpisodeViewState,
        bottomSheetActionItemList: List<RecordingItemState.RecordingAction>,
    ) {}

    fun onDialogDismissed() {}

    fun onSeasonChanged(seasonNumber: Int)

    fun onNavigateBack()

    fun onChannelClicked(cid: String, title: String)

    fun onRecordingRequested(
        programId: Long,
        cid: String,
        trackingObject: Tracking.TrackingObject,
        enabled: Boolean,
    )

    fun onRecordingToggled(programId: Long, cid: String, trackingObject: Tracking.TrackingObject)

    fun onPlayClicked(cid: String, trackingObject: Tracking.TrackingObject)

    /**
     * Asks before cancelling the recording being played; the action cancels it.
     */
    fun showCancelConfirmation(action: () -> Unit)

    fun onSeriesRecorded()

    fun showRecordingLimitError()

    fun showGenericError()

    fun onSeriesRemoved()

    fun showRemoveSeriesError()

    /**
     * A recording of the given title was removed; the user may still undo it.
     */
    fun showRecordingStarted(title: String, recordingId: Long)

    fun onUnDeleteSuccess()

    fun showUnDeleteError()

    fun onLocalRecordingSuccess() {}

    fun showLocalRecordingCancelled() {}

    fun onLocalRecordingCancelFailed()
}
