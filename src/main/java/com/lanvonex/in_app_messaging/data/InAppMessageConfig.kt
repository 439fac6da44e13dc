package com.lanvonex.in_app_messaging.data

/**
 * How long, in minutes, a shown message keeps the next one from being shown.
 */
class InAppMessageConfig(private val cacheTimeMinutes: Int = DEFAULT_CACHE_TIME_MINUTES) {

    fun getCacheTimeMinutes(): Int = cacheTimeMinutes

    private companion object {
        const val DEFAULT_CACHE_TIME_MINUTES = 30
    }
}
