package com.lanvonex.core.tracking

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders

/**
 * Google Analytics for the app, and a fresh hit builder on each read.
 */
class GoogleAnalyticsProvider(context: Context) {

    val googleAnalytics: GoogleAnalytics = GoogleAnalytics.getInstance(context)

    val eventBuilder: HitBuilders.EventBuilder
        get() = HitBuilders.EventBuilder()

    val screenViewBuilder: HitBuilders.ScreenViewBuilder
        get() = HitBuilders.ScreenViewBuilder()
}
