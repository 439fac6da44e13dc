/*
 * Builds the PA Elvavia tracker the same way the ad tracker is built. isPaTrackerEnabled picks the
 * flag, paParamsConfigurer fills app, device, user-agent and user identifiers, and
 * paTrackerConfigurer folds these into the config-builder lambda. createPaTracker creates and
 * registers the tracker, then keeps its publicId current by watching the session status.
 */
package com.lanvonex.core.dagger.application

import android.content.Context
import common.AppInfo
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTrackerConfig
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTrackerParams
import com.lanvonex.ztracker.elvavia.pa.createPaElvaviaTracker
import app.config.AppPreferences
import app.config.ExternalLinkTenantConfig
import config2.ConfigValues
import logging.ZTrackerLogger
import app.media.subscribeObservableWithErrorLog as subscribeWithCallback
import okhttp3.Interceptor
import app.tracking.events.TrackerRegistry
import schedulers.SchedulerProvider
import app.evsano.EvsaNoManager
import tracker.TrackerItem
import useragent.ZapiUserAgentProvider

class TrackingModule {

    // White-label variants report an empty UUID unless one is stored.
    private fun resolveUuid(variant: ExternalLinkTenantConfig, appPrefs: AppPreferences): String {
        // A variant counts as white-label only when the field is present and set to true.
        val isWhiteLabel = variant.hasWhiteLabel() && variant.isWhiteLabel
        // For a white-label variant with no stored UUID, the result is "". Any other variant, or a
        // stored UUID, yields appPrefs.uuid.
        return if (appPrefs.hasUuid() || !isWhiteLabel) appPrefs.uuid else ""
    }

    fun isPaTrackerEnabled(
        buildConfigProvider: AppInfo,
        devSettingsHelper: ConfigValues,
        variant: ExternalLinkTenantConfig
    ): Boolean {
        // In debug builds a non-null skipFlag overrides the variant default; release builds use
        // the default alone.
        return if (buildConfigProvider.isDebug) {
            devSettingsHelper.skipFlag ?: variant.isPaTrackerEnabledByDefault
        } else {
            variant.isPaTrackerEnabledByDefault
        }
    }

    fun createPaTracker(
        context: Context,
        configBuilderPa: PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<Interceptor>.() -> Unit,
        evsaNoManager: EvsaNoManager
    ): TrackerItem {
        val paTracker = createPaElvaviaTracker(context, configBuilderPa)
        TrackerRegistry.setPaTrackers(paTracker::class)
        // The subscription is not kept or disposed here. Statuses arrive on the main thread. Each
        // LoggedIn status sets publicId on the tracker, using "" when the session has none. Other
        // statuses leave the tracker unchanged.
        evsaNoManager.getSessionStatus()
            .observeOn(SchedulerProvider.mainThread())
            .subscribeWithCallback { status ->
                if (status is SessionStatus.LoggedIn) {
                    paTracker.configure { publicId = status.sessionInfo.publicId ?: "" }
                }
            }
        return paTracker
    }

    /**
     * limit counts minutes, so a limit of 2 gives loopPeriodInMs = 120000. priority becomes
     * sizeListToWatch. isPremium selects the staging host unless pa.collectorUrl is set.
     */
    fun paTrackerConfigurer(
        isZTrackerEnabled: Boolean,
        buildConfigProvider: AppInfo,
        paElvaviaTrackerParamsBuilder: PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder.() -> Unit,
        devSettingsHelper: ConfigValues,
        zTrackerLogger: ZTrackerLogger
    ): PaElvaviaTrackerConfig.PaElvaviaTrackerConfigBuilder<Interceptor>.() -> Unit = {
        enabled = isZTrackerEnabled
        debug = buildConfigProvider.isDebug
        devSettingsHelper.limit?.also { loopPeriodInMs = it * 60 * 1000L }
        devSettingsHelper.priority?.also { sizeListToWatch = it.toInt() }
        logger = zTrackerLogger

        paramsBuilder = paElvaviaTrackerParamsBuilder

        devSettingsHelper.cookies?.also {
            // The cookies interceptor from dev settings becomes the only OkHttp interceptor the
            // tracker gets.
            okHttpInterceptors = listOf(it)
        }

        // A collector set for the run (the pa.collectorUrl property, e.g. a test backend) takes the
        // place of the fixed hosts.
        endpoint = System.getProperty("pa.collectorUrl") ?: if (devSettingsHelper.isPremium) {
            "https://events-staging.tracker.example/pa_events"
        } else {
            "https://events.tracker.example/pa_events"
        }
    }

    /**
     * All values are read when the lambda runs, not when it is created. publicId comes from the
     * session info present at that moment, or "" if there is none; later logins update it through
     * the subscription in createPaTracker.
     */
    fun paParamsConfigurer(
        buildConfigProvider: AppInfo,
        variant: ExternalLinkTenantConfig,
        deviceIdentifier: DeviceIdentifier,
        zapiUserAgentProvider: ZapiUserAgentProvider,
        appPrefs: AppPreferences,
        evsaNoManager: EvsaNoManager
    ): PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder.() -> Unit = {
        appId = variant.variantId.toInt()
        version = buildConfigProvider.platform
        client = deviceIdentifier.deviceIdentifier
        userAgent = zapiUserAgentProvider.userAgent
        uuid = resolveUuid(variant, appPrefs)
        publicId = evsaNoManager.getSessionInfo()?.publicId ?: ""
    }
}
