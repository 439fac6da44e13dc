package com.lanvonex.core.component.channel

import androidx.work.Data
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.lanvonex.core.component.channel.ChannelsUpdateWorker.Companion.KEY_POWER_GUIDE_HASH
import java.util.concurrent.TimeUnit

private const val CHANNELS_TAG = "channels"

/** Repository manages the scheduling of [ChannelsUpdateWorker]. */
class ChannelRepository(private val workManager: WorkManager) {

    /** Schedule the work manager for channel update. */
    fun scheduleChannelsUpdate() {
        // Same as calling scheduleChannelsUpdateNow without an explicit zero initial delay.
        scheduleChannelsUpdateNow()
    }

    /**
     * Schedule the work manager for channel update with an optional [immediate] execution.
     *
     * @param immediate Whether the first run starts without an initial delay.
     */
    fun scheduleChannelsUpdateNow(immediate: Boolean = false) {
        enqueueChannelsWork(null, immediate)
    }

    /** Drops the channel updates not done yet. */
    fun clear() {
        workManager.cancelAllWorkByTag(CHANNELS_TAG)
    }

    /** Schedule the work manager for channel update with an optional [immediate] execution. */
    private fun enqueueChannelsWork(powerGuideHash: String?, immediate: Boolean) {
        // Cancels the tagged work first, so a new request does not run alongside an earlier
        // periodic one.
        workManager.cancelAllWorkByTag(CHANNELS_TAG)

        // The hash is always null here, so the worker falls back to the session's hash.
        val inputData = Data.Builder().put(KEY_POWER_GUIDE_HASH, powerGuideHash).build()

        // Repeats once a day.
        val periodicWork = PeriodicWorkRequestBuilder<ChannelsUpdateWorker>(1, TimeUnit.DAYS)
            .setInputData(inputData)
            .addTag(CHANNELS_TAG)
            .run {
                // Immediate only sets an explicit zero delay; otherwise the builder is returned
                // unchanged.
                if (immediate) {
                    setInitialDelay(0, TimeUnit.MILLISECONDS)
                } else {
                    this
                }
            }
            .build()

        workManager.enqueue(periodicWork)
    }
}
