/*
 * Builds the PA tracker by passing the config's logger, batch size and loop period, along with the
 * remote and local sources, to the ElvaviaTracker base class. The factory itself only logs the
 * params and returns the result as a PaElvaviaTracker.
 */
package factory

import com.lanvonex.ztracker.elvavia.core.ElvaviaTracker
import com.lanvonex.ztracker.elvavia.core.source.remote.ElvaviaEventsRemoteSource
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTracker
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTrackerConfig
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTrackerParams
import kotlinx.coroutines.Dispatchers
import source.ZolagusEventsDataSource

/**
 * Builds the PA tracker from its config: it stores events in the local source, posts them in
 * batches of sizeListToWatch and syncs every loopPeriodInMs.
 */
internal class ElvaviaTrackerFactory(
    private val baseConfig: PaElvaviaTrackerConfig,
    private val params: PaElvaviaTrackerParams,
    private val remoteSource: ElvaviaEventsRemoteSource,
    private val localSource: ZolagusEventsDataSource,
) {
    /**
     * Each call builds a new tracker over the same two sources. The params are written to the
     * config's logger before the tracker is built.
     */
    fun create(): PaElvaviaTracker {
        baseConfig.logger.log("ElvaviaTrackerFactory[create] tracker params $params")
        return PaTracker(baseConfig, remoteSource, localSource)
    }

    /**
     * Joins the ElvaviaTracker base class, which is handed Dispatchers.IO, with the
     * PaElvaviaTracker interface, so callers see only that type.
     */
    private class PaTracker(
        config: PaElvaviaTrackerConfig,
        remoteSource: ElvaviaEventsRemoteSource,
        localSource: ZolagusEventsDataSource,
    ) : ElvaviaTracker(
        remoteSource = remoteSource,
        localSource = localSource,
        logger = config.logger,
        watchCount = config.sizeListToWatch,
        periodMs = config.loopPeriodInMs,
        dispatcher = Dispatchers.IO
    ), PaElvaviaTracker
}
