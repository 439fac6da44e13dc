/*
 * Puts Google Analytics event and screen-view builders behind one setDimension call. Code that
 * adds custom dimensions then does not need to know which kind of hit it is filling. Each subclass
 * writes straight into the builder it wraps.
 */
package com.lanvonex.core.tracking

import com.google.android.gms.analytics.HitBuilders.EventBuilder
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder as ScreenBuilder

internal sealed class TrackingDimension {
    /**
     * The index and value go unchanged to the builder's setCustomDimension.
     */
    abstract fun setDimension(index: Int, dimension: String)

    class EventDimension(private val builder: EventBuilder) : TrackingDimension() {
        override fun setDimension(index: Int, dimension: String) {
            builder.setCustomDimension(index, dimension)
        }
    }

    class ScreenDimension(private val builder: ScreenBuilder) : TrackingDimension() {
        override fun setDimension(index: Int, dimension: String) {
            builder.setCustomDimension(index, dimension)
        }
    }
}
