package teaser

import recording.usecase.IsSeriesRecordingActive
import teaserstate.ActionsState

/**
 * A TV series teaser; [recordingState] tells whether the series is being recorded.
 */
data class SeriesTeaser(
    override val id: String?,
    override val title: String?,
    override val subtitle: String?,
    override val imageUrl: String?,
    override val logoUrl: String?,
    val recordingState: SeriesRecordingState,
    val actions: ActionsState
) : Teaser2(id, title, subtitle, imageUrl, logoUrl) {

    data class SeriesRecordingState(val isActive: Boolean)
}
