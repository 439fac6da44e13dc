/*
 * Error callback for the recordings subscription; it logs the possibly null throwable under the
 * GoogleAnalyticsTracking tag.
 */
package com.lanvonex.core.tracking

import common.Logger

internal object RecordingsErrorHandler : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        Logger.error("GoogleAnalyticsTracking", "observeRecordingsCount", throwable)
    }
}
