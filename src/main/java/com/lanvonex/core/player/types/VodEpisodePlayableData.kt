/*
 * Carries the data needed to play one VOD episode and makes it Parcelable so it can travel in
 * Bundles or Intents. writeToParcel writes the fields in a fixed order and CREATOR reads them back
 * in the same order, so adding, removing or reordering a field must change both sides together.
 * Each nullable Term or Int field is preceded by an int flag saying whether a value follows.
 */
package com.lanvonex.core.player.types

import android.os.Parcel
import android.os.Parcelable
import com.lanvonex.core.model.Term

data class VodEpisodePlayableData(
    val id: String,
    val title: String,
    val subtitle: String,
    val imageToken: String?,
    val durationInMillis: Long,
    val term: Term?,
    val seriesId: String,
    val seasonId: String,
    val episodeNo: Int?,
    val seasonNo: Int?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodEpisodePlayableData> = object : Parcelable.Creator<VodEpisodePlayableData> {
            override fun createFromParcel(parcel: Parcel): VodEpisodePlayableData {
                // The !! reads assume id, title, subtitle, seriesId and seasonId were written
                // non-null, as the non-null property types require.
                return VodEpisodePlayableData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) { null } else { Term.CREATOR.createFromParcel(parcel) },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) { null } else { parcel.readInt() },
                    if (parcel.readInt() == 0) { null } else { parcel.readInt() },
                )
            }

            override fun newArray(size: Int): Array<VodEpisodePlayableData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(imageToken)
        out.writeLong(durationInMillis)
        // Flag 0 means null and nothing follows; flag 1 means the Term's own parcel data follows.
        if (term == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            term.writeToParcel(out, flags)
        }
        out.writeString(seriesId)
        out.writeString(seasonId)
        // For example, episodeNo 3 writes 1 then 3, while null writes only 0.
        if (episodeNo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(episodeNo)
        }
        if (seasonNo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(seasonNo)
        }
    }
}
