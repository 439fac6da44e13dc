/*
 * Keeps a sliding window of the last 40 bandwidth estimates, each paired with its arrival time.
 * Once the window is full, it computes a time-weighted average on the main dispatcher and stores
 * it in bitrateFlow. Estimates from the last two minutes count four times as much as older ones.
 */
package com.lanvonex.core.player

import androidx.media3.exoplayer.analytics.AnalyticsListener
import app.platform.Clock
import common.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

public class BandwidthEstimateListener(
    private val timeProvider: Clock,
) : AnalyticsListener {

    /**
     * The list is replaced rather than changed in place, so each launched coroutine works on its
     * own snapshot.
     */
    private var samples: List<Pair<Long, Long>> = ArrayList()
    private val scope = CoroutineScope(DispatcherProvider.main)
    private val bitrateFlow = MutableStateFlow(0L)

    private fun computeRecentAverage(samples: List<Pair<Long, Long>>): Long {
        val now = timeProvider.now()
        val twoMinAgo = now - 120.seconds.inWholeMilliseconds

        return weightedAverage(samples, twoMinAgo).toLong()
    }

    // Samples taken after startMs count with recentWeight, older ones with olderWeight.
    private fun weightedAverage(
        values: List<Pair<Long, Long>>,
        startMs: Long,
        recentWeight: Int = 4,
        olderWeight: Int = 1,
    ): Double {
        var total = 0.0
        var weightSum = 0
        // The second item of each pair is the arrival time, which is compared with startMs; for
        // example, one recent 1000 and one older 500 give (4000 + 500) / 5 = 900.
        values.forEach { (value, weightMs) ->
            if (weightMs > startMs) {
                total += (value * recentWeight)
                weightSum += recentWeight
            } else {
                total += (value * olderWeight)
                weightSum += olderWeight
            }
        }
        return total / weightSum
    }

    private fun addSample(sample: Pair<Long, Long>): List<Pair<Long, Long>> {

        // Keeps the newest 39 samples plus the new one, which caps the window at 40.
        return (samples.takeLast(39) + sample).also { samples = it.toList() }
    }

    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        val newList = addSample(bitrateEstimate to timeProvider.now())
        scope.launch {
            // Nothing is published until 40 samples exist; after that, every new estimate
            // publishes a new average.
            if (newList.size == 40) {
                bitrateFlow.value = computeRecentAverage(newList)
            }
        }
    }
}
