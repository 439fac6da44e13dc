/*
 * Describes one VOD term as Gson parses it and passes it between components through a hand-written
 * Parcelable. Every field is nullable, and writing each one with writeValue keeps null apart from
 * false, 0 or an empty list across the parcel. createFromParcel casts each value back by position,
 * so a new field has to be added at the same place in the listOf of writeToParcel and in the Term
 * call.
 */
package com.lanvonex.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One way to order or watch a VOD title: its token and price, the subscription it belongs to,
 * the publication window (epoch seconds), the streams it gives access to and their quality.
 */
data class Term(
    @SerializedName("token") val token: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("subscription_sku") val subscriptionSku: String?,
    @SerializedName("subscription_name") val subscriptionName: String?,
    @SerializedName("campaign") val campaign: Campaign?,
    @SerializedName("consumption_only") val consumptionOnly: Boolean?,
    @SerializedName("season_purchase_only") val seasonPurchaseOnly: Boolean?,
    @SerializedName("published_from") val publishedFromTimestampInSeconds: Long?,
    @SerializedName("published_until") val publishedUntilTimestampInSeconds: Long?,
    @SerializedName("external_stream_id") val externalStreamId: String?,
    @SerializedName("streaming_options") val streamingOptions: List<StreamingOption>?,
    @SerializedName("quality") val quality: VodQuality?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Every field is written with writeValue, in constructor order; createFromParcel reads them
     * back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A consumptionOnly of null is written as a null value and read back as null, while false
        // stays false; a plain writeInt would lose that difference.
        listOf(
            token, price, subscriptionSku, subscriptionName, campaign, consumptionOnly, seasonPurchaseOnly,
            publishedFromTimestampInSeconds, publishedUntilTimestampInSeconds, externalStreamId, streamingOptions, quality
        ).forEach { parcel.writeValue(it) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Term> = object : Parcelable.Creator<Term> {
            // The cast to List<StreamingOption> is unchecked because generics are erased at run
            // time, so only the List itself is checked here.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Term {
                // readValue uses this loader to rebuild Parcelable values such as the
                // StreamingOption entries.
                val loader = Term::class.java.classLoader
                return Term(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Campaign?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as Long?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as List<StreamingOption>?,
                    parcel.readValue(loader) as VodQuality?
                )
            }

            override fun newArray(size: Int): Array<Term?> = arrayOfNulls(size)
        }
    }
}
