/*
 * Zapping item bound to a channel id. Equality and hash use only cid, so two items for the same
 * channel are equal even when their program info differs.
 */
package zapping.datasources

import com.lanvonex.core.model.ProgramBaseInfo

class ChannelZappingItem(
    val cid: String,
    programBaseInfo: ProgramBaseInfo,
) : ZappingItem(programBaseInfo) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChannelZappingItem

        if (cid != other.cid) return false

        return true
    }

    override fun hashCode(): Int {
        return cid.hashCode()
    }
}
