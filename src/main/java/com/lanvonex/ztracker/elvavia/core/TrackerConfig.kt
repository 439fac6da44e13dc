package com.lanvonex.ztracker.elvavia.core

import common.ClientSideFilterHelper as TimestampProvider
import logging.ZTrackerLogger

/**
 * The constructor values are open; subclasses override them with their own properties.
 */
abstract class TrackerConfig(
    open val isDebug: Boolean,
    open val logger: ZTrackerLogger,
    open val timestampProvider: TimestampProvider,
    open val userAgent: String,
    open val endpoint: String,
) {
    abstract val isEnabled: Boolean

}
