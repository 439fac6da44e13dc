/*
 * Sends log lines and exceptions to the FirebaseCrashlytics instance that is fetched once, when
 * the reporter is built.
 */
package com.lanvonex.core.tracking

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class CrashlyticsReporter : TrackingLogger {
    private val crashlytics = FirebaseCrashlytics.getInstance()

    override fun log(message: String) = crashlytics.log(message)

    override fun recordException(throwable: Throwable) = crashlytics.recordException(throwable)

    /**
     * This is not part of TrackingLogger, so callers need the concrete type to switch collection
     * on or off.
     */
    fun setCollectionEnabled(enabled: Boolean) = crashlytics.setCrashlyticsCollectionEnabled(enabled)
}
