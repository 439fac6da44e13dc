package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the zapi/v2/vod/watch_list calls: the titles on the user's watch list after the call.
 */
data class VodWatchListResponse(
    @SerializedName("watch_list") val watchList: List<Item>?
) {
    data class Item(
        @SerializedName("teasable_id") val teasableId: String,
        @SerializedName("teasable_type") val teasableType: TeasableType
    )
}
