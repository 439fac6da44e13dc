package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * The values a teaser collection can be filtered by on one request parameter.
 */
data class HubFilterGroup(
    @SerializedName("param")
    val param: String,
    @SerializedName("values")
    val values: List<HubFilterValue>
)
