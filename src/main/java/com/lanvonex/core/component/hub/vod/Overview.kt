/*
 * Text details of a title (overview, description, audio and subtitle languages and video
 * qualities), made Parcelable so Android components can pass them along.
 */
package com.lanvonex.core.component.hub.vod

import android.os.Parcel
import android.os.Parcelable

data class Overview(
    val overview: String?,
    val description: String?,
    val audioLanguages: String?,
    val subtitleLanguages: String?,
    val videoQualities: String? = null,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match the read order in CREATOR, because a Parcel holds these values by
     * position only.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(overview)
        out.writeString(description)
        out.writeString(audioLanguages)
        out.writeString(subtitleLanguages)
        out.writeString(videoQualities)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Overview> = object : Parcelable.Creator<Overview> {
            // Reads the five strings by position; videoQualities is read last, matching its last
            // place in writeToParcel.
            override fun createFromParcel(parcel: Parcel) = Overview(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())

            override fun newArray(size: Int): Array<Overview?> = arrayOfNulls(size)
        }
    }
}
