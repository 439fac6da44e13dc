/*
 * Holds the inputs for a local-recording watch intent and carries them across an Android Parcel.
 * It writes the recording, the tracking object and the start position in that order, and reads
 * them back in the same order.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.tracking.Tracking

data class LocalRecordingWatchIntentParams (
    val offlineLocalRecording: OfflineLocalRecording,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionAfterPadding: Long = -1L
) : WatchIntentParams(trackingObject) {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalRecordingWatchIntentParams> {
            override fun createFromParcel(parcel: Parcel): LocalRecordingWatchIntentParams {
                // Reads must follow writeToParcel's order exactly; swapping any step would misread
                // every value after it.
                return LocalRecordingWatchIntentParams(
                    OfflineLocalRecording.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(
                        LocalRecordingWatchIntentParams::class.java.classLoader
                    ),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<LocalRecordingWatchIntentParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        offlineLocalRecording.writeToParcel(parcel, flags)
        parcel.writeParcelable(trackingObject, flags)
        parcel.writeLong(startPositionAfterPadding)
    }
}
