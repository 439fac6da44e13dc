/*
 * ZappingList holding exactly one item at position 0. Matches compare programBaseInfo rather than
 * the items themselves. Channel lookups ignore their input: indexOfChannel answers 0 for any
 * argument, null included, and getItem ignores its index.
 */
package zapping.datasources

import factory.Channel2

class OneItemZappingDataSource(
    private val item: ZappingItem
) : ZappingList {

    override fun contains(item: ZappingItem): Boolean {
        return this.item.programBaseInfo == item.programBaseInfo
    }

    override fun indexOfChannel(channel: Channel2?) = 0

    /**
     * No channel is ever exposed, even at index 0.
     */
    override fun getChannel(index: Int): Channel2? = null
    override fun count(): Int = 1

    override fun getItem(index: Int) = item

    override fun indexOf(item: ZappingItem) =
        if (this.item.programBaseInfo == item.programBaseInfo) {
            0
        } else {
            -1
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneItemZappingDataSource) return false

        if (item != other.item) return false

        return true
    }

    override fun indexOfCid(cid: String?): Int {
        return if (cid != null && item.programBaseInfo.getCid() == cid) {
            0
        } else {
            -1
        }
    }

    override fun hashCode(): Int = item.hashCode()
}
