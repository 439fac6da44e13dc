/*
 * Builds an AdTracker that is an ElvaviaTracker over the given remote and local event sources. The
 * builder logs its params, then hands the config's logger, watch-list size and loop period to the
 * private Tracker class, which runs on the IO dispatcher.
 */
package builder

import com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerConfig
import com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerParams
import com.lanvonex.ztracker.elvavia.ad.AdTracker
import com.lanvonex.ztracker.elvavia.core.ElvaviaTracker
import com.lanvonex.ztracker.elvavia.core.source.remote.ElvaviaEventsRemoteSource
import kotlinx.coroutines.Dispatchers
import local.LocalSource

/**
 * Builds the ad tracker over its sources: events are stored locally and posted in batches of the
 * configured size, and at the configured period.
 */
class AdTrackerBuilder(
    private val config: AdElvaviaTrackerConfig,
    private val params: AdElvaviaTrackerParams,
    private val remoteSource: ElvaviaEventsRemoteSource,
    private val localSource: LocalSource,
) {
    /**
     * Each call returns a new Tracker instance, but every instance works over the same remote and
     * local sources.
     */
    fun build(): AdTracker {
        config.logger.log("AdTrackerBuilder[build] tracker params $params")
        return Tracker(config, remoteSource, localSource)
    }

    /**
     * Adds nothing to ElvaviaTracker but the AdTracker type: sizeListToWatch becomes watchCount
     * and loopPeriodInMs becomes periodMs.
     */
    private class Tracker(
        config: AdElvaviaTrackerConfig,
        remoteSource: ElvaviaEventsRemoteSource,
        localSource: LocalSource,
    ) : ElvaviaTracker(
        remoteSource = remoteSource,
        localSource = localSource,
        logger = config.logger,
        watchCount = config.sizeListToWatch,
        periodMs = config.loopPeriodInMs,
        dispatcher = Dispatchers.IO
    ), AdTracker
}
