package com.lanvonex.core.model.rap

/**
 * A non-linear (overlay) ad: one image and its tracking events.
 */
data class NonLinearAd(val adsImage: AdImage, val trackingEvents: List<AdTrackingEvent>)
