package com.lanvonex.ztracker.elvavia.core

import util.TimestampProvider
import logging.ZTrackerLogger

/**
 * The constructor values are kept private; subclasses expose them through the abstract getters
 * below.
 */
abstract class TrackerConfig(
    private val enabled: Boolean,
    private val logger: ZTrackerLogger,
    private val timestampProvider: TimestampProvider,
    private val userAgent: String,
    private val endpoint: String,
) {
    abstract fun getUserAgent(): String
    abstract fun getLogger(): ZTrackerLogger
    abstract fun getEndpoint(): String
    abstract fun isEnabled(): Boolean

}
