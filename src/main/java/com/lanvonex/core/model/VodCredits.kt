package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Directors and actors of a VOD movie or series.
 */
@Parcelize
data class VodCredits(
    @SerializedName("directors") val directors: List<Person>?,
    @SerializedName("actors") val actors: List<Person>?
) : Parcelable {

    @Parcelize
    data class Person(
        @SerializedName("name") val name: String?
    ) : Parcelable
}
