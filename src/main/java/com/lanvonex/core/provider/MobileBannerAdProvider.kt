/*
 * Singleton ad type named by the serialized mobile banner style value.
 */
package com.lanvonex.core.provider

import com.lanvonex.core.model.AdStyle

object MobileBannerAdProvider : AdType(AdStyle.MOBILE_BANNER.serialized)
