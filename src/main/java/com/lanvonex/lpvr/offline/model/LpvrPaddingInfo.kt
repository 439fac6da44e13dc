package com.lanvonex.lpvr.offline.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Local Personal Video Recorder recording's padding in seconds
 */
data class LpvrPaddingInfo(
    @SerializedName("pre") val preInSec: Int,
    @SerializedName("post") val postInSec: Int
) : Parcelable {

    /**
     * Reads back exactly the two ints written by writeToParcel, in order.
     */
    private constructor(parcel: Parcel) : this(
        preInSec = parcel.readInt(),
        postInSec = parcel.readInt()
    )

    /**
     * Describe the kinds of special objects contained in this Parcelable
     */
    override fun describeContents() = 0

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out The [Parcel] in which the object should be written.
     * @param flag Additional flags about how the object should be written. May be 0 or [PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        // Fields are written in the same order the private constructor reads them, pre first, then
        // post.
        out.writeInt(preInSec)
        out.writeInt(postInSec)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LpvrPaddingInfo> = object : Parcelable.Creator<LpvrPaddingInfo> {
            override fun createFromParcel(parcel: Parcel) = LpvrPaddingInfo(parcel)

            // Element type is nullable because the platform fills the array after creating it.
            override fun newArray(size: Int) = arrayOfNulls<LpvrPaddingInfo?>(size)
        }
    }
}
