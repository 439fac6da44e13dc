/*
 * Holds the PA tracker settings together with a mutable builder that produces them. Callers set
 * the builder's fields inside a lambda, and build then copies most of them into an immutable
 * config. The params lambda and the interceptor list are not copied: they stay on the builder,
 * where createPaElvaviaTracker reads them directly.
 */
package com.lanvonex.ztracker.elvavia.pa

import com.lanvonex.ztracker.elvavia.core.TrackerConfig
import common.ClientSideFilterHelper
import logging.ZTrackerLogger
import common.default

/**
 * isDebug, logger, timestampProvider, userAgent and endpoint are passed to the TrackerConfig
 * constructor. isEnabled, loopPeriodInMs and sizeListToWatch are set only on this class.
 */
data class PaElvaviaTrackerConfig(
    override val isDebug: Boolean,
    override val logger: ZTrackerLogger,
    override val timestampProvider: ClientSideFilterHelper,
    override val userAgent: String,
    override val endpoint: String,
    override val isEnabled: Boolean,
    val loopPeriodInMs: Long,
    val sizeListToWatch: Int,
) : TrackerConfig(
    isDebug = isDebug,
    logger = logger,
    timestampProvider = timestampProvider,
    userAgent = userAgent,
    endpoint = endpoint
) {
    companion object

    class PaElvaviaTrackerConfigBuilder<I> {
        var debug: Boolean = false
        var enabled: Boolean = true
        var endpoint: String = "https://events.example/pa_events"
        /**
         * This equals 600,000 ms.
         */
        var loopPeriodInMs: Long = 10 * 60_000L // 10 minutes
        var sizeListToWatch: Int = 10
        var logger: ZTrackerLogger = ZTrackerLogger.default()
        var timestampProvider: ClientSideFilterHelper = ClientSideFilterHelper.default()
        /**
         * Applied to the shared params DEFAULT builder by createPaElvaviaTracker, not to a fresh
         * one.
         */
        var paramsBuilder: PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder.() -> Unit =
            PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder.DEFAULT_BUILDER_ACTION
        /**
         * The default is empty, and in that case createPaElvaviaTracker registers no custom HTTP
         * engine.
         */
        var okHttpInterceptors: List<I> = emptyList()
        var userAgent: String = "ZTracker (KMM World!)"

        companion object {
            private val DEFAULT = PaElvaviaTrackerConfigBuilder<Any>()
            /**
             * Each call returns a new builder, so field changes made for one tracker do not leak
             * into the next. The shared params DEFAULT behaves differently.
             */
            fun <I> newBuilder(): PaElvaviaTrackerConfigBuilder<I> =
                PaElvaviaTrackerConfigBuilder()
        }

        /**
         * paramsBuilder and okHttpInterceptors are left out here, so a rebuilt config carries
         * neither.
         */
        fun build(): PaElvaviaTrackerConfig {
            return PaElvaviaTrackerConfig(
                isDebug = debug,
                logger = logger,
                timestampProvider = timestampProvider,
                userAgent = userAgent,
                endpoint = endpoint,
                isEnabled = enabled,
                loopPeriodInMs = loopPeriodInMs,
                sizeListToWatch = sizeListToWatch,
            )
        }
    }
}
