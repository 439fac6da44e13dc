/*
 * Carries everything needed to start watching a VOD movie between Android components as a
 * Parcelable: the movie, its optional status and subscription term, tracking data, start position,
 * cast flag and stream properties. writeToParcel and CREATOR.createFromParcel are a matched pair,
 * writing and reading the fields in exactly the same order. A field added to the constructor must
 * be added to both methods at the same position, or every later field would be read from the wrong
 * bytes.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties

@StabilityInferred(parameters = 0)
data class VodMovieWatchIntentParams @JvmOverloads constructor(
    val vodMovie: VodMovie,
    val vodStatus: VodStatus?,
    val svodTerm: Term?,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionAfterPadding: Long,
    val isCastConnect: Boolean = false,
    val streamProperties: StreamProperties? = null
) : WatchIntentParams(trackingObject = trackingObject) {

    /**
     * Named CREATOR so that Android finds it as the static CREATOR field it needs to rebuild the
     * object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<VodMovieWatchIntentParams> {
        override fun createFromParcel(parcel: Parcel): VodMovieWatchIntentParams {
            // Arguments are read by position, so a 0 flag before the status means it was null:
            // VodStatus.CREATOR is skipped and the next int is read as the term flag.
            return VodMovieWatchIntentParams(
                VodMovie.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else VodStatus.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Term.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(VodMovieWatchIntentParams::class.java.classLoader),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readParcelable(VodMovieWatchIntentParams::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<VodMovieWatchIntentParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        vodMovie.writeToParcel(parcel, flags)
        // VodStatus is written inline with no null marker of its own, so a 1 or 0 flag tells the
        // reader whether an object follows.
        if (vodStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            vodStatus.writeToParcel(parcel, flags)
        }
        if (svodTerm == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            svodTerm.writeToParcel(parcel, flags)
        }
        // writeParcelable stores the class name that readParcelable needs and handles null by
        // itself, so no extra flag is needed here.
        parcel.writeParcelable(trackingObject, flags)
        parcel.writeLong(startPositionAfterPadding)
        // The reader treats any non-zero value as true.
        parcel.writeInt(if (isCastConnect) 1 else 0)
        parcel.writeParcelable(streamProperties, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
