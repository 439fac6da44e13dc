package com.lanvonex.core.epg

import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

private const val EPG_TAG = "epg"
private const val EPG_UPDATE_WORK = "epg_update"
private const val EPG_SHRINK_WORK = "epg_shrink"
private const val GUIDE_RANGE_IN_HOURS = 23L

/** Schedules the downloads of the guide into the database ([EpgUpdateWorker]). */
class EpgCache(private val workManager: WorkManager) {

    /**
     * The stored guide is out of date (other channels or another session): the next hours are
     * downloaded again, replacing a download still waiting, and the guide screen is told.
     */
    fun invalidate() {
        val nowInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        val inputData = Data.Builder()
            .putLong("start", nowInSeconds)
            .putLong("end", nowInSeconds + TimeUnit.HOURS.toSeconds(GUIDE_RANGE_IN_HOURS))
            .putBoolean("send_broadcast", true)
            .putBoolean("reset_json", true)
            .build()
        val request = OneTimeWorkRequestBuilder<EpgUpdateWorker>()
            .setInputData(inputData)
            .addTag(EPG_TAG)
            .build()
        workManager.enqueueUniqueWork(EPG_UPDATE_WORK, ExistingWorkPolicy.REPLACE, request)
        // Shows that ended long ago are pruned from the database once a day.
        workManager.enqueueUniquePeriodicWork(EPG_SHRINK_WORK, ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<EpgShrinkingWorker>(1, TimeUnit.DAYS).build())
    }

    /**
     * Downloads the guide from [startInSeconds] to [endInSeconds] and tells the guide screen; the
     * same range asked again while its download waits is not queued twice.
     */
    fun load(startInSeconds: Long, endInSeconds: Long) {
        val inputData = Data.Builder()
            .putLong("start", startInSeconds)
            .putLong("end", endInSeconds)
            .putBoolean("send_broadcast", true)
            .build()
        val request = OneTimeWorkRequestBuilder<EpgUpdateWorker>()
            .setInputData(inputData)
            .addTag(EPG_TAG)
            .build()
        workManager.enqueueUniqueWork("$EPG_UPDATE_WORK:$startInSeconds-$endInSeconds", ExistingWorkPolicy.KEEP, request)
    }

    /** Drops the guide downloads not done yet, which were asked for the session before. */
    fun clear() {
        workManager.cancelAllWorkByTag(EPG_TAG)
    }
}
