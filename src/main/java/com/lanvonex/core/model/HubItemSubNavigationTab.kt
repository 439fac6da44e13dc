package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * A tab of a hub sub-navigation; [contentId] is the editorial page or teaser collection it opens.
 */
data class HubItemSubNavigationTab(
    @SerializedName("title")
    val title: String,
    @SerializedName("content_id")
    val contentId: String,
    @SerializedName("teasable_type")
    val teasableType: TeasableType
)
