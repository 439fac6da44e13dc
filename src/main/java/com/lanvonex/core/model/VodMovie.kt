/*
 * Gson decodes a movie payload into this data class, and it is passed between Android components
 * through a hand-written Parcelable. releaseDateTime is computed on each read from releaseDate
 * with one shared formatter. writeToParcel and CREATOR.createFromParcel form a pair: both walk the
 * constructor parameters in the same order. Any field added, removed or reordered must be changed
 * in both places, and in the constructor, or reading a parcel fails with a ClassCastException.
 */
package com.lanvonex.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * A VOD movie, as GET zapi/vod/movies/{id}, search and teasers send it. releaseDate is
 * "yyyy-MM-dd"; runtime is in minutes.
 */
data class VodMovie(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("image_token") val imageToken: String?,
    @SerializedName("image_style") val imageStyle: ImageStyle?,
    @SerializedName("brand") val brand: VodBrand?,
    @SerializedName("credits") val credits: VodCredits?,
    @SerializedName("genres") val genres: List<String>?,
    @SerializedName("year") val year: Int?,
    @SerializedName("age_rating") val ageRating: String?,
    @SerializedName("runtime") val runtimeInMinutes: Int,
    @SerializedName("review_rating") val reviewRating: Float?,
    @SerializedName("audio_languages") val audioLanguages: List<String>?,
    @SerializedName("subtitle_languages") val subtitleLanguages: List<String>?,
    @SerializedName("qualities") val qualities: List<String>?,
    @SerializedName("trailer_token") val trailerToken: String?,
    @SerializedName("display_price") val displayPrice: String?,
    @SerializedName("release_date") val releaseDate: String?,
    @SerializedName("ribbon") val ribbon: String?,
    @SerializedName("preview") val preview: Boolean,
    @SerializedName("terms_catalog") val termsCatalog: List<TermsCatalog>?
) : Parcelable {

    /**
     * Start of the release day in epoch milliseconds, null without a release date.
     */
    val releaseDateTime: Long?
        get() = releaseDate?.let { DateTime.parse(it, RELEASE_DATE_FORMAT).millis }

    /**
     * 0 declares that none of the written values carries a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Every field is written with writeValue, in constructor order; createFromParcel reads them
     * back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue puts a type tag before each value, so a null nullable field is written as
        // null and read back as null. Each non-null property (id, runtimeInMinutes, preview)
        // therefore always arrives as a real value for the non-null casts on the reading side.
        listOf(
            id, title, description, imageToken, imageStyle, brand, credits, genres, year, ageRating,
            runtimeInMinutes, reviewRating, audioLanguages, subtitleLanguages, qualities, trailerToken,
            displayPrice, releaseDate, ribbon, preview, termsCatalog
        ).forEach { parcel.writeValue(it) }
    }

    /**
     * Holds the parcel creator and the release date formatter, shared by all instances.
     */
    companion object {
        /**
         * Joda formatters are immutable, so one instance can serve every getter call on any
         * thread. The pattern has no zone, so "2020-03-05" parses to midnight in the device's
         * default zone. A malformed date makes releaseDateTime throw instead of returning null.
         */
        private val RELEASE_DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd")

        @JvmField
        val CREATOR: Parcelable.Creator<VodMovie> = object : Parcelable.Creator<VodMovie> {
            // The list casts cannot check element types at runtime, so a wrong element type only
            // shows when a list item is used.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VodMovie {
                // The movie's own class loader lets readValue find nested app types such as
                // VodBrand, VodCredits and TermsCatalog.
                val loader = VodMovie::class.java.classLoader
                // Each readValue consumes the next tagged value, so this argument list must stay
                // in the exact order of writeToParcel. runtimeInMinutes is written as an Int and
                // preview as a Boolean, so the casts to Int and Boolean hold.
                return VodMovie(
                    parcel.readValue(loader) as String,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as ImageStyle?,
                    parcel.readValue(loader) as VodBrand?,
                    parcel.readValue(loader) as VodCredits?,
                    parcel.readValue(loader) as List<String>?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Int,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as List<String>?,
                    parcel.readValue(loader) as List<String>?,
                    parcel.readValue(loader) as List<String>?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean,
                    parcel.readValue(loader) as List<TermsCatalog>?
                )
            }

            // Used by Parcel when reading arrays of movies; the slots start out null.
            override fun newArray(size: Int): Array<VodMovie?> = arrayOfNulls(size)
        }
    }
}
