/*
 * Dialog payload for an app already on the device, holding the content URL to open, and passed
 * between Android components as a Parcelable. CREATOR reads the fields back in the same order that
 * writeToParcel writes them, which is also the constructor order.
 */
package com.lanvonex.core.component.external

data class InstalledExternalAppData(
    val appName: String,
    val promoImageTokenWide: String?,
    val promoImageTokenSquare: String?,
    val brandLogoToken: String?,
    val contentUrl: String
) : ExternalAppData(), android.os.Parcelable {

    /**
     * flags are ignored, and every field is written as a nullable string, one after another.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(promoImageTokenWide)
        parcel.writeString(promoImageTokenSquare)
        parcel.writeString(brandLogoToken)
        parcel.writeString(contentUrl)
    }

    /**
     * Zero means no file descriptors or other special objects are in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<InstalledExternalAppData> = object : android.os.Parcelable.Creator<InstalledExternalAppData> {
            override fun createFromParcel(parcel: android.os.Parcel): InstalledExternalAppData {
                // The !! reads mean appName and contentUrl must be non-null in the parcel, or
                // unparceling throws.
                return InstalledExternalAppData(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<InstalledExternalAppData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
