package com.lanvonex.core.tracking

/**
 * Log tags of the tracking classes.
 */
object LogTags {
    fun tag(): String = "Tracking"

    fun getContentId(): String = "PlayerTelemetry"
}
