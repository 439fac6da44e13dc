package com.lanvonex.ztracker.elvavia.ad

import android.text.format.DateUtils
import com.lanvonex.ztracker.elvavia.core.TrackerConfig
import common.ClientSideFilterHelper
import logging.ZTrackerLogger
import common.default

/**
 * isDebug, logger, timestampProvider, userAgent and endpoint go to TrackerConfig's constructor,
 * while isEnabled, loopPeriodInMs and sizeListToWatch are kept only here.
 */
public data class AdElvaviaTrackerConfig(
    override val isDebug: Boolean,
    override val logger: ZTrackerLogger,
    override val timestampProvider: ClientSideFilterHelper,
    override val userAgent: String,
    override val endpoint: String,
    override val isEnabled: Boolean,
    val loopPeriodInMs: Long,
    val sizeListToWatch: Int
) : TrackerConfig(
    isDebug = isDebug,
    logger = logger,
    timestampProvider = timestampProvider,
    userAgent = userAgent,
    endpoint = endpoint,
) {

    class Builder<I> {
        var debug: Boolean = false
        var enabled: Boolean = true
        var endpoint: String = "https://events.analytics.example/ad_events"
        /**
         * Ten minutes: 60,000 ms times 10 gives 600,000 ms.
         */
        var loopPeriodInMs: Long = DateUtils.MINUTE_IN_MILLIS * 10
        var sizeListToWatch: Int = 10
        var logger: ZTrackerLogger = ZTrackerLogger.default()
        var timestampProvider: ClientSideFilterHelper = ClientSideFilterHelper.default()
        /**
         * The default actions copy appId from ParamsBuilder.default, so unless this is replaced
         * they leave appId at that builder's current value.
         */
        var configActions: (AdElvaviaTrackerParams.ParamsBuilder.() -> Unit) =
            AdElvaviaTrackerParams.ParamsBuilder.defaultActions
        /**
         * When this stays empty, setup registers no HTTP engine.
         */
        var items: List<I> = emptyList()
        var userAgent: String = "ZTracker (KMM World!)"

        /**
         * configActions and items are not carried into the result.
         */
        fun build(): AdElvaviaTrackerConfig {
            return AdElvaviaTrackerConfig(
                isDebug = debug,
                logger = logger,
                timestampProvider = timestampProvider,
                userAgent = userAgent,
                endpoint = endpoint,
                isEnabled = enabled,
                loopPeriodInMs = loopPeriodInMs,
                sizeListToWatch = sizeListToWatch
            )
        }

        companion object {
            private val defaultInstance: Builder<Any> = Builder()

            // Every call returns a fresh builder.
            fun <I> create(): Builder<I> = Builder()
        }
    }

    public companion object
}
