/*
 * Measures live-stream latency for sampled video chunks and reports it to the tracking event
 * pixel. onTransferStart registers a network video chunk's last path segment in pendingChunks when
 * its URI timestamp is more than latencyMeasurementIntervalSec past the last registered one.
 * onTransferEnd then hands the chunk to enqueueChunk, which moves it into latencyQueue as a pair
 * of URI timestamp and download finish time. When the attached player reports an emsg event
 * message, onMetadata matches the event's timestamp against the head of latencyQueue and, on a
 * match, sends the figures through sendLatencyData. attachPlayer must run first, since onMetadata
 * returns early while no player is attached.
 */
package com.lanvonex.core.player

import android.annotation.SuppressLint
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.common.Metadata
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.metadata.emsg.EventMessage
import common.Logger
import com.lanvonex.core.model.WatchTrackingInfo
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.Locale
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Seconds

/**
 * This class is responsible for measuring the time elapsed between the moment where the app is
 * being able to start playing the video and the the moment where the recording chunk starts.
 */
@Suppress("TooManyFunctions")
@StabilityInferred(parameters = 0)
class LatencyMeasurer(
    private val httpClient: OkHttpClient,
    private val trackingInfo: WatchTrackingInfo,
) : TransferListener,
    AnalyticsListener {
    private val tag = LatencyMeasurer::class.java.simpleName
    /**
     * Holds the last path segments of chunks picked for measurement until their transfer ends; the
     * values are never read, only whether a key is present.
     */
    private val pendingChunks = Collections.synchronizedMap(mutableMapOf<String, Long>())
    /**
     * Pairs of (URI timestamp, UTC download finish millis) in the order downloads finished;
     * onMetadata consumes them from the head.
     */
    private val latencyQueue: Queue<Pair<Long, Long>> = ConcurrentLinkedQueue()
    /**
     * Held weakly so this listener does not keep the player alive; it is used as the attached flag
     * and to read the buffered duration.
     */
    private var playerRef: WeakReference<ExoPlayer>? = null
    /**
     * Starting at the epoch gives the first timestamped video chunk a very large elapsed time, so
     * it passes the interval check.
     */
    private var lastTransferTime = DateTime(0)

    // Reads the 13 digit timestamp that follows "ts_" in the uri.
    @SuppressLint("DefaultLocale")
    private fun parseTimestamp(uri: Uri): Long? {
        var timestamp: Long? = null
        val lowerUri = uri.toString().lowercase(Locale.getDefault())
        // Only the first "ts_" is examined, and the match ignores case because the URI was
        // lowercased.
        var idx = lowerUri.indexOf("ts_")
        if (idx >= 0) {
            idx += 3
            var len = 0
            // Counts consecutive digits after the prefix, e.g. ".../seg_ts_1234567890123.m4s"
            // gives 13 digits and the value 1234567890123, while 12 or 14 digits give null.
            while (lowerUri.length > (idx + len) && Character.isDigit(lowerUri[idx + len])) {
                len++
            }
            if (len == 13) {
                timestamp = lowerUri.substring(idx, idx + len).toLongOrNull()
            }
        }
        return timestamp
    }

    /**
     * True only when the last path segment does not contain "audio" and one of the "Content-Type"
     * response header values equals "video/mp4"; a null source or a missing header gives false.
     */
    private fun isVideoSource(source: DataSource?): Boolean {
        return with(source) {
            !(this?.uri?.lastPathSegment?.contains("audio") ?: false) && (
                this?.getResponseHeaders()?.get("Content-Type")?.let {
                    it.contains("video/mp4")
                } ?: false
                )
        }
    }

    /**
     * Only network transfers whose URI carries a 13-digit timestamp and whose last path segment
     * was registered by onTransferStart are queued, and each registration is consumed once.
     */
    fun enqueueChunk(uri: Uri?, isNetwork: Boolean) {
        if (!isNetwork) {
            return
        }
        if (uri == null) {
            return
        }
        val ts = parseTimestamp(uri) ?: return
        if (uri.lastPathSegment.isNullOrEmpty() || !pendingChunks.contains(uri.lastPathSegment)) {
            // ignoring not registered segments
            return
        }

        uri.lastPathSegment?.let { pendingChunks.remove(it) }
        // The finish time is read when the transfer-end callback arrives, and it is later reported
        // as download_end.
        val finishTime = DateTime(DateTimeZone.UTC).millis
        latencyQueue.add(Pair(ts, finishTime))
        Logger.log(
            tag,
            "Video chunk queued for latency measurement with ts: $ts " +
                "url: $uri completed at: ${DateTime(DateTimeZone.UTC).millis}",
        )
    }

    /**
     * Builds a GET request to the eventPixel URL with the latency fields as query parameters and
     * sends it asynchronously; if eventPixel does not parse as a URL, the report is dropped
     * without logging.
     */
    fun sendLatencyData(data: LanvonexLatencyData) {
        val eventPixel = trackingInfo.eventPixel.toHttpUrlOrNull()?.newBuilder() ?: return
        eventPixel.addQueryParameter("event_type", "LIVE_LATENCY")
        eventPixel.addQueryParameter("record_start", data.recordStartTs)
        eventPixel.addQueryParameter("record_end", data.recordEndTs)
        eventPixel.addQueryParameter("transcode_start", data.transcodeStartTs)
        eventPixel.addQueryParameter("transcode_end", data.transcodeEndTs)
        eventPixel.addQueryParameter("package_end", data.packageEndTs)
        eventPixel.addQueryParameter("download_end", data.downloadEndTs.toString())
        eventPixel.addQueryParameter("play_start", data.playStartTs.toString())
        eventPixel.addQueryParameter("video_buffer", data.playerBufferDuration.toString())
        // device_time is the moment of sending, taken after play_start was captured in onMetadata.
        val deviceTime = DateTime(DateTimeZone.UTC).millis.toString()
        eventPixel.addQueryParameter("device_time", deviceTime)
        val request = Request.Builder()
            .url(eventPixel.build().toString())
            .build()

        // The result is only logged; there is no retry after a failure or an unsuccessful status.
        return httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.log(tag, "Error sending the measure data: ${e.localizedMessage}")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    Logger.log(tag, "Measure data sent correctly: ${call.request().url}")
                } else {
                    Logger.log(tag, "Error sending the measure data: ${response.message}")
                }
                // Closing the response releases its body and connection; onFailure has no response
                // to close.
                response.close()
            }
        })
    }

    /**
     * Registers this object as the player's analytics listener so that onMetadata is called; a
     * null player leaves any earlier attachment in place.
     */
    fun attachPlayer(player: ExoPlayer?) {
        if (player == null) {
            return
        }
        playerRef = WeakReference(player)
        playerRef?.get()?.addAnalyticsListener(this)
    }

    @Suppress("MagicNumber")
    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
        // Without a player, a queued download or a metadata entry there is nothing to match.
        if (playerRef == null || latencyQueue.size == 0 || metadata.length() == 0) {
            return
        }

        // Play start is captured before any parsing, so the parsing time is not counted.
        val displayTime = DateTime(DateTimeZone.UTC).millis
        // Buffered duration in milliseconds; if the player has been collected this is null and is
        // reported as 0.
        val bufferDuration = playerRef?.get()?.totalBufferedDuration
        // Only the first metadata entry is examined.
        val metadata = metadata.get(0)
        if (metadata is EventMessage) {
            val message = metadata.messageData
            if (message.isNotEmpty()) {
                val rawString = String(message, StandardCharsets.UTF_8)
                // A trailing NUL is dropped before splitting on "_", so the last field can parse
                // as digits.
                val messageData = if (rawString.last() == '\u0000') {
                    rawString.dropLast(1)
                } else {
                    rawString
                }.split("_")

                // check if we must sent the data matching timestamps with the download queue data
                if (messageData.size >= 7 && messageData[6].length == 13) {
                    // The last two digits are replaced with 00, e.g. 1234567890123 becomes
                    // 1234567890100, and the result must equal a queued URI timestamp exactly.
                    val ts =
                        "${messageData[6].dropLast(2)}00".toLongOrNull()
                    ts?.let {
                        var downloadData = latencyQueue.peek()
                        // Queue entries older than this event can no longer match, so they are
                        // dropped until the head is not older than the event.
                        while (downloadData != null && it > downloadData.first) {
                            latencyQueue.poll() // discarding the old entries if we are not able to process them
                            downloadData = latencyQueue.peek()
                        }
                        // An empty queue, or a head newer than the event, means no download
                        // matches this event; the queue is left as it is for later events.
                        if (downloadData == null || it < downloadData.first) {
                            return // we are waiting for some pending chunk download to finish
                        }

                        // check that timestamp match with the first element of the queue
                        if (it == downloadData.first) {
                            val latencyData = LanvonexLatencyData(
                                recordStartTs = messageData[0],
                                recordEndTs = messageData[1],
                                transcodeStartTs = messageData[2],
                                transcodeEndTs = messageData[3],
                                packageEndTs = messageData[4],
                                downloadEndTs = downloadData.second,
                                playStartTs = displayTime,
                                playerBufferDuration = bufferDuration ?: 0,
                            )
                            // Removing the matched entry ensures each download is reported at most
                            // once.
                            latencyQueue.poll()
                            sendLatencyData(latencyData)
                        }
                    }
                }
            }
        }
    }

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // Every transfer end is forwarded here, and enqueueChunk does all the filtering.
        enqueueChunk(dataSpec.uri, isNetwork)
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        if (!isNetwork) {
            return
        }
        // The timestamp is read from source.uri, and isVideoSource reads the same source's
        // response headers, which are available once the transfer has started.
        val uri = source.uri ?: return
        val thisDownloadTime = parseTimestamp(uri)?.let {
            DateTime(it, DateTimeZone.UTC)
        } ?: return

        // minimum time distance between sent chunks
        val elapsedTimeSinceLastPendingChunk = Seconds.secondsBetween(lastTransferTime, thisDownloadTime).seconds
        if (elapsedTimeSinceLastPendingChunk > trackingInfo.latencyMeasurementIntervalSec &&
            isVideoSource(source)
        ) {
            // An empty last path segment could not be matched later, so the chunk is not
            // registered and lastTransferTime stays unchanged.
            if (uri.lastPathSegment?.isNotEmpty() == true) {
                pendingChunks[uri.lastPathSegment ?: ""] = 0
                pendingChunks[uri.lastPathSegment ?: ""] = 0
                lastTransferTime = thisDownloadTime
            }
        }
    }
}
