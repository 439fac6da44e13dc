/*
 * Each row type of the search results holds what its view shows and derives its label, the tap
 * target, from its own data on every read. Show and recording rows wrap their programme or
 * recording info, channel rows their id, VOD rows hand back their action as it is, and partner
 * content turns its action into an ExternalLabel or an EmptyLabel.
 */
package results

import android.net.Uri
import com.lanvonex.core.component.external.InstalledExternalAppData
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.model.ImageStyle
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.TeaserMetadataViewState
import com.lanvonex.core.model.VodSeries
import teaser.ExtraInfo
import teaser.Label
import teaser.AvailabilityState
import viewstate.DeepLinkLabel
import viewstate.DialogLabel
import viewstate.NoLabel
import viewstate.RecordingSearchAction

/**
 * One row of the search results; [label] is what opens when it is tapped.
 */
sealed class SearchResultItem {
    /**
     * Show, channel and recording rows build a new label on each access; as data classes, equal
     * rows still yield equal labels.
     */
    abstract val label: SearchLabel
}

data class ShowSearchResult(
    val title: String,
    val episodeTitle: String?,
    val startTimeInMillis: Long,
    val endTimeInMillis: Long,
    val progress: Float?,
    val imageUrl: Uri?,
    val channelName: String?,
    val channelIconUrl: Uri?,
    val channelAvailable: Boolean,
    val programInfo: ProgramInfo,
    val onAir: Boolean,
    val dateTime: String,
    val recordingState: RecordingItemState?,
    val channelId: String?,
    val showLabel: ShowLabel
) : SearchResultItem() {
    /**
     * Only programInfo feeds the tap target; the title, times and showLabel play no part in it.
     */
    override val label: SearchLabel get() = ProgramLabel(programInfo)
}

data class ChannelSearchResult(
    val cid: String,
    val name: String,
    val iconUrl: Uri?,
    val isAvailable: Boolean
) : SearchResultItem() {
    override val label: SearchLabel get() = ChannelLabel(cid)
}

data class RecordingSearchResult(
    val title: String,
    val episodeTitle: String?,
    val channelImageUri: Uri?,
    val start: Long,
    val end: Long,
    val time: String,
    val imageUri: Uri?,
    val recordingViewState: RecordingItemState,
    val action: RecordingSearchAction
) : SearchResultItem() {
    /**
     * The recording opened is the one inside the action, not one rebuilt from this row's title and
     * times.
     */
    override val label: SearchLabel get() = RecordingLabel(action.recordingInfo)
}

data class VodMovieSearchResult(
    val title: String,
    val subtitle: String?,
    val description: String?,
    val style: ImageStyle,
    val extraInfo: ExtraInfo?,
    val brandLogoUrl: String?,
    val badge: Label?,
    val thumbnailUrl: String?,
    val ribbon: AvailabilityState,
    val teaserMetadata: TeaserMetadataViewState,
    val action: VodMovieLabel
) : SearchResultItem() {
    /**
     * The movie action already is a VodMovieLabel, so it is returned as the label unchanged.
     */
    override val label: SearchLabel get() = action
}

data class VodSeriesSearchResult(
    val title: String,
    val subtitle: String?,
    val description: String?,
    val style: ImageStyle,
    val seasonCount: Int,
    val ribbon: String?,
    val teaserMetadata: TeaserMetadataViewState,
    val brandLogoUrl: String?,
    val action: VodSeriesLabel
) : SearchResultItem() {
    override val label: SearchLabel get() = action

    /**
     * Reads the series out of the action; the row keeps no separate copy of it.
     */
    val vodSeries: VodSeries get() = action.vodSeries
}

data class ExternalContentSearchResult(
    val title: String,
    val callToAction: String?,
    val description: String?,
    val imageUri: String?,
    val logoUri: String?,
    val teaserMetaData: TeaserMetadataViewState,
    val action: viewstate.ShowLabel
) : SearchResultItem() {
    /**
     * A partner app that is not installed, or that asks first, opens its dialog; an installed one
     * opens the same dialog with the content's deep link behind its open button.
     */
    override val label: SearchLabel
        get() = when (action) {
            is DialogLabel -> ExternalLabel(action.externalAppData)
            is DeepLinkLabel -> ExternalLabel(InstalledExternalAppData(title, null, null, null, action.deepLink))
            // Partner content without an action yields EmptyLabel; a deep link above is wrapped as
            // installed-app data carrying only the row title and the link, with the three middle
            // fields left null.
            NoLabel -> EmptyLabel
        }
}
