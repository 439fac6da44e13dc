/*
 * Periodic job, gated by the LpvrRecording flag, that refreshes storage once enough time has
 * passed since a timestamp given in the work's input data. doWork injects the four fields, checks
 * the flag, asks isDueForUpdate and, if the work is due, calls refreshStorage. refreshStorage
 * either runs a session refresh or clears storageManager, depending on whether storageManager is
 * initialized. Every path returns success.
 */
package com.lanvonex.lpvr.recorder.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.platform.Clock
import cast.CastStateProvider
import common.Logger
import common.SessionRefreshUseCase
import components.ComponentProvider
import featureflags.FeatureFlag
import featureflags.FeatureFlagManager
import javax.inject.Inject
import storageinjector.StorageUpdateInjector

/**
 * worker to conditionally update the storage information
 */
class UpdateStorageWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    @Inject
    lateinit var storageManager: CastStateProvider

    @Inject
    lateinit var timeProvider: Clock

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var sessionRefreshUseCase: SessionRefreshUseCase

    private fun injectDependencies() {
        val componentProvider = applicationContext as? ComponentProvider
        val factory = componentProvider?.getComponent<Any?>(StorageUpdateInjector::class)

        (factory as? StorageUpdateInjector)?.injectInto(this)
    }

    /**
     * A missing timestamp defaults to now, so the gap is 0 and the work is not due. For example, a
     * stored value of 1,000,000 with now at 1,900,000 gives a gap of 900,000, which equals
     * TIME_FOR_NEXT_SCHEDULE and so is due.
     */
    private fun isDueForUpdate(): Boolean {
        val nextScheduledTimestamp = inputData.getLong(
            FIRST_SCHEDULED_TIMESTAMP_KEY,
            timeProvider.now()
        )
        return timeProvider.now() - nextScheduledTimestamp >= TIME_FOR_NEXT_SCHEDULE
    }

    /**
     * storageManager is cleared only when it reports initialized; otherwise a session refresh runs
     * instead, and nothing is cleared.
     */
    private fun refreshStorage() {
        if (!storageManager.isInitialized()) {
            Logger.log(TAG, "refresh session", isProduction = true)
            sessionRefreshUseCase.execute()
        } else {
            Logger.log(TAG, "updating storage", isProduction = true)
            storageManager.clear()
        }
    }

    override fun doWork(): Result {
        Logger.log(TAG, "doWork started", isProduction = true)
        // This must come before the flag check, because featureFlagManager is a lateinit field
        // that only injection sets.
        injectDependencies()

        if (!featureFlagManager.isEnabled(FeatureFlag.LpvrRecording)) {
            return Result.success()
        }
        if (isDueForUpdate()) {
            refreshStorage()
        }
        return Result.success()
    }

    companion object {
        private const val TAG = "UpdateStorageWorker"

        /**
         * input data key for the first scheduled timestamp in ms
         */
        const val FIRST_SCHEDULED_TIMESTAMP_KEY = "FIRST_SCHEDULED_TIMESTAMP"

        /**
         * the storage is only refreshed once at least this many ms (15 minutes)
         * have passed since the first scheduled timestamp
         */
        const val TIME_FOR_NEXT_SCHEDULE = 900_000L
    }
}
