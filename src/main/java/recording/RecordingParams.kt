package recording

import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import factory.Channel2
import localrecording.ProgramRecordingInfo

/**
 * What RecordingViewStateProvider needs to know of a show whose recordability was worked out
 * before: its cloud recording (and whether it plays), its local recording and the channel.
 */
data class RecordingParams(
    val isRecordingPlaying: IsRecordingPlaying? = null,
    val isRecordable: Boolean = false,
    val isSeriesRecordable: Boolean = false,
    val channel: Channel2? = null,
    val isSeriesSummaryKnown: Boolean = false,
    val programRecordingInfo: ProgramRecordingInfo? = null,
)
