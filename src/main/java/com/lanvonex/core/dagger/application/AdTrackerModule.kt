/*
 * Builds the ad Elvavia tracker from a chain of lambdas. isAdTrackerEnabled gives the enabled
 * flag, adParamsConfigurer gives the params lambda, and adTrackerConfigurer folds both, plus dev
 * settings and the logger, into one config-builder lambda. createAdTracker runs that lambda
 * through the tracker factory and records the tracker's class in TrackerRegistry.
 */
package com.lanvonex.core.dagger.application

import android.content.Context
import common.AppInfo
import com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerConfig
import com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerParams
import com.lanvonex.ztracker.elvavia.ad.setupAdTracker as createAdElvaviaTracker
import app.config.ExternalLinkTenantConfig
import config2.ConfigValues
import logging.ZTrackerLogger
import okhttp3.Interceptor
import app.tracking.events.TrackerRegistry
import tracker.TrackerItem

/**
 * Provides the ad Elvavia tracker and the lambdas that configure it.
 */
class AdTrackerModule {

    fun createAdTracker(
        context: Context,
        configBuilderAd: AdElvaviaTrackerConfig.Builder<Interceptor>.() -> Unit
    ): TrackerItem {
        val adTracker = createAdElvaviaTracker(context, configBuilderAd)
        // The registry gets the runtime class of the created tracker, not the instance itself.
        TrackerRegistry.setAdTrackers(adTracker::class)
        return adTracker
    }

    /**
     * The returned lambda only sets values when it runs on a builder. Each dev setting applies
     * only when it is non-null. depth counts minutes: a depth of 5 gives loopPeriodInMs = 5 * 60 *
     * 1000 = 300000.
     */
    fun adTrackerConfigurer(
        isAdTrackerEnabled: Boolean,
        buildConfigProvider: AppInfo,
        adElvaviaTrackerParamsBuilder: AdElvaviaTrackerParams.ParamsBuilder.() -> Unit,
        devSettingsHelper: ConfigValues,
        zTrackerLogger: ZTrackerLogger
    ): AdElvaviaTrackerConfig.Builder<Interceptor>.() -> Unit = {
        enabled = isAdTrackerEnabled
        debug = buildConfigProvider.isDebug

        devSettingsHelper.depth?.also { loopPeriodInMs = it * 60 * 1000L }
        devSettingsHelper.size?.also { sizeListToWatch = it.toInt() }
        logger = zTrackerLogger

        configActions = adElvaviaTrackerParamsBuilder

        devSettingsHelper.cookies?.also {
            // The cookies value from dev settings becomes the only entry in items, replacing any
            // earlier list.
            items = listOf(it)
        }

        // A collector set for the run (the ad.collectorUrl property, e.g. a test backend) takes the
        // place of the fixed hosts.
        endpoint = System.getProperty("ad.collectorUrl") ?: if (devSettingsHelper.isLocked) {
            "https://events-staging.tracker.example/ad_events"
        } else {
            "https://events.tracker.example/ad_events"
        }
    }

    /**
     * appId is the variant id converted with toInt.
     */
    fun adParamsConfigurer(variant: ExternalLinkTenantConfig): AdElvaviaTrackerParams.ParamsBuilder.() -> Unit = {
        appId = variant.variantId.toInt()
    }

    fun isAdTrackerEnabled(
        buildConfigProvider: AppInfo,
        devSettingsHelper: ConfigValues,
        variant: ExternalLinkTenantConfig
    ): Boolean {
        // In debug builds a non-null overrideFlag wins. With overrideFlag = false and a variant
        // default of true, the tracker stays off. When the flag is null, the variant default
        // decides, as it always does in release builds.
        return if (buildConfigProvider.isDebug) {
            devSettingsHelper.overrideFlag ?: variant.isAdTrackerEnabledByDefault
        } else {
            variant.isAdTrackerEnabledByDefault
        }
    }
}
