/*
 * Delegates everything to a ChannelZappingList except getItem. There, recalledChannelItem replaces
 * the entry whose cid matches the recalled item's cid.
 */
package zapping.datasources

import factory.Channel2

class RecalledChannelZappingList(
    val channelZappingList: ChannelZappingList,
    private val recalledChannelItem: ZappingItem
) : ZappingList {
    override fun contains(item: ZappingItem) = channelZappingList.contains(item)
    override fun indexOfChannel(channel: Channel2?) = channelZappingList.indexOfChannel(channel)
    override fun getChannel(index: Int) = channelZappingList.getChannel(index)
    override fun count() = channelZappingList.count()
    override fun getItem(index: Int): ZappingItem? {
        val item = channelZappingList.getItem(index) as ChannelZappingItem?

        return if (item != null) {
            // For example, if position 3 holds cid "a" and the recalled item's cid is "a",
            // getItem(3) returns the recalled item; other positions return the list's own item.
            if (item.cid == recalledChannelItem.programBaseInfo.getCid()) {
                recalledChannelItem
            } else {
                item
            }
        } else {
            null
        }
    }
    override fun indexOf(item: ZappingItem) = channelZappingList.indexOf(item)
    override fun indexOfCid(cid: String?) = channelZappingList.indexOfCid(cid)
}
