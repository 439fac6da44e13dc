package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * A consent the user is asked for. [value] is the answer given so far, null when never answered;
 * a confirmation-only consent cannot be declined.
 */
data class ConsentInfo(
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("redirect_url")
    val redirectUrl: String?,
    @SerializedName("value")
    val value: Boolean?,
    @SerializedName("confirmation_only")
    val isConfirmationOnly: Boolean
)
