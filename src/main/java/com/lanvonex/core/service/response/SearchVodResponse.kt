package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET zapi/cached/{pgHash}/vod/search: the movies and series matching the query.
 */
data class SearchVodResponse(
    @SerializedName("results") val results: List<VodResult>?
) {
    companion object {
        /** Search group key of the VOD results. */
        const val SEARCH_VOD = "search_type_vod"
    }
}
