package com.lanvonex.core.model.programinfo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A crew member of a program; [role] is the function, for example director.
 */
@Parcelize
data class CrewPerson(
    @SerializedName("name")
    override val name: String?,
    @SerializedName("role")
    override val role: String?,
    @SerializedName("image_url")
    override val imageUrl: String?
) : Person(), Parcelable
