/*
 * Builds the events the tracker sends, filling an EventContext from the network, user-session and
 * device providers at the moment of the call. Both event kinds leave timeInfo and streamInfo null.
 * An event cached for a retry keeps the context from its creation, not from its resend time.
 */
package com.lanvonex.core.tracking.bridge

import event.EventContext
import event.TrackingEvent
import app.info.DeviceInfoProvider
import app.info.NetworkInfoProvider
import app.info.StreamInfoProvider
import app.info.UserInfoProvider

class TrackingEventFactory(
    private val networkInfoProvider: NetworkInfoProvider,
    private val streamInfoProvider: StreamInfoProvider,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val userInfoProvider: UserInfoProvider
) {
    /**
     * reason and message are passed through unchanged from the app-start state.
     */
    fun createAppStartEvent(reason: String, message: String): TrackingEvent.AppStartEvent {
        val eventContext = EventContext(
            networkInfo = networkInfoProvider.getConnectionInfo(),
            timeInfo = null,
            streamInfo = null,
            userInfo = userInfoProvider.getSessionInfo(),
            deviceInfo = deviceInfoProvider.getDeviceInfo()
        )
        return TrackingEvent.AppStartEvent(eventContext, reason, message)
    }

    /**
     * The context is built from the same three providers as the app-start event, so the two events
     * differ only in their payload.
     */
    fun createErrorEvent(errorMessage: String): TrackingEvent.ErrorEvent {
        val networkInfo = networkInfoProvider.getConnectionInfo()
        val deviceInfo = deviceInfoProvider.getDeviceInfo()
        val userInfo = userInfoProvider.getSessionInfo()

        val eventContext = EventContext(
            networkInfo = networkInfo,
            timeInfo = null,
            streamInfo = null,
            userInfo = userInfo,
            deviceInfo = deviceInfo
        )
        return TrackingEvent.ErrorEvent(eventContext, errorMessage = errorMessage)
    }
}
