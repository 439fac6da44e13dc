/*
 * Reports app-start and error events to the bridge through the repository, and caches any event
 * whose send fails. Each send runs in its own coroutine on the main dispatcher. A successful send
 * gives the sent event's device uuid to cached events that lack one, then retries every cached
 * event that has a uuid. Retried events that succeed are removed from the cache. The app-start
 * event is sent only once, from init, after the start tracker leaves NotStarted.
 */
package com.lanvonex.core.tracking.bridge

import app.media.AppStartTracker
import app.platform.Clock
import tracking.BridgeTracker
import common.DispatcherProvider
import com.lanvonex.core.service.connectionstatus.InternetConnectionStatus
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository
import com.lanvonex.core.tracking.bridge.data.BridgeTrackerRepository.SendResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import event.TrackingEvent

internal class BridgeTrackerImpl(
    private val internetConnectionStatus: InternetConnectionStatus,
    private val bridgePowerStateListener: PowerStateListener,
    private val trackingEventFactory: TrackingEventFactory,
    private val timeProvider: Clock,
    private val repository: BridgeTrackerRepository,
    private val appStartLifecycleListener: AppStartTracker,
    private val trackingEventCache: TrackingEventCache
) : BridgeTracker {

    // Scope not bound to any lifecycle.
    private val scope = CoroutineScope(SupervisorJob() + DispatcherProvider.main)

    init {
        // How the app started (regular, killed by the system, crash) is sent once it is known.
        scope.launch {
            // first suspends until the state flow holds a value other than NotStarted, then takes
            // that value and stops collecting, so later state changes produce no further app-start
            // events.
            val start = appStartLifecycleListener.state.first { it !is AppStartTracker.AppStartState.NotStarted }
            sendTrackingEvent(trackingEventFactory.createAppStartEvent(start.reason, start.message))
        }
    }

    /**
     * Error reports use the same send path, so a failed one is cached and retried after a later
     * successful send.
     */
    private fun trackError(errorMessage: String) {
        val event = trackingEventFactory.createErrorEvent(errorMessage)
        sendTrackingEvent(event)
    }

    private fun retryPendingEvents() {
        // getPendingEvents returns a new filtered list, so removing events from the cache inside
        // these coroutines does not disturb this loop; on Failure the event simply stays cached
        // for the next retry.
        trackingEventCache.getPendingEvents().forEach { event ->
            scope.launch {
                when (repository.sendTrackingEvent(event)) {
                    is SendResult.Success -> trackingEventCache.removeEvent(event)
                    is SendResult.Failure -> {
                        // do nothing, the event stays cached
                    }
                }
            }
        }
    }

    /**
     * Sends the event to bridge and caches it if sending goes wrong.
     */
    private fun sendTrackingEvent(event: TrackingEvent) {
        scope.launch {
            when (val result = repository.sendTrackingEvent(event)) {
                is SendResult.Success -> {
                    // This must run before retryPendingEvents, because getPendingEvents skips
                    // events whose uuid is empty and they would never be retried otherwise.
                    trackingEventCache.assignUuidToEvents(event.context.deviceInfo.uuid)
                    retryPendingEvents()
                }
                is SendResult.Failure -> {
                    // storeEvent keeps at most one active PendingEvent, so a failed PendingEvent
                    // may be dropped here, while other event types are always added.
                    trackingEventCache.storeEvent(event)
                }
            }
        }
    }

    override fun onError(errorMessage: String) {
        trackError(errorMessage)
    }
}
