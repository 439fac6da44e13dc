/*
 * Chooses real or no-op analytics and crash reporting from one condition: the tenant's
 * isTrackingEnabled is true while ConfigValues.isVisible is false. Both methods compute it the
 * same way, so analytics and crash logging are on or off together. For example, with
 * isTrackingEnabled true and isVisible true, both return their no-op objects.
 */
package com.lanvonex.core.dagger.application

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.config.ExternalLinkTenantConfig
import com.google.firebase.FirebaseApp
import com.lanvonex.core.tracking.AnalyticsBackend
import com.lanvonex.core.tracking.CrashlyticsReporter
import com.lanvonex.core.tracking.FirebaseAnalyticsTracker
import com.lanvonex.core.tracking.NoOpAnalytics
import com.lanvonex.core.tracking.NoOpTrackingLogger
import com.lanvonex.core.tracking.TrackingLogger
import config2.ConfigValues

@StabilityInferred(parameters = 0)
object TrackingProvider {
    fun provideTracker(
        context: Context,
        variant: ExternalLinkTenantConfig,
        devSettingsHelper: ConfigValues,
    ): AnalyticsBackend {
        return if (variant.isTrackingEnabled && !devSettingsHelper.isVisible) {
            FirebaseAnalyticsTracker(context)
        } else {
            NoOpAnalytics
        }
    }

    fun provideTrackingLogger(
        context: Context,
        variant: ExternalLinkTenantConfig,
        devSettingsHelper: ConfigValues,
    ): TrackingLogger {
        val isTrackingEnabled = variant.isTrackingEnabled && !devSettingsHelper.isVisible
        return if (isTrackingEnabled) {
            // FirebaseApp is initialized before the CrashlyticsReporter is created and collection
            // is switched on, and that reporter is returned as the TrackingLogger.
            FirebaseApp.initializeApp(context)
            val crashlyticsReporter = CrashlyticsReporter()
            crashlyticsReporter.setCollectionEnabled(true)
            crashlyticsReporter
        } else {
            // This branch skips FirebaseApp initialization, so turning collection off may throw
            // IllegalStateException. The exception is swallowed, and the no-op logger is still
            // returned.
            try {
                // disable crashlytics when tracking is turned off
                CrashlyticsReporter().setCollectionEnabled(false)
            } catch (ignored: IllegalStateException) {
                // failing to disable collection is ignored
            }
            NoOpTrackingLogger
        }
    }
}
