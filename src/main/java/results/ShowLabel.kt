package results

import com.lanvonex.core.model.ProgramInfo

/**
 * The second line of a show result: the channel of a show on air, the show itself, or, where the
 * channel can't be watched, the title and the channel name.
 */
sealed class ShowLabel

data class ChannelShowLabel(val channelName: String) : ShowLabel()

data class ProgramShowLabel(val programInfo: ProgramInfo) : ShowLabel()

data class TitleShowLabel(val title: String?, val channelName: String?) : ShowLabel()
