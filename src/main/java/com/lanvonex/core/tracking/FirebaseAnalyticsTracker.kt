/*
 * Sends analytics events and the collection switch to Firebase Analytics through the
 * AnalyticsBackend interface.
 */
package com.lanvonex.core.tracking

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

internal class FirebaseAnalyticsTracker(private val context: Context) : AnalyticsBackend {

    /**
     * The getter fetches the instance on every access instead of keeping it in a field.
     */
    private val analytics: FirebaseAnalytics get() = FirebaseAnalytics.getInstance(context)

    override fun logEvent(event: String, bundle: Bundle) = analytics.logEvent(event, bundle)

    override fun setCollectionEnabled(enabled: Boolean) = analytics.setAnalyticsCollectionEnabled(enabled)
}
