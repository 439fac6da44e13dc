/*
 * Logs errors from the analytics tracking-enabled preference stream under the
 * GoogleAnalyticsTracking tag.
 */
package com.lanvonex.core.tracking

import common.Logger

internal object EnabledErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.error("GoogleAnalyticsTracking", "observeGoogleAnalyticsTrackingEnabled", throwable)
    }
}
