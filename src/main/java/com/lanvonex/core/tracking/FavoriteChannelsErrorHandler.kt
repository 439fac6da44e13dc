/*
 * Error callback for the favorite channels subscription; it logs the throwable, which may be null,
 * under the GoogleAnalyticsTracking tag.
 */
package com.lanvonex.core.tracking

import common.Logger

internal object FavoriteChannelsErrorHandler : (Throwable?) -> Unit {
    override operator fun invoke(throwable: Throwable?) {
        Logger.error("GoogleAnalyticsTracking", "observeFavoriteChannelCount", throwable)
    }
}
