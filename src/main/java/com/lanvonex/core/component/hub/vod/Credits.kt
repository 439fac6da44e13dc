/*
 * Directors and actors text of a title, made Parcelable so Android components can pass it along.
 */
package com.lanvonex.core.component.hub.vod

import android.os.Parcel
import android.os.Parcelable

data class Credits(val directorsText: String?, val actorsText: String?) : Parcelable {

    /**
     * True when at least one of the two texts has non-whitespace content.
     */
    fun hasText(): Boolean = !directorsText.isNullOrBlank() || !actorsText.isNullOrBlank()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(directorsText)
        out.writeString(actorsText)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Credits> = object : Parcelable.Creator<Credits> {
            // Reads the strings in the order writeToParcel writes them: directors, then actors.
            override fun createFromParcel(parcel: Parcel) = Credits(parcel.readString(), parcel.readString())
            override fun newArray(size: Int): Array<Credits?> = arrayOfNulls(size)
        }
    }
}
