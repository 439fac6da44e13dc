package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.HubFilterGroup
import com.lanvonex.core.model.HubSorting
import com.lanvonex.core.model.Teaser

/**
 * One page of a teaser collection: the teasers of the requested page, the collection's total and
 * the filter and sort options it offers.
 */
data class SeldeMexResponse(
    @SerializedName("public_id")
    val publicId: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("page_public_id")
    val pagePublicId: String?,
    @SerializedName("logo_token")
    val logoToken: String?,
    @SerializedName("teasers")
    val teasers: List<Teaser> = emptyList(),
    @SerializedName("teaser_total")
    val teaserTotal: Int = 0,
    @SerializedName("sub_navigation_public_id")
    val subNavigationPublicId: String?,
    @SerializedName("filterings")
    val filterings: List<HubFilterGroup> = emptyList(),
    @SerializedName("current_filterings")
    val currentFilterings: Map<String, String>?,
    @SerializedName("sortings")
    val sortings: List<HubSorting> = emptyList(),
    @SerializedName("current_sorting")
    val currentSorting: String?,
    @SerializedName("display_edit_button")
    val displayEditButton: Boolean = false,
    @SerializedName("client_side_filters")
    val clientSideFilters: ClientSideFilters?
) {
    /** A provider teaser heads the collection when it has a logo of its own. */
    fun hasProviderTeaser(): Boolean = !logoToken.isNullOrEmpty()
}

/**
 * Filters the app applies itself, to content the backend does not hold (local recordings).
 */
data class ClientSideFilters(
    @SerializedName("filters")
    val filters: List<ClientSideFilter>?
)

data class ClientSideFilter(
    @SerializedName("attribute")
    val attribute: FilterAttribute?,
    @SerializedName("values")
    val values: List<String>?
)

enum class FilterAttribute {
    @SerializedName("category_id")
    CATEGORY_ID
}
