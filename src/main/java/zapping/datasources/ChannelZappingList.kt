/*
 * Wraps a list of ChannelListSelectorData as a ZappingList keyed by each entry's channelData.cid.
 * Every lookup is a linear scan that returns the first matching position, or -1 when nothing
 * matches. Positions line up one to one with the wrapped list.
 */
package zapping.datasources

import com.lanvonex.mobile.views.ChannelListSelectorData
import factory.Channel2

class ChannelZappingList(private val channelListSelectorData: List<ChannelListSelectorData>) : ZappingList {
    override fun contains(item: ZappingItem): Boolean {
        // Plain ZappingItems carry no cid, so they are never reported as contained.
        return if (item is ChannelZappingItem) {
            val cid = item.cid
            val index = channelListSelectorData.indexOfFirst { it.channelData.cid == cid }
            index != -1
        } else {
            false
        }
    }
    override fun indexOfChannel(channel: Channel2?): Int {
        if (channel != null) {
            val index = channelListSelectorData.indexOfFirst { it.channelData.cid == channel.cid }
            return index
        }
        return -1
    }
    override fun getChannel(index: Int): Channel2? {
        // getOrNull turns an out-of-range index, negative included, into null instead of throwing.
        return channelListSelectorData.getOrNull(index)?.channelData
    }
    override fun count() = channelListSelectorData.size
    override fun getItem(index: Int): ZappingItem? {
        return if (index in 0 until channelListSelectorData.size) {
            // Returns the item stored with the selector entry rather than building one from the
            // channel.
            channelListSelectorData[index].zappingItem
        } else {
            null
        }
    }
    override fun indexOf(item: ZappingItem): Int {
        return if (item is ChannelZappingItem) {
            channelListSelectorData.indexOfFirst { it.channelData.cid == item.cid }
        } else {
            -1
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelZappingList) return false

        if (channelListSelectorData != other.channelListSelectorData) return false

        return true
    }

    override fun indexOfCid(cid: String?): Int {
        // A null cid gives -1 without scanning.
        return cid?.let { id ->
            channelListSelectorData.indexOfFirst { it.channelData.cid == id }
        } ?: -1
    }

    override fun hashCode(): Int = channelListSelectorData.hashCode()

    override fun toString(): String =
        "ChannelZappingList(channelListSelectorData=" + channelListSelectorData + ")"
}
