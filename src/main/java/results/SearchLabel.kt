/*
 * Each subclass carries just the data needed to open one kind of search result: a programme, a
 * recording, a VOD movie or series, a topic, a tag by name and id, a channel by id, or partner app
 * data; EmptyLabel carries no target at all.
 */
package results

import com.lanvonex.core.component.external.ExternalAppData
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodSeries

/**
 * What opens when a search result is tapped.
 */
sealed class SearchLabel

data class ProgramLabel(val programInfo: ProgramInfo) : SearchLabel()

data class RecordingLabel(val recordingInfo: RecordingInfo) : SearchLabel()

data class TopicLabel(val topic: String) : SearchLabel()

data class TagLabel(val tagName: String, val tagId: String) : SearchLabel()

data class VodMovieLabel(val vodMovie: VodMovie) : SearchLabel()

data class VodSeriesLabel(val vodSeries: VodSeries) : SearchLabel()

data class ChannelLabel(val channelId: String) : SearchLabel()

data class ExternalLabel(val externalAppData: ExternalAppData) : SearchLabel()

object EmptyLabel : SearchLabel()
