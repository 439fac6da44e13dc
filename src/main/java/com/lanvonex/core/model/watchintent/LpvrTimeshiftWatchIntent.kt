/*
 * Builds a timeshift playable for a channel through a factory, sizing the timeshift buffer from
 * free disk space. execute() computes that buffer once when it is called. Then, on each
 * subscription, it resolves stream types from the stream properties and hands them to the factory
 * with the channel, the start position and the PIN timestamp in milliseconds. copyWithPin rebuilds
 * the intent with a new PIN, which counts in equality and hashing together with the channel data
 * and stream properties.
 */
package com.lanvonex.core.model.watchintent

import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.player.PlayableStream as Playable
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties
import common.LongDivider
import factory.Channel2
import org.joda.time.Duration
import telmeza.DevicePlaybackCapabilities
import telmeza.StreamQuality
import io.reactivex.Single
import app.watch.source.TimeshiftSource
import storage.StorageInfo

class LpvrTimeshiftWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    casting: Boolean,
    trackingObject: Tracking.TrackingObject?,
    val streamInfo: StreamInfo,
    val channelData: Channel2,
    val lpvrTimeshiftPlayableFactory: TimeshiftSource.TimeshiftSourceFactory,
    private val youthProtectionPin: String? = null,
    private val startPositionInMs: Long = -1,
    private val pinRequiredAtTimestampInSeconds: Long,
    private val diskInfoProvider: StorageInfo,
    private val memoryDurationProvider: LongDivider
) : WatchIntent(streamProperties, casting, Tracking.PlaybackEvents.LPVR_TIMESHIFT, trackingObject) {

    /**
     * Keeps the casting state and every other setting, changing only the PIN.
     */
    override fun copyWithPin(pin: String): WatchIntent {
        return LpvrTimeshiftWatchIntent(
            streamProperties = streamProperties,
            devicePlaybackCapabilities = devicePlaybackCapabilities,
            casting = isCasting,
            trackingObject = trackingObject,
            streamInfo = streamInfo,
            channelData = channelData,
            lpvrTimeshiftPlayableFactory = lpvrTimeshiftPlayableFactory,
            youthProtectionPin = pin,
            startPositionInMs = startPositionInMs,
            pinRequiredAtTimestampInSeconds = pinRequiredAtTimestampInSeconds,
            diskInfoProvider = diskInfoProvider,
            memoryDurationProvider = memoryDurationProvider
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Comparing javaClass means subclasses and other intent types are never equal to this one.
        if (other?.javaClass != javaClass) return false

        other as LpvrTimeshiftWatchIntent

        if (channelData != other.channelData) return false
        if (streamProperties != other.streamProperties) return false
        if (youthProtectionPin != other.youthProtectionPin) return false
        return true
    }

    override fun hashCode(): Int {
        // Mixes the same three fields that equals compares, using the usual 31 multiplier, so
        // equal intents hash alike.
        var result = channelData.hashCode()
        result = 31 * result + streamProperties.hashCode()
        result = 31 * result + (youthProtectionPin?.hashCode() ?: 0)
        return result
    }

    override val channelId: String
        get() = channelData.channelId

    override fun execute(): Single<Playable> {
        // Runs at execute() time, not on subscription. A null free-space value is treated as 0
        // before dividing.
        val availableBuffer = memoryDurationProvider.divide(
            diskInfoProvider.freeSpace ?: 0
        )
        // Single.create defers this body until subscription and routes an exception thrown by the
        // factory to onError.
        return Single.create { emitter ->
            val streamType = StreamType.find(streamProperties.streamType.zapiStreamType)
            val formatStreamType = StreamType.find(
                streamProperties.castStreamType?.zapiStreamType
            )
            // Converts seconds to milliseconds, e.g. 90 becomes 90000.
            val pinRequiredUntilMs = pinRequiredAtTimestampInSeconds * 1000
            val casting = isCasting
            // The divided value is treated as a count of milliseconds.
            val timeshiftBufferDuration = Duration.millis(availableBuffer)

            val channel = channelData.channel
            // True only when the device's maximum playable quality is UHD.
            val shouldPlayHlsSegmentedFmp4 = devicePlaybackCapabilities.maxPlayableQuality == StreamQuality.UHD
            emitter.onSuccess(
                lpvrTimeshiftPlayableFactory.create(
                    streamInfo = streamInfo, streamType = streamType, castStreamType = formatStreamType,
                    allowsPreview = true, resumePosition = pinRequiredUntilMs,
                    isAdsEnabled = casting, trackingObject = trackingObject, startTime = timeshiftBufferDuration,
                    isSubtitlesEnabled = true, isDownloadable = false,
                    startPosition = startPositionInMs, channel = channel,
                    isTrailer = shouldPlayHlsSegmentedFmp4, startSeconds = 25000
                )
            )
        }
    }

    override val isContentZappable: Boolean get() = true
}
