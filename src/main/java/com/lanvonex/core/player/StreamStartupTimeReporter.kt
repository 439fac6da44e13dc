/*
 * Collects the timing of one stream start (watch request, URL receipt, first ad, content start)
 * plus bitrate and buffer, and reports them once as query parameters on the event pixel URL.
 * onWatchRequested must come first for each stream, because it replaces the whole Metrics record
 * that the other callbacks fill in. onContentStarted triggers the send, so any onContentReady or
 * onAdsStarted that arrives later is left out. The request is sent asynchronously, and its result
 * is only logged.
 */
package com.lanvonex.core.player

import app.platform.Clock
import com.lanvonex.core.model.WatchTrackingInfo
import common.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.math.max

public class StreamStartupTimeReporter(
    private val httpClient: OkHttpClient,
    private val timeProvider: Clock,
) {
    private val tag: String = StreamStartupTimeReporter::class.java.simpleName
    /**
     * Holds the current stream's record; a time value of zero means that step has not happened
     * yet.
     */
    private var metrics: Metrics = Metrics()

    private data class Metrics(
        val triggeredTime: Long = 0L,
        var eventPixelUrl: String? = null,
        var urlReceivedTimeMs: Long = 0L,
        var adsExpected: Boolean = false,
        var adsStartedTimeMs: Long = 0L,
        var contentStartedTimeMs: Long = 0L,
        var bitrateKbps: Int = 0,
        var bufferedDurationMs: Long = 0L,
    )

    private fun buildStartupUrl(): HttpUrl? {
        // Without a pixel URL, or with one that OkHttp cannot parse, nothing is sent.
        val eventPixelUrl = metrics.eventPixelUrl ?: return null
        val httpUrl = eventPixelUrl.toHttpUrlOrNull() ?: return null
        return httpUrl.newBuilder()
            .apply {
                val data = metrics
                // adsExpected is not sent; it only affects adsStartedTimeMs.
                addQueryParameter("event_type", "STREAM_STARTUP")
                addQueryParameter("triggered_ts", data.triggeredTime.toString())
                addQueryParameter("url_received_ts", data.urlReceivedTimeMs.toString())
                addQueryParameter("ads_started_ts", data.adsStartedTimeMs.toString())
                addQueryParameter("content_started_ts", data.contentStartedTimeMs.toString())
                addQueryParameter("bitrate", data.bitrateKbps.toString())
                addQueryParameter("buffered_duration", data.bufferedDurationMs.toString())
            }
            .build()
    }

    private fun sendStartupData() {
        val startupUrl = buildStartupUrl() ?: return
        val request = Request.Builder()
            .url(startupUrl)
            .build()

        Logger.warn(tag, "Sending stream startup data: ${request.url}")

        httpClient.newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    Logger.warn(tag, "Stream startup data sent: ${call.request().url}")
                } else {
                    Logger.warn(tag, "Sending stream startup data unsuccessful: ${response.message}")
                }
                // Closing the response releases its connection; onFailure has no response to
                // close.
                response.close()
            }

            override fun onFailure(call: Call, e: IOException) {
                Logger.warn(tag, "Sending stream startup data failed: $e")
            }
        })
    }

    public fun onAdsExpected() {
        metrics.adsExpected = true
        Logger.debug(tag, "Ads expected")
    }

    public fun onAdsStarted() {
        // Only the first ad start in each record is kept.
        if (metrics.adsStartedTimeMs != 0L) return
        metrics.adsStartedTimeMs = timeProvider.now()
        Logger.debug(tag, "Ads started: ${metrics.adsStartedTimeMs}")
    }

    public fun onContentStarted() {
        // Returns early after the first content start, so the pixel goes out at most once per
        // record.
        if (metrics.contentStartedTimeMs != 0L) return
        metrics.contentStartedTimeMs = timeProvider.now()
        // When ads were expected but never started, the ad start is set to the content start, so
        // the ad phase measures zero.
        if (metrics.adsExpected && metrics.adsStartedTimeMs == 0L) {
            metrics.adsStartedTimeMs = metrics.contentStartedTimeMs
        }
        sendStartupData()
    }

    public fun onContentReady(bitrateBps: Int, bufferMs: Long) {
        // A negative bitrate clamps to 0, and integer division then truncates, so 2,500,999 bps
        // gives 2500 kbps.
        metrics.bitrateKbps = max(0, bitrateBps) / 1000
        metrics.bufferedDurationMs = bufferMs
        Logger.debug(tag, "Content ready: bitrateBps=$bitrateBps bufferMs=$bufferMs")
    }

    public fun onWatchRequested() {
        // The fresh record clears all timings from the previous stream, which re-arms the
        // first-start guards and the send.
        metrics = Metrics(triggeredTime = timeProvider.now())
        Logger.debug(tag, "Watch requested: ${metrics.triggeredTime}")
    }

    public fun onWatchReceived(info: WatchTrackingInfo?) {
        metrics.urlReceivedTimeMs = timeProvider.now()
        // A null info leaves eventPixelUrl null, so this stream's report is skipped.
        metrics.eventPixelUrl = info?.eventPixel
        Logger.debug(tag, "Watch received: ${metrics.urlReceivedTimeMs}")
    }
}
