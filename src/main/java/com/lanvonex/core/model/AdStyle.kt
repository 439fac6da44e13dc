package com.lanvonex.core.model

/**
 * The ad places the backend serves ads for; [serialized] is the ad_style request value.
 */
enum class AdStyle(val serialized: String) {
    INTERSTITIAL("interstitial"),
    MOBILE_BANNER("mobile_banner"),
    MOBILE_MEDRECT("mobile_medrect"),
    MOBILE_BILLBOARD("mobile_billboard"),
    TV_SIDE_AD("tv_side_ad"),
    BRANDING_DAY("branding_day"),
    MB("mb")
}
