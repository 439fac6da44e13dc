package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.PageElement

/**
 * One hub page as ZAPI sends it: its ids, its title and its elements in the order they are shown.
 */
data class PageResponse(
    @SerializedName("public_id")
    val publicId: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("elements")
    val elements: List<PageElement> = emptyList(),
    @SerializedName("sub_navigation_public_id")
    val subNavigationPublicId: String?,
    @SerializedName("display_empty_recordings")
    val displayEmptyRecordings: Boolean = false,
    @SerializedName("number_of_recordings_enabled")
    val isNumberOfRecordingsEnabled: Boolean = false
)
