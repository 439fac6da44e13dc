/*
 * Base zapping entry wrapping program info; create builds a ChannelZappingItem when a cid is
 * given.
 */
package zapping.datasources

import com.lanvonex.core.model.ProgramBaseInfo

open class ZappingItem(
    val programBaseInfo: ProgramBaseInfo
) {
    companion object {
        @JvmStatic
        fun create(cid: String?, programBaseInfo: ProgramBaseInfo): ZappingItem {
            // Both a null and an empty cid fall back to a plain item.
            return if (cid.isNullOrEmpty()) {
                ZappingItem(programBaseInfo)
            } else {
                ChannelZappingItem(cid, programBaseInfo)
            }
        }
    }

}
