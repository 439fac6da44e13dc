/*
 * Singleton ad type named by the serialized branding-day style value.
 */
package com.lanvonex.core.provider

import com.lanvonex.core.model.AdStyle

object BrandingDayAdProvider : AdType(AdStyle.BRANDING_DAY.serialized)
