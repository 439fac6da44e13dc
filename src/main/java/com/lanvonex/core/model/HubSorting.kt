package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * One sort order a teaser collection offers: its label and the value of the sorting parameter.
 */
data class HubSorting(
    @SerializedName("label")
    val label: String,
    @SerializedName("param")
    val param: String
) {
    companion object {
        const val SORT_NEWEST = "newest"
        const val SORT_OLDEST = "oldest"
        const val SORT_TITLE = "title"
    }
}
