/*
 * Carries the arguments for watching an Lpvr timeshift (channel id, stream info, optional tracking
 * object, start position and two timing values) across a Parcel. writeToParcel and CREATOR must
 * handle the fields in the same order and with the same types, because the parcel stores values by
 * position and not by name.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.tracking.Tracking

data class LpvrTimeshiftWatchIntentParam(
    val cid: String,
    val streamInfo: StreamInfo,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionInMs: Long,
    val timeshiftRegisteredAtTimeInSecs: Int,
    val pinRequiredAtTimestampInSeconds: Long,
) : WatchIntentParams(trackingObject) {

    /**
     * The field order here is the only contract with createFromParcel: adding, removing or
     * reordering a field means changing both places the same way.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cid)
        out.writeParcelable(streamInfo, flags)
        out.writeParcelable(trackingObject, flags)
        out.writeLong(startPositionInMs)
        out.writeInt(timeshiftRegisteredAtTimeInSecs)
        out.writeLong(pinRequiredAtTimestampInSeconds)
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LpvrTimeshiftWatchIntentParam> =
            object : Parcelable.Creator<LpvrTimeshiftWatchIntentParam> {
                // cid and streamInfo are forced non-null with !!, so a parcel that holds null for
                // either throws here, while trackingObject may come back null.
                override fun createFromParcel(parcel: Parcel): LpvrTimeshiftWatchIntentParam {
                    return LpvrTimeshiftWatchIntentParam(
                        parcel.readString()!!,
                        parcel.readParcelable(LpvrTimeshiftWatchIntentParam::class.java.classLoader)!!,
                        parcel.readParcelable(LpvrTimeshiftWatchIntentParam::class.java.classLoader),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readLong(),
                    )
                }

                override fun newArray(size: Int): Array<LpvrTimeshiftWatchIntentParam?> = arrayOfNulls(size)
            }
    }
}
