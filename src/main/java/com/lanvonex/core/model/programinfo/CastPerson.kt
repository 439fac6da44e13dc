package com.lanvonex.core.model.programinfo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An actor of a program; [role] is the part played.
 */
@Parcelize
data class CastPerson(
    @SerializedName("name")
    override val name: String?,
    @SerializedName("role")
    override val role: String?,
    @SerializedName("image_url")
    override val imageUrl: String?
) : Person(), Parcelable
