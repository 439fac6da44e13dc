/*
 * Ad type for the sponsored header, sized to the full screen width.
 */
package com.lanvonex.core.provider

object SponsoredHeaderAdType : AdType("sponsored_header")
