package com.lanvonex.core.tracking

import android.os.Bundle

/**
 * An analytics service that takes named events with parameters.
 */
interface AnalyticsBackend {
    fun logEvent(event: String, bundle: Bundle)

    fun setCollectionEnabled(enabled: Boolean)
}
