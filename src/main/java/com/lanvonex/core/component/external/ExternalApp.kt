package com.lanvonex.core.component.external

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as c_2

/**
 * Contains all properties of an external app
 */
@Parcelize
public data class ExternalApp(
    @c_2("scheme")
    val scheme: String?,

    @c_2("host")
    val host: String?,

    @c_2("path")
    val path: String?,

    @c_2("call_to_action")
    val callToAction: String?,

    @c_2("description")
    val description: String?,

    @c_2("shop_url")
    val shopUrl: String?,

    @c_2("title")
    val title: String?,

    @c_2("id")
    val id: String?,

    @c_2("app_reference")
    val appPackage: String?,

    @c_2("sixteen_by_nine_logo_token")
    val teaserImageTokenWide: String?,

    @c_2("promotional_banner_token")
    val promoImageTokenWide: String?,

    @c_2("square_promotional_banner_token")
    val promoImageTokenSquare: String?,

    @c_2("brand_logo_token")
    val brandLogoToken: String?
) : Parcelable
