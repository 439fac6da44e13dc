/*
 * Builds the ZTracker and its logger; the logger from provideZTrackerLogger is an input of
 * provideZTracker, so it must be created first.
 */
package com.lanvonex.core.dagger.application

import androidx.compose.runtime.internal.StabilityInferred
import config2.ConfigValues
import tracker.ZTracker
import ztracker.ZTrackerFactory
import tracker.TrackerItem
import logging.ZTrackerLogger
import trackerlog.ZTrackerLoggerHelper

@StabilityInferred(parameters = 0)
object TrackerModule {
    fun provideZTracker(
        isAdTrackerEnabled: Boolean,
        isPaTrackerEnabled: Boolean,
        trackerSet: @JvmSuppressWildcards Set<TrackerItem>,
        zTrackerLogger: ZTrackerLogger,
    ): ZTracker {
        return ZTrackerFactory.build {
            // Either flag enables the tracker: ad false with PA true still turns it on, and only
            // both false turns it off.
            setEnabled(isPaTrackerEnabled || isAdTrackerEnabled)
            setZTrackerLogger(zTrackerLogger)
            trackers.addAll(trackerSet)
        }
    }

    fun provideZTrackerLogger(devSettingsHelper: ConfigValues): ZTrackerLogger {
        val isDebug = devSettingsHelper.isExpired || devSettingsHelper.isRequired
        // Either debug flag gives the helper-created logger; otherwise the empty logger is used.
        return if (isDebug) {
            ZTrackerLoggerHelper.create(ZTrackerLogger.Companion)
        } else {
            ZTrackerLogger.empty()
        }
    }
}
