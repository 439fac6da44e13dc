/*
 * Dialog payload for an app that is not installed, holding its description and store URL, and
 * parcelled field by field in constructor order.
 */
package com.lanvonex.core.component.external

data class NotInstalledExternalAppData(
    val appName: String,
    val appDescription: String?,
    val promoImageTokenWide: String?,
    val promoImageTokenSquare: String?,
    val brandLogoToken: String?,
    val appShopUrl: String
) : ExternalAppData(), android.os.Parcelable {

    /**
     * The six strings must keep this order, because createFromParcel reads them back purely by
     * position.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(appDescription)
        parcel.writeString(promoImageTokenWide)
        parcel.writeString(promoImageTokenSquare)
        parcel.writeString(brandLogoToken)
        parcel.writeString(appShopUrl)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<NotInstalledExternalAppData> = object :
            android.os.Parcelable.Creator<NotInstalledExternalAppData> {
            override fun createFromParcel(parcel: android.os.Parcel): NotInstalledExternalAppData {
                // The first and last reads use !!, so appName and appShopUrl must be present; the
                // resolver supplies empty strings in place of null.
                return NotInstalledExternalAppData(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            // The array starts with every slot null, at the requested size, for Android to fill
            // during array unparceling.
            override fun newArray(size: Int): Array<NotInstalledExternalAppData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
