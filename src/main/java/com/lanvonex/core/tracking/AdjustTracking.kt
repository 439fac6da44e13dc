/*
 * Forwards the app's tracking callbacks to the Adjust SDK as events. onApplicationOpened starts
 * the SDK with the token from the tenant's tracking context, and a preference stream subscribed at
 * construction switches the SDK on or off. Each event callback first checks isTrackingAllowed,
 * then builds an event whose public_id is the active device, usually with the ads status added.
 * Activities passed to onScreenTracked register this object as a lifecycle observer, so their
 * pause and resume reach the SDK.
 */
package com.lanvonex.core.tracking

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config.AppPreferences
import app.config.ExternalLinkTenantConfig
import app.platform.SsoProvider as Program
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.core.tracking.Tracking.ActionEvents
import com.lanvonex.core.tracking.Tracking.TrackingObject
import common.Logger
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider

/**
 * context and deviceIdentifier may be null; then onApplicationOpened returns early, and no other
 * method reads them.
 */
internal class AdjustTracking(
    private val context: Context?,
    private val deviceIdentifier: DeviceIdentifier?,
    private val trackingValues: TrackingValues,
    private val variant: ExternalLinkTenantConfig,
    appPrefs: AppPreferences
) : TrackingListener, DefaultLifecycleObserver {

    /**
     * Holds the preference subscription started in init.
     */
    private val disposables = CompositeDisposable()

    init {
        // The preference is read on the io scheduler and applied on main, and each emitted value
        // toggles the SDK; an error is only logged and, as in RxJava, ends the stream, so later
        // preference changes are not applied.
        disposables.add(
            appPrefs.observeAdjustTrackingEnabled()
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe({ enabled -> setAdjustEnabled(enabled) },
                    { e -> Logger.error("AdjustTracking", "observeAdjustTrackingEnabled", e) }))
    }

    private fun setAdjustEnabled(enabled: Boolean) {
        // Same tracking-context gate as onPause and onResume, so a tenant without tracking never
        // touches the SDK's enabled state.
        if (!variant.hasTrackingContext()) {
            return
        }

        if (enabled) {
            Logger.d("AdjustTracking", "Enabling Adjust")
            Adjust.setEnabled(true)
        } else {
            Logger.d("AdjustTracking", "Disabling Adjust")
            Adjust.setEnabled(false)
        }
    }

    /**
     * One watch action sends two separate events with identical public_id and ads_enabled
     * parameters, read from trackingValues at call time.
     */
    private fun sendWatchEvents() { // Create adjust watch event instance
        val ccfEvent = AdjustEvent("juk98d")

        val revEvent = AdjustEvent("2sbqd6")

        /* Adding the parameter. -- START */Logger.d("AdjustTracking", "sending De/Ch watch event to Adjust")
        //TODO Use Const
        ccfEvent.addCallbackParameter("public_id", trackingValues.getActiveDevice())
        ccfEvent.addCallbackParameter("ads_enabled", trackingValues.getAdsStatus())
        Logger.d("AdjustTracking", "Adjust watch event parameters: publicId: " + trackingValues.getActiveDevice() + ", ads_displayed: " + trackingValues.getAdsStatus())
        Adjust.trackEvent(ccfEvent)
        /* Adding the parameter. -- END */
        //TODO Use Const
        revEvent.addCallbackParameter("public_id", trackingValues.getActiveDevice())
        revEvent.addCallbackParameter("ads_enabled", trackingValues.getAdsStatus())
        Logger.d("AdjustTracking", "Adjust secondary watch event parameters: publicId: " + trackingValues.getActiveDevice() + ", ads_displayed: " + trackingValues.getAdsStatus())
        Adjust.trackEvent(revEvent)
    }

    /**
     * Needs a tracking context, a profile id that is neither null nor empty, and a non-empty
     * active device; for example, profile id "" returns false before the active device is even
     * read.
     */
    private fun isTrackingAllowed(): Boolean {
        if (!variant.hasTrackingContext()) return false
        val profileId = trackingValues.getProfileId()
        return !profileId.isNullOrEmpty() && trackingValues.getActiveDevice().isNotEmpty()
    }

    override fun onScreenTracked(screenOwner: LifecycleOwner, trackingObject: TrackingObject?) {
        // Only Activities get observed, and adding this observer again to the same lifecycle has
        // no effect, so repeated screen tracking does not duplicate pause and resume calls.
        if (screenOwner is Activity) {
            screenOwner.lifecycle.addObserver(this)
        }
    }

    override fun onTrackingEvent(source: TrackingObject?, name: String?, action: TrackingObject?, target: TrackingObject?,
                                 label: String?, value: Long?, dimensions: Map<Int, String>?) {
        if (!isTrackingAllowed()) return

        // Only the WATCH action sends anything; every other action passes through without an
        // event.
        if (action == ActionEvents.WATCH) {
            sendWatchEvents()
        }
    }

    override fun onPurchaseStarted(sku: String) {
        if (!isTrackingAllowed()) return

        // One event per purchase start, carrying public_id, ads_enabled and the sku.
        val purchaseEvent = AdjustEvent("20d4pw")

        /* Adding the parameter. -- START */Logger.d("AdjustTracking", "sending De/Ch purchase event to Adjust")
        //TODO Use Const
        purchaseEvent.addCallbackParameter("public_id", trackingValues.getActiveDevice())
        purchaseEvent.addCallbackParameter("ads_enabled", trackingValues.getAdsStatus())
        Logger.d("AdjustTracking", "Adjust purchase event parameters: publicId: " + trackingValues.getActiveDevice() + ", ads_displayed: " + trackingValues.getAdsStatus())
        //Adding Product Info Start
        //TODO Use Const
        purchaseEvent.addCallbackParameter("sku", sku)
        Logger.d("AdjustTracking", "Adjust purchase event productInfo values: sku: $sku")
        Adjust.trackEvent(purchaseEvent)
    }

    override fun onEventTracked(eventId: String) {
        if (!isTrackingAllowed()) return

        // The caller supplies the event token, so any id gets the same public_id and ads_enabled
        // parameters.
        val registrationEvent = AdjustEvent(eventId)

        Logger.d("AdjustTracking", "sending De/Ch custom event to Adjust")
        registrationEvent.addCallbackParameter("public_id", trackingValues.getActiveDevice())
        registrationEvent.addCallbackParameter("ads_enabled", trackingValues.getAdsStatus())


        // The logged public id is the active device, as sent in the public_id parameter.
        Logger.d("AdjustTracking", "Adjust registration event parameters: publicId: ${trackingValues.getActiveDevice()}")
        Adjust.trackEvent(registrationEvent)
    }

    override fun onApplicationOpened(applicationId: String) {
        // Both must be non-null, although only the context is handed to the SDK.
        if (context == null || deviceIdentifier == null) return

        // Returns without starting the SDK when the tenant has no tracking context; the context's
        // value is the app token.
        val configuration = variant.getTrackingContext() ?: return

        val token = configuration.value
        Logger.d("AdjustTracking", "will init Adjust with token: $token")
        // Always set up for the production environment, with SDK logging cut to errors only.
        val config = AdjustConfig(context, token, AdjustConfig.ENVIRONMENT_PRODUCTION)

        // change the log level
        config.setLogLevel(LogLevel.ERROR)

        Adjust.onCreate(config)
    }

    override fun onAutoRenewChanged(program: Program?, autoRenew: Boolean) {
        // Only a switch to autoRenew true sends the event, and it carries public_id alone, without
        // the ads status.
        if (!isTrackingAllowed() || !autoRenew) return

        val registrationEvent = AdjustEvent("9749yc")
        Logger.d("AdjustTracking", "sending De/Ch registration event to Adjust")
        registrationEvent.addCallbackParameter("public_id", trackingValues.getActiveDevice())
        Logger.d("AdjustTracking", "Adjust registration event parameters: publicId: ${trackingValues.getActiveDevice()}")
        Adjust.trackEvent(registrationEvent)
    }

    override fun onTrialChanged(program: Program?, trial: Boolean) {
        // Only a switch to trial true sends the event; a trial ending sends nothing.
        if (!isTrackingAllowed() || !trial) return

        val logInEvent = AdjustEvent("l0f0yf")
        Logger.d("AdjustTracking", "sending De/Ch login event to Adjust")
        logInEvent.addCallbackParameter("public_id", trackingValues.getActiveDevice())
        logInEvent.addCallbackParameter("ads_enabled", trackingValues.getAdsStatus())


        Logger.d("AdjustTracking", "Adjust login event paramaters: publicId: " + trackingValues.getActiveDevice() + ", ads_displayed: " + trackingValues.getAdsStatus())
        Adjust.trackEvent(logInEvent)
    }

    override fun onPause(owner: LifecycleOwner) {
        // DefaultLifecycleObserver's default methods are empty, so the super calls add no
        // behaviour.
        super.onPause(owner)
        Logger.d("AdjustTracking", "Adjust: onActivityPause")
        if (!variant.hasTrackingContext()) {
            return
        }
        // Reached only for observed Activities, and only when the tenant has a tracking context.
        Adjust.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Logger.d("AdjustTracking", "Adjust: onActivityResume")
        if (!variant.hasTrackingContext()) {
            return
        }
        Adjust.onResume()
    }
}
