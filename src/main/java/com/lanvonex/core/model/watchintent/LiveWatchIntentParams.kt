/*
 * Carries the values needed to start a live watch (channel id, tracking object, preview and cast
 * connect flags) across Android Parcel boundaries. They are written and read back in one fixed
 * order.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.tracking.Tracking

/**
 * see [LiveWatchIntent]
 */
@StabilityInferred(parameters = 0)
data class LiveWatchIntentParams @JvmOverloads constructor(
    val cid: String,
    override val trackingObject: Tracking.TrackingObject?,
    val isPreview: Boolean = false,
    val isCastConnect: Boolean = false,
) : WatchIntentParams(trackingObject) {

    override fun describeContents() = 0

    /**
     * Writes cid, then the tracking object, then preview, then cast connect, with each boolean
     * stored as 1 or 0; createFromParcel must read in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cid)
        out.writeParcelable(trackingObject, flags)
        out.writeInt(if (isPreview) 1 else 0)
        out.writeInt(if (isCastConnect) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveWatchIntentParams> =
            object : Parcelable.Creator<LiveWatchIntentParams> {
                override fun createFromParcel(source: Parcel): LiveWatchIntentParams {
                    // Reads the fields back in write order, with any nonzero int counting as true;
                    // readString()!! relies on cid having been written as a non-null String.
                    return LiveWatchIntentParams(
                        source.readString()!!,
                        source.readParcelable(LiveWatchIntentParams::class.java.classLoader),
                        source.readInt() != 0,
                        source.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<LiveWatchIntentParams?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
