/*
 * Holds the text, image URL and action type of one in-app message for the UI, and writes it to and
 * reads it back from an Android Parcel so it can be passed between components.
 */
package com.lanvonex.in_app_messaging.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType

data class InAppMessageData(
    val id: String?,
    val imageUrl: String?,
    val headlineText: String?,
    val descriptionText: String?,
    val actionButtonText: String?,
    val dismissButtonText: String?,
    val actionType: InAppMessageActionType?
) : Parcelable {

    /**
     * True only when some line break is directly followed by '+', '*' or '-': "Intro\n- one"
     * matches, but "- one" alone does not because no newline comes before it, and a null
     * description gives false.
     */
    fun hasBulletList(): Boolean = descriptionText?.contains(Regex("\\n[+*-]")) ?: false

    override fun describeContents(): Int = 0

    /**
     * Fields are written in the same order that createFromParcel reads them, since Parcel data
     * carries no field names and reordering either side would shift every value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(imageUrl)
        writeString(headlineText)
        writeString(descriptionText)
        writeString(actionButtonText)
        writeString(dismissButtonText)
        writeParcelable(actionType, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InAppMessageData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<InAppMessageData> {
        override fun createFromParcel(parcel: Parcel): InAppMessageData {
            return InAppMessageData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(InAppMessageData::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<InAppMessageData?> = arrayOfNulls(size)
    }
}
