/*
 * Puts firstItem in front of another ZappingList, so every inner position moves up by one and
 * count grows by one. Lookups check firstItem first, by programBaseInfo or cid, and then defer to
 * the inner list with the index shifted.
 */
package zapping.datasources

import factory.Channel2

class RetainedItemZappingList(
    val zappingList: ZappingList,
    private val firstItem: ZappingItem
) : ZappingList {
    override fun contains(item: ZappingItem): Boolean {
        return if (firstItem.programBaseInfo == item.programBaseInfo) {
            true
        } else {
            zappingList.contains(item)
        }
    }
    /**
     * Inner index 2 becomes 3 here, since position 0 belongs to firstItem.
     */
    override fun indexOfChannel(channel: Channel2?) = zappingList.indexOfChannel(channel) + 1
    /**
     * The reverse shift: outer index 3 asks the inner list for index 2.
     */
    override fun getChannel(index: Int) = zappingList.getChannel(index - 1)
    override fun count() = zappingList.count() + 1
    override fun getItem(index: Int): ZappingItem? {
        return if (index == 0) {
            firstItem
        } else {
            zappingList.getItem(index - 1)
        }
    }
    override fun indexOf(item: ZappingItem) = if (item.programBaseInfo == firstItem.programBaseInfo) {
        0
    } else {
        zappingList.indexOf(item) + 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetainedItemZappingList) return false

        if (zappingList != other.zappingList) return false
        if (firstItem != other.firstItem) return false

        return true
    }
    override fun indexOfCid(cid: String?): Int {
        return if (cid != null) {
            if (firstItem.programBaseInfo.getCid() == cid) {
                0
            } else {
                zappingList.indexOfCid(cid) + 1
            }
        } else {
            -1
        }
    }

    /**
     * Combines both parts with the usual 31 multiplier, matching the two fields compared in
     * equals.
     */
    override fun hashCode(): Int = zappingList.hashCode() * 31 + firstItem.hashCode()
}
