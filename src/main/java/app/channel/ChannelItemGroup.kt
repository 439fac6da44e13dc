/*
 * Holds a named group of channel entries, each pairing a Channel2 with its ProgramInfo.
 */
package app.channel

import com.lanvonex.core.model.ProgramInfo
import factory.Channel2
import kotlin.Pair as StatusIntegerPair

data class ChannelItemGroup(
    val name: String,
    val channelDataList: List<StatusIntegerPair<Channel2, ProgramInfo>>
)
