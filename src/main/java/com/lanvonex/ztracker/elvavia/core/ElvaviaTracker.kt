/*
 * Buffers tracked events in a local store and uploads them in batches of watchCount. log stores
 * each non-empty event and counts it in a WatchedBatch whose callback launches a sync, while
 * runPeriodicSync launches one every periodMs. Both paths run syncAndPrintResult, which holds a
 * mutex while syncEvents posts batches and deletes the sent rows. initialize must run before log.
 */
package com.lanvonex.ztracker.elvavia.core

import com.lanvonex.ztracker.elvavia.core.source.remote.RemoteSendResult
import com.lanvonex.ztracker.elvavia.core.source.remote.ElvaviaEventsRemoteSource
import event.ZEvent
import tracker.EventTracker
import tracker.TrackerItem
import tracker.TrackerSyncResult
import util.WatchedBatch
import logging.ZTrackerLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import source.ZolagusEventsDataSource as ZolagusEventsLocalSource

abstract class ElvaviaTracker(
    private val remoteSource: ElvaviaEventsRemoteSource,
    private val localSource: ZolagusEventsLocalSource,
    private val logger: ZTrackerLogger,
    private val watchCount: Int,
    private val periodMs: Long,
    dispatcher: CoroutineDispatcher
) : TrackerItem, EventTracker {


    private var initialized = false
    private val watchedBatch = WatchedBatch(watchCount)
    private val mutex = Mutex()

    /**
     * Because the scope uses a SupervisorJob, an exception in one launched sync is logged here and
     * does not cancel the other coroutines.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { coroutineContext, throwable ->
            logger.log("ElvaviaTracker error message: ${throwable.stackTraceToString()}")
        }

    private val scope = CoroutineScope(SupervisorJob() + exceptionHandler + dispatcher)

    override fun initialize() {
        logger.log("ElvaviaTracker[loop] period loop time: $periodMs ms")
        logger.log("ElvaviaTracker[loop] watch countTo: $watchCount")
        runPeriodicSync()
        logger.log("ElvaviaTracker[loop] initialized tracker loop")

        initialized = true
    }

    override fun log(zEvent: ZEvent) {
        require(initialized == true) { "Tracker is not initialized!" }
        logger.log("ElvaviaTracker[log] mapping ZEvent to ElvaviaEvent")
        // Events equal to ZEvent.empty() are neither stored nor counted toward the batch
        // threshold.
        if (zEvent != ZEvent.empty()) {
            localSource.insert(zEvent)
            // The callback only launches a coroutine, so log returns without waiting for the
            // upload.
            watchedBatch.add {
                logger.log("ElvaviaTracker[log] Watched event list reached $watchCount items, listener was called to sync")
                scope.launch {
                    syncAndPrintResult()
                }
            }
            logger.log("ElvaviaTracker[log] added event to Watched list and database")
        } else {
            logger.log("ElvaviaTracker[log] empty event was sent")
        }

    }

    /**
     * Reads rows through getFirstNRows(0, watchCount). An empty result tells syncEvents there is
     * nothing left to send.
     */
    fun createEventListToSend(): List<ElvaviaEvent> {
        val eventsToSend = mutableListOf<ElvaviaEvent>()
        val eventsFromDatabase = localSource.getFirstNRows(0L, watchCount.toLong())
        if (eventsToSend.isEmpty() && eventsFromDatabase.isNotEmpty()) {
            eventsToSend.addAll(eventsFromDatabase)
            logger.log("ElvaviaTracker[createFinalEventListToSend] added items from database")
        }

        return eventsToSend
    }


    fun runPeriodicSync() {
        scope.launch {
            // The first sync runs one full period after start, and the loop ends once the scope is
            // cancelled.
            delay(periodMs)
            while (isActive) {
                syncAndPrintResult()
                delay(periodMs)
            }
        }
    }

    open suspend fun syncEvents(): List<TrackerSyncResult> {
        // Integer division sets how many batches one call may send. With 25 stored events and
        // watchCount 10 the result is 2. With 5 events it is 0, yet one batch is still posted.
        var countTo = localSource.countEvents() / watchCount
        val results = mutableListOf<TrackerSyncResult>()
        logger.log("ElvaviaTracker[iterations] number of loops: $countTo")
        var elvaviaEventsList = createEventListToSend()
        if (elvaviaEventsList.isEmpty()) {
            results.add(TrackerSyncResult.NoEvents)
            return results
        }
        var postResult = remoteSource.post(elvaviaEventsList)
        while (true) {
            // collect local events to send as one package
            logger.log("ElvaviaTracker[sync] sent events to AcmeMetrics endpoints")
            if (postResult is RemoteSendResult.Success) {
                elvaviaEventsList.forEach {
                    // Rows are removed only after a successful post, using the id returned by
                    // getEventName.
                    localSource.deleteById(it.getEventName())
                }
                results.add(TrackerSyncResult.Synced(elvaviaEventsList.size))
            }
            if (postResult is RemoteSendResult.Failure) {
                results.add(TrackerSyncResult.Failed(postResult.error))
                // On failure the batch stays in the local store and the call stops, so those rows
                // are sent again on the next sync.
                return results
            }
            countTo--
            // loop budget used up: return without a NoEvents entry
            if (countTo < 1) return results
            elvaviaEventsList = createEventListToSend()
            if (elvaviaEventsList.isEmpty()) break
            postResult = remoteSource.post(elvaviaEventsList)
        }
        // This line is reached only when the local store runs dry before the loop budget is used
        // up.
        results.add(TrackerSyncResult.NoEvents)
        return results
    }

    private suspend fun syncAndPrintResult() {
        // The lock keeps the periodic loop and the batch callback from syncing at once, so the
        // same first rows are not posted twice.
        mutex.withLock {
            syncEvents().forEach { result ->
                when (result) {
                    is TrackerSyncResult.Synced -> logger.log("ElvaviaTracker[syncAndPrintResult] synced: ${result.count} cached events")
                    is TrackerSyncResult.NoEvents -> logger.log("ElvaviaTracker[syncAndPrintResult] no events to sync")
                    is TrackerSyncResult.Failed -> logger.log("ElvaviaTracker[syncAndPrintResult] failed to sync:" + result.error)
                }

            }
        }
    }
}
