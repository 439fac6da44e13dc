/*
 * Position-based contract for zapping sources, with lookups by item, channel or cid that return
 * positions.
 */
package zapping.datasources

import factory.Channel2

interface ZappingList {

    fun contains(item: ZappingItem): Boolean

    fun indexOfChannel(channel: Channel2?): Int

    fun getChannel(index: Int): Channel2?

    fun count(): Int

    fun getItem(index: Int): ZappingItem?

    fun indexOf(item: ZappingItem): Int

    fun indexOfCid(cid: String?): Int
}
