/*
 * Forwards tracking calls to every TrackingListener in its set, in the set's iteration order, each
 * method mapping to one listener callback. Screen views, actions and Zapi errors all funnel into
 * dispatch, which drops them while the pause flag is set. Application-open, trackScreen, trial,
 * purchase, session, auto-renew and event-id calls go straight to the listeners and are sent even
 * while paused.
 */
package com.lanvonex.core.tracking

import androidx.lifecycle.LifecycleOwner
import app.platform.SsoProvider as Program
import common.Logger
import com.lanvonex.network_util.response.ZapiErrorResponse

/**
 * Tracking helper class helps to track user actions
 */
class TrackingDispatcher(private val trackingReporters: Set<@JvmSuppressWildcards TrackingListener>) {
    /**
     * Read only in dispatch; methods that call listeners directly ignore it.
     */
    private var paused = false

    fun init(applicationId: String) {
        trackingReporters.forEach { it.onApplicationOpened(applicationId) }
    }

    fun trackScreen(screen: LifecycleOwner, trackingObject: Tracking.TrackingObject?) {
        trackingReporters.forEach { it.onScreenTracked(screen, trackingObject) }
    }

    fun trackProgram(program: Program?, trial: Boolean) {
        trackingReporters.forEach { it.onTrialChanged(program, trial) }
    }

    /**
     * The screen object fills the action slot and the variable fills the name slot of dispatch,
     * with every other argument null.
     */
    fun trackScreenView(gaScreenName: Tracking.TrackingObject, gaScreenVariable: String?) {
        dispatch(gaScreenName, gaScreenVariable, null, null, null, null, null)
    }

    fun trackAction(action: Tracking.TrackingObject?, name: String?, target: Tracking.TrackingObject?, category: Tracking.TrackingObject?, label: String?) {
        dispatch(action, name, target, category, label, null, null)
    }

    fun dispatch(
            action: Tracking.TrackingObject?,
            name: String?,
            target: Tracking.TrackingObject?,
            category: Tracking.TrackingObject?,
            label: String?,
            value: Long?,
            customDimensions: Map<Int, String>?
    ) {
        // While paused, the event is logged and dropped, not queued, so nothing is sent for it
        // when tracking resumes.
        if (paused) {
            Logger.d(LogTags.tag(), "Will not process this hits! Tracking is paused for the moment")
            return
        }
        trackingReporters.forEach {
            it.onTrackingEvent(action, name, target, category, label, value, customDimensions)
        }
    }

    fun trackScreenWithDimensions(gaScreenName: Tracking.TrackingObject, gaScreenVariable: String, customDimensions: Map<Int, String>) {
        dispatch(gaScreenName, gaScreenVariable, null, null, null, null, customDimensions)
    }

    fun trackPurchase(sku: String) {
        trackingReporters.forEach { it.onPurchaseStarted(sku) }
    }

    fun onStart() {
        trackingReporters.forEach { it.onSessionReset() }
    }

    fun untrackProgram(program: Program?, autoRenew: Boolean) {
        trackingReporters.forEach { it.onAutoRenewChanged(program, autoRenew) }

    }

    /**
     * Reports ZAPI_ERROR as the target, a new category named after handleAction, and the error
     * code as the label; e.g. handleAction login with errorCode 401 gives category login and label
     * 401.
     */
    fun trackZapiError(handleAction: String, errorResponse: ZapiErrorResponse) {
        dispatch(
                null,
                null,
                Tracking.ActionEvents.ZAPI_ERROR,
                Tracking.TrackingObject(handleAction),
                errorResponse.errorCode.toString(),
                null,
                null
        )
    }

    fun trackEventId(eventId: String) {
        trackingReporters.forEach {
            it.onEventTracked(eventId)
        }
    }

    fun setPaused(paused: Boolean) {
        Logger.d(LogTags.tag(), "Tracking is " + (if (paused) "" else "not") + " paused")
        this.paused = paused
    }
}
