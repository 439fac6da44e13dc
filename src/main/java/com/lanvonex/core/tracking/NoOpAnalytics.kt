/*
 * Implements AnalyticsBackend with empty methods, so events and collection switches passed to it
 * have no effect.
 */
package com.lanvonex.core.tracking

import android.os.Bundle

object NoOpAnalytics : AnalyticsBackend {

    override fun logEvent(event: String, bundle: Bundle) { /* intentionally empty */ }

    override fun setCollectionEnabled(enabled: Boolean) { /* intentionally empty */ }
}
