/*
 * Holds which user interaction triggered a stream request, with an optional collection id, teaser
 * indices and two string lists, and makes it Parcelable. writeToParcel and the Parcel constructor
 * must read and write the fields in the same order. The companion is the Parcelable creator and
 * also holds preset instances.
 */
package com.lanvonex.core.tracking.model

import android.os.Parcel
import android.os.Parcelable
import app.tracking.events.StreamRequestEvent

data class InteractionTrackingData(
    val interaction: StreamRequestEvent.UserInteraction,
    val collectionId: String? = null,
    val teaserAbsoluteIndex: Int? = null,
    val teaserRelativeIndex: Int? = null,
    val seldeMexIds: MutableList<String> = mutableListOf(),
    val seldeMexTypes: MutableList<String> = mutableListOf()
) : Parcelable {

    /**
     * Reads the first four values in write order. A null index written by writeValue comes back as
     * null, and the as? cast also turns any non-Int value into null.
     */
    constructor(parcel: Parcel) : this(
        StreamRequestEvent.UserInteraction.fromValue(parcel.readString()),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
        // Both lists start empty from their defaults and are filled in place here, matching the
        // last two writes.
        parcel.readStringList(seldeMexIds)
        parcel.readStringList(seldeMexTypes)
    }

    /**
     * This order is the parcel format, so any change needs the same change in the constructor. The
     * indices use writeValue rather than writeInt so that null survives the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(interaction.value)
        writeString(collectionId)
        writeValue(teaserAbsoluteIndex)
        writeValue(teaserRelativeIndex)
        writeStringList(seldeMexIds)
        writeStringList(seldeMexTypes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the Parcelable creator. Each preset below is one shared
     * instance, so its mutable lists are shared by every holder.
     */
    companion object CREATOR : Parcelable.Creator<InteractionTrackingData> {

        val DEFAULT = InteractionTrackingData(StreamRequestEvent.UserInteraction.DefaultInteraction)
        val DEEPLINK = InteractionTrackingData(StreamRequestEvent.UserInteraction.DeeplinkInteraction)
        val SWIPE_RIGHT = InteractionTrackingData(StreamRequestEvent.UserInteraction.SwipeRightInteraction)
        val SWIPE_LEFT = InteractionTrackingData(StreamRequestEvent.UserInteraction.SwipeLeftInteraction)
        val REMOTE_CAST = InteractionTrackingData(StreamRequestEvent.UserInteraction.RemoteCastInteraction)
        val ZAPPING_UP = InteractionTrackingData(StreamRequestEvent.UserInteraction.ZappingUpInteraction)
        val ZAPPING_DOWN = InteractionTrackingData(StreamRequestEvent.UserInteraction.ZappingDownInteraction)
        val PREVIOUS_CHANNEL = InteractionTrackingData(StreamRequestEvent.UserInteraction.PreviousChannelInteraction)
        val APP_START = InteractionTrackingData(StreamRequestEvent.UserInteraction.AppStartInteraction)
        val NUMBER_KEYS = InteractionTrackingData(StreamRequestEvent.UserInteraction.NumberKeysInteraction)
        private val VOICE_COMMAND = InteractionTrackingData(StreamRequestEvent.UserInteraction.VoiceCommandInteraction)
        private val RECORDING_REMOVED = InteractionTrackingData(StreamRequestEvent.UserInteraction.RecordingRemovedInteraction)

        override fun createFromParcel(parcel: Parcel): InteractionTrackingData {
            return InteractionTrackingData(parcel)
        }

        override fun newArray(size: Int): Array<InteractionTrackingData?> {
            return arrayOfNulls(size)
        }
    }
}
