/*
 * One label and request value among a filter group's choices.
 */
package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

data class HubFilterValue(
    @SerializedName("label")
    val label: String,
    @SerializedName("value")
    val value: String
)
