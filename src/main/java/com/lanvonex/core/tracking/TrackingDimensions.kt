/*
 * Extension functions that wrap an event builder or a screen-view builder in the matching
 * TrackingDimension. The wrapper writes into that same builder object.
 */
package com.lanvonex.core.tracking

import com.google.android.gms.analytics.HitBuilders.EventBuilder
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder as ScreenBuilder

internal fun EventBuilder.fromEventBuilder(): TrackingDimension {
    return TrackingDimension.EventDimension(this)
}

internal fun ScreenBuilder.fromScreenBuilder(): TrackingDimension {
    return TrackingDimension.ScreenDimension(this)
}
