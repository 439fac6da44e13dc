/*
 * Pairs an ad response with an integer position as one value.
 */
package com.lanvonex.core.component.ads

import com.lanvonex.core.service.response.AdResponse

data class HighlightsAd(val ad: AdResponse, val position: Int)
