/*
 * Carries the arguments for starting a replay of a program by flattening them into an Android
 * Parcel and rebuilding them through the nested Creator. A Parcel is read back by position, so
 * writeToParcel and createFromParcel must keep the same field order: program info, tracking
 * object, start position, then three booleans stored as ints.
 */
package com.lanvonex.core.model.watchintent

import android.os.Parcel
import android.os.Parcelable
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.tracking.Tracking

data class ReplayWatchIntentParams(
    val programInfo: ProgramInfo,
    override val trackingObject: Tracking.TrackingObject?,
    val startPositionAfterPadding: Long = -1L,
    val allowReplayAd: Boolean,
    val playWhenReady: Boolean = true,
    val isCastConnect: Boolean = false
) : WatchIntentParams(trackingObject) {

    /**
     * Secondary constructors offer shorter argument lists; this one chains to the five-argument
     * form with playWhenReady set to true, and that form sets isCastConnect to false.
     */
    constructor(
        programInfo: ProgramInfo,
        trackingObject: Tracking.TrackingObject?,
        startPositionAfterPadding: Long,
        allowReplayAd: Boolean
    ) : this(programInfo, trackingObject, startPositionAfterPadding, allowReplayAd, true)

    constructor(
        programInfo: ProgramInfo,
        trackingObject: Tracking.TrackingObject?,
        startPositionAfterPadding: Long,
        allowReplayAd: Boolean,
        playWhenReady: Boolean
    ) : this(programInfo, trackingObject, startPositionAfterPadding, allowReplayAd, playWhenReady, false)

    /**
     * Without a start position, -1L is passed, the same value the primary constructor uses as its
     * default for startPositionAfterPadding.
     */
    constructor(
        programInfo: ProgramInfo,
        trackingObject: Tracking.TrackingObject?,
        allowReplayAd: Boolean
    ) : this(programInfo, trackingObject, -1L, allowReplayAd, true)

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeParcelable(programInfo, i)
        out.writeParcelable(trackingObject, i)
        out.writeLong(startPositionAfterPadding)
        // Each boolean is written as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (allowReplayAd) 1 else 0)
        out.writeInt(if (playWhenReady) 1 else 0)
        out.writeInt(if (isCastConnect) 1 else 0)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<ReplayWatchIntentParams> {

        override fun createFromParcel(src: Parcel): ReplayWatchIntentParams =
            ReplayWatchIntentParams(
                programInfo = src.readParcelable(ReplayWatchIntentParams::class.java.classLoader)!!,
                trackingObject = src.readParcelable(ReplayWatchIntentParams::class.java.classLoader),
                startPositionAfterPadding = src.readLong(),
                allowReplayAd = src.readInt() != 0,
                playWhenReady = src.readInt() != 0,
                isCastConnect = src.readInt() != 0
            )

        override fun newArray(size: Int): Array<ReplayWatchIntentParams?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReplayWatchIntentParams> = Creator()
    }
}
