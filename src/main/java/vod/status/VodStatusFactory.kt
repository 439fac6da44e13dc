/*
 * Builds a VodStatus from a few known fields and fills the rest with fixed defaults.
 */
package vod.status

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodQuality
import com.lanvonex.core.model.VodStatus

object VodStatusFactory {

    fun createStatus(
        teasableType: TeasableType,
        teasableId: String,
        timestamp: Long?,
        imageUrl: String?,
        title: String?
    ): VodStatus {
        // The arguments are positional, so their order must match the VodStatus constructor.
        // Everything except title, imageUrl, teasableId, teasableType and timestamp is false,
        // null, 0L, UNKNOWN or an empty list.
        return VodStatus(
            title,
            false,
            null,
            null,
            VodType.UNKNOWN,
            0L,
            null,
            VodQuality.UNKNOWN,
            imageUrl,
            null,
            null,
            false,
            teasableId,
            null,
            teasableType,
            timestamp,
            false,
            emptyList(),
            null
        )
    }


}
