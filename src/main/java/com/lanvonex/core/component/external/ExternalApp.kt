package com.lanvonex.core.component.external

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Contains all properties of an external app
 */
@Parcelize
public data class ExternalApp(
    @SerializedName("scheme")
    val scheme: String?,

    @SerializedName("host")
    val host: String?,

    @SerializedName("path")
    val path: String?,

    @SerializedName("call_to_action")
    val callToAction: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("shop_url")
    val shopUrl: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("app_reference")
    val appPackage: String?,

    @SerializedName("sixteen_by_nine_logo_token")
    val teaserImageTokenWide: String?,

    @SerializedName("promotional_banner_token")
    val promoImageTokenWide: String?,

    @SerializedName("square_promotional_banner_token")
    val promoImageTokenSquare: String?,

    @SerializedName("brand_logo_token")
    val brandLogoToken: String?
) : Parcelable
