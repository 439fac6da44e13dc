package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * One element of a hub page: a teaser collection or a special element, and how to show it.
 */
data class PageElement(
    @SerializedName("element_type")
    val elementType: ElementType?,
    @SerializedName("element_content_id")
    val elementContentId: String?,
    @SerializedName("teasable_type")
    val teasableType: TeasableType?,
    @SerializedName("content")
    val pageContent: PageContent
) {
    /**
     * Layout of the element: its style, how many teasers a page loads and whether teaser texts
     * are hidden.
     */
    data class PageContent(
        @SerializedName("style")
        val pageStyle: PageStyle?,
        @SerializedName("per_page")
        val perPage: Int,
        @SerializedName("hide_description")
        val hideDescriptionFlag: Boolean
    )
}
