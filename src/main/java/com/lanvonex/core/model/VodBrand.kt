package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The content brand (studio, partner) of a VOD title, shown by its logo.
 */
@Parcelize
data class VodBrand(
    @SerializedName("logo_token") val logoToken: String?
) : Parcelable
