/*
 * Ad type for TV side ads, named by the serialized AdStyle value.
 */
package com.lanvonex.core.provider

import com.lanvonex.core.model.AdStyle

object TvSideAdType : AdType(AdStyle.TV_SIDE_AD.serialized)
