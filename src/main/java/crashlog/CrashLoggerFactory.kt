/*
 * Builds the app's crash loggers. One is a composite that wraps a set of loggers. The Firebase and
 * Sentry loggers each fall back to the shared NoOpCrashLogger when their config checks fail, so
 * callers always get a usable Logger.
 */
package crashlog

import app.config.ExternalLinkTenantConfig
import com.lanvonex.android.coremodule.util.CompositeLogger
import com.lanvonex.android.coremodule.util.Logger
import com.lanvonex.core.tracking.TrackingLogger
import config2.ConfigValues

object CrashLoggerFactory {

    /**
     * JvmSuppressWildcards keeps this parameter as Set<Logger> in the JVM signature instead of a
     * wildcard type.
     */
    fun createCompositeLogger(
        crashLoggers: Set<@JvmSuppressWildcards Logger>

    ): CompositeLogger {
        return CompositeLogger(crashLoggers)
    }

    fun createFirebaseLogger(
        variant: ExternalLinkTenantConfig,
        devSettingsHelper: ConfigValues,
        firebaseCrashlyticsProvider: TrackingLogger
    ): Logger {
        if (variant.isCrashlyticsEnabled() && !devSettingsHelper.isVisible) {
            return FirebaseCrashLogger(firebaseCrashlyticsProvider)
        }
        return NoOpCrashLogger
    }

    fun createSentryLogger(
        devSettingsHelper: ConfigValues,
        variant: ExternalLinkTenantConfig,
    ): Logger {
        if (devSettingsHelper.isFrozen && variant.isSentryEnabled()) {
            return SentryCrashLogger()
        }
        return NoOpCrashLogger
    }
}
