/*
 * This one class is the Gson model of a status payload, the Room row of table vod_status and a
 * hand-parcelled value. teasableId is the primary key, so the table holds at most one row per
 * teasable id. The quality column uses VodQuality, whose serialized number is what gets stored.
 * Parcelling mirrors VodMovie: writeToParcel and CREATOR.createFromParcel walk the constructor
 * fields in one shared order, and both must change together with the constructor.
 */
package com.lanvonex.core.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.lanvonex.android.coremodule.model.vod.VodType

/**
 * What the user holds of one VOD title (movie, season or episode), as GET zapi/vod/status sends
 * it: whether and until when (epoch seconds) it is ordered, whether the order has expired, how it
 * streams, and where playback stopped (seconds) with the chosen languages. Stored as it came, one row
 * per teasable.
 */
@Entity(tableName = "vod_status")
data class VodStatus(
    @SerializedName("caption_language_code") val captionLanguageCode: String?,
    @SerializedName("ordered") val ordered: Boolean?,
    @SerializedName("ordered_until") val orderedUntilTimestamp: Long?,
    @SerializedName("term_token") val termToken: String?,
    @SerializedName("vod_type") val vodType: VodType,
    @SerializedName("duration") val durationInSeconds: Long,
    @SerializedName("external_stream_id") val externalStreamId: String?,
    @SerializedName("quality") val quality: VodQuality,
    @SerializedName("audio_language_code") val audioLanguageCode: String?,
    @SerializedName("ordered_at") val orderedAtTimestamp: Long?,
    @SerializedName("price") val price: String?,
    @SerializedName("expired") val expired: Boolean?,
    @PrimaryKey @SerializedName("teasable_id") val teasableId: String,
    @SerializedName("last_watched") val lastWatchedTimestamp: Long?,
    @SerializedName("teasable_type") val teasableType: TeasableType,
    @SerializedName("position") val positionInSeconds: Long?,
    @SerializedName("drm_required") val drmRequired: Boolean?,
    @SerializedName("streaming_options") val streamingOptions: List<StreamingOption>,
    @SerializedName("campaign_token") val campaignToken: String?
) : Parcelable {

    /**
     * 0 declares that none of the written values carries a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Every field is written with writeValue, in constructor order; createFromParcel reads them
     * back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // vodType, durationInSeconds, quality, teasableId, teasableType and streamingOptions are
        // non-null properties, so they are always written as values. The reader casts them to
        // non-null types, and this order must match createFromParcel one for one.
        listOf(
            captionLanguageCode, ordered, orderedUntilTimestamp, termToken, vodType, durationInSeconds,
            externalStreamId, quality, audioLanguageCode, orderedAtTimestamp, price, expired, teasableId,
            lastWatchedTimestamp, teasableType, positionInSeconds, drmRequired, streamingOptions, campaignToken
        ).forEach { parcel.writeValue(it) }
    }

    /**
     * Holds only the parcel creator.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodStatus> = object : Parcelable.Creator<VodStatus> {
            // The cast of streamingOptions to List<StreamingOption> cannot check element types at
            // runtime.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VodStatus {
                // The status class's loader lets readValue rebuild nested app types such as
                // StreamingOption and the enum values.
                val loader = VodStatus::class.java.classLoader
                // writeValue keeps the Long type tag, so durationInSeconds and the timestamps read
                // back as Long and the Long casts hold. If a field's type changes to Int on one
                // side only, the cast throws here. The arguments must follow writeToParcel's order
                // exactly; two swapped String? fields would not fail but would silently trade
                // values.
                return VodStatus(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as VodType,
                    parcel.readValue(loader) as Long,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as VodQuality,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as String,
                    parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as TeasableType,
                    parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as List<StreamingOption>,
                    parcel.readValue(loader) as String?
                )
            }

            // Used by Parcel when reading arrays of statuses; the slots start out null.
            override fun newArray(size: Int): Array<VodStatus?> = arrayOfNulls(size)
        }
    }
}
