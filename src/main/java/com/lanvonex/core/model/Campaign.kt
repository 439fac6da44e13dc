package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A promotion attached to a VOD term; its token is sent with the order.
 */
@Parcelize
data class Campaign(
    @SerializedName("token") val token: String?
) : Parcelable
