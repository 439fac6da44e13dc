/*
 * Callback contract for what a hub screen's user can trigger and the results the screen must show.
 * It merges the program, series, hub, VOD movie and VOD series listeners with navigation clicks,
 * recording toggles and recording feedback. Several members have empty default bodies, so
 * implementers override only those they handle.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.component.external.ExternalAppData
import com.lanvonex.core.component.hub.series.SeriesActionListener
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.tracking.Tracking
import program.ProgramActionListener
import app.ui.base.BaseHubView
import teaser.EditorialPageTeaser
import teaser.ProgramTeaser
import vodmovie.VodMovieActionListener
import vodseries.VodSeriesActionListener

interface HubViewListener : ProgramActionListener, SeriesActionListener, HubActionListener,
    BaseHubView, VodMovieActionListener, VodSeriesActionListener {
    fun onExternalAppClicked(item: ExternalAppData)
    fun onRefresh()
    fun onShowDetails(epgId: String)

    /**
     * Empty default, so implementers with nothing to clear need not override it.
     */
    fun clear() {}

    fun onWatchRecording(recording: RecordingWatchIntentParams)
    fun onVodEpisodeClicked(
        vodEpisodePlayableData: VodEpisodePlayableData,
        vodStatus: VodStatus?,
        trackingObject: Tracking.TrackingObject
    )
    fun onSeldeMexClicked(id: String, title: String?)

    /**
     * The default does nothing, so editorial teaser clicks are ignored unless this is overridden.
     */
    fun onEditorialTeaserClicked(editorialPageTeaser: EditorialPageTeaser) {}
    fun onTeaserClicked(id: String)
    /**
     * Empty default, so offline recording clicks are ignored unless an implementer overrides it.
     */
    fun onOfflineRecordingClicked(
        offlineLocalRecording: OfflineLocalRecording,
        trackingReferenceLabel: Tracking.TrackingObject
    ) {
    }

    /**
     * The default ignores the long click and its list of recording actions.
     */
    fun onProgramTeaserLongClicked(
        programTeaser: ProgramTeaser,
        bottomSheetActionItemList: List<RecordingItemState.RecordingAction>
    ) {
    }

    fun onVodMovieClicked(
        vodMovie: VodMovie,
        vodStatus: VodStatus?,
        term: Term?,
        trackingObject: Tracking.TrackingObject
    )

    fun onRecordingToggled(
        programId: String,
        shouldRecord: Boolean,
        trackingXps: Tracking.TrackingObject
    )

    fun onSeriesClicked(seriesId: String, tabToSelect: String)
    /**
     * programId is numeric here, while onShowDetails and onRecordingToggled take string ids.
     */
    fun onProgramClicked(
        programId: Long,
        imageAssetId: String,
        trackingObject: Tracking.TrackingObject,
        disableOfflineRecording: Boolean
    )

    /** A recording was scheduled. */
    fun showSuccess()

    fun hideLoading()

    fun showStopSeriesRecordingError()

    /** A local recording was cancelled: the content is loaded again. */
    fun refreshAfterCancel()

    fun showCancelError()

    /**
     * A recording was cancelled; the dialog offers to undo it (programId names the recording).
     */
    fun showCancelRecordingDialog(title: String, programId: Long)

    /**
     * The recording to cancel plays right now: onConfirm cancels it once the user agrees.
     */
    fun showCancelPlayingDialog(onConfirm: () -> Unit)

    /**
     * Reports that the undo offered by showCancelRecordingDialog succeeded; showUndeleteError
     * reports that it failed.
     */
    fun showUndeleteSuccess()

    fun showUndeleteError()
}
