package com.lanvonex.core.model.programinfo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.TeasableType
import kotlinx.parcelize.Parcelize

/**
 * Other content that belongs to a program, for example the same film as a VOD movie.
 */
@Parcelize
data class ConnectedContent(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: TeasableType
) : Parcelable
