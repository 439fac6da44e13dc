/*
 * Carries a recording's watch request across Parcel boundaries. writeToParcel writes the recording
 * info, tracking object, start position and two flags in a fixed order, and the nested Creator
 * reads them back in that same order, so the two must change together.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.tracking.Tracking

@StabilityInferred(parameters = 0)
data class RecordingWatchIntentParams @JvmOverloads constructor(
    val recordingInfo: RecordingInfo,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionAfterPadding: Long,
    val playWhenReady: Boolean,
    val isCastConnect: Boolean = false
) : WatchIntentParams(trackingObject) {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(recordingInfo, flags)
        out.writeParcelable(trackingObject, flags)
        out.writeLong(startPositionAfterPadding)
        // Booleans travel as ints, 1 or 0, and any non-zero int reads back as true.
        out.writeInt(if (playWhenReady) 1 else 0)
        out.writeInt(if (isCastConnect) 1 else 0)
    }

    class Creator : Parcelable.Creator<RecordingWatchIntentParams> {
        /**
         * The recording info must be present, because a null read fails at the !! assertion. The
         * tracking object may come back as null.
         */
        override fun createFromParcel(parcel: Parcel) = RecordingWatchIntentParams(
            parcel.readParcelable(RecordingWatchIntentParams::class.java.classLoader)!!,
            parcel.readParcelable(RecordingWatchIntentParams::class.java.classLoader),
            parcel.readLong(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<RecordingWatchIntentParams?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordingWatchIntentParams> = Creator()
    }
}
