/*
 * Writes a textual trace of media3 player events to Logger under one tag, implementing
 * AnalyticsListener so the player calls each override as events occur. Most handlers begin their
 * line with elapsed-time text from the shared ElapsedTimeFormatter and ignore the EventTime
 * argument. Metadata and timeline events expand into multi-line blocks. logMetadata renders each
 * recognised metadata entry type, and onTimelineChanged refills the reused Timeline.Period and
 * Timeline.Window fields while walking at most three of each. The handlers only emit log lines and
 * return nothing to the player.
 */
package com.lanvonex.core.player

import android.annotation.SuppressLint
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.Id3Frame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.extractor.metadata.id3.UrlLinkFrame
import common.Logger
import java.io.IOException
import java.util.Locale
import kotlin.math.min

class DebugLoggingAnalyticsListener : AnalyticsListener {
    /**
     * Shared by the handlers for the elapsed-time text in their lines, and by onTimelineChanged
     * for formatting period and window durations.
     */
    private val timeFormatter = ElapsedTimeFormatter()
    /**
     * Scratch objects filled in place by Timeline.getPeriod and getWindow in onTimelineChanged, so
     * one instance is reused across calls instead of allocating one per period or window; their
     * contents describe only the index most recently fetched.
     */
    private val period = Timeline.Period()
    private val window = Timeline.Window()

    /**
     * Maps Player state constants to one letter for the compact state log line; any value outside
     * the four known states yields "?".
     */
    private fun toStateLabel(state: Int): String {
        return when (state) {
            Player.STATE_BUFFERING -> "B"
            Player.STATE_READY -> "R"
            Player.STATE_ENDED -> "E"
            Player.STATE_IDLE -> "I"
            else -> "?"
        }
    }

    /**
     * The String.format calls below use the default locale, which the lint suppression accepts;
     * only identifying and descriptive fields of each entry are printed, not frame payload data.
     */
    @SuppressLint("DefaultLocale")
    private fun logMetadata(
        metadata: Metadata?,
        prefix: String,
    ) {
        // Null metadata logs nothing, so callers can pass a value without checking it first.
        if (metadata == null) {
            return
        }
        for (i in 0 until metadata.length()) {
            val entry = metadata[i]
            // Order matters: the specific ID3 frame classes are tested before the generic Id3Frame
            // branch, which would otherwise catch them and print only the id; entries matching
            // none of the branches are skipped without a log line.
            if (entry is TextInformationFrame) {
                val logMessage = String.format("%s: value=%s", entry.id, entry.value)
                Logger.debug(TAG, prefix + logMessage)
            } else if (entry is UrlLinkFrame) {
                val logMessage = String.format("%s: url=%s", entry.id, entry.url)
                Logger.debug(TAG, prefix + logMessage)
            } else if (entry is PrivFrame) {
                val logMessage = String.format("%s: owner=%s", entry.id, entry.owner)
                Logger.debug(TAG, prefix + logMessage)
            } else if (entry is GeobFrame) {
                val logMessage =
                    String.format(
                        "%s: mimeType=%s, filename=%s, description=%s",
                        entry.id,
                        entry.mimeType,
                        entry.filename,
                        entry.description,
                    )
                Logger.debug(TAG, prefix + logMessage)
            } else if (entry is ApicFrame) {
                val logMessage =
                    String.format(
                        "%s: mimeType=%s, description=%s",
                        entry.id,
                        entry.mimeType,
                        entry.description,
                    )
                Logger.debug(TAG, prefix + logMessage)
            } else if (entry is CommentFrame) {
                val logMessage =
                    String.format(
                        "%s: language=%s, description=%s",
                        entry.id,
                        entry.language,
                        entry.description,
                    )
                Logger.debug(TAG, prefix + logMessage)
            } else if (entry is Id3Frame) {
                val logMessage = String.format("%s", entry.id)
                Logger.debug(TAG, prefix + logMessage)
            } else if (entry is EventMessage) {
                // For example, scheme "urn:x" with id 7 and value "1" logs as "EMSG: scheme=urn:x,
                // id=7, value=1" after the caller's prefix.
                val logMessage =
                    String.format(
                        "EMSG: scheme=%s, id=%d, value=%s",
                        entry.schemeIdUri,
                        entry.id,
                        entry.value,
                    )
                Logger.debug(TAG, prefix + logMessage)
            }
        }
    }

    override fun onAudioDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long,
    ) {
        Logger.debug(TAG, "audioDecoderInitialized [${timeFormatter.elapsedTimeString()}, $decoderName]")
    }

    override fun onAudioDisabled(
        eventTime: EventTime,
        decoderCounters: DecoderCounters,
    ) {
        Logger.debug(TAG, "audioDisabled [${timeFormatter.elapsedTimeString()}]")
    }

    override fun onAudioEnabled(
        eventTime: EventTime,
        decoderCounters: DecoderCounters,
    ) {
        Logger.debug(TAG, "audioEnabled [${timeFormatter.elapsedTimeString()}]")
    }

    override fun onAudioInputFormatChanged(
        eventTime: EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
        Logger.debug(TAG, "audioFormatChanged [${timeFormatter.elapsedTimeString()}, ${Format.toLogString(format)}]")
    }

    override fun onAudioSessionIdChanged(
        eventTime: EventTime,
        audioSessionId: Int,
    ) {
        Logger.debug(TAG, "audioSessionId [$audioSessionId]")
    }

    override fun onAudioUnderrun(
        eventTime: EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long,
    ) {
        // Underrun is logged at warn level, not debug, with the buffer size, its duration in ms
        // and the ms since the sink was last fed, nested inside an internalError label.
        Logger.warn(TAG, "internalError [${timeFormatter.elapsedTimeString()}, onAudioSinkUnderrun [$bufferSize, $bufferSizeMs, $elapsedSinceLastFeedMs]]")
    }

    override fun onDrmKeysLoaded(eventTime: EventTime) {
        Logger.debug(TAG, "drmKeysLoaded [${timeFormatter.elapsedTimeString()}]")
    }

    override fun onDrmKeysRemoved(eventTime: EventTime) {
        Logger.debug(TAG, "drmKeysRemoved [${timeFormatter.elapsedTimeString()}]")
    }

    override fun onDrmKeysRestored(eventTime: EventTime) {
        Logger.debug(TAG, "drmKeysRestored [${timeFormatter.elapsedTimeString()}]")
    }

    override fun onDrmSessionManagerError(
        eventTime: EventTime,
        error: Exception,
    ) {
        // The exception is passed to Logger as a separate argument rather than being interpolated
        // into the message text.
        Logger.error(TAG, "internalError [${timeFormatter.elapsedTimeString()}, drmSessionManagerError]", error)
    }

    override fun onDroppedVideoFrames(
        eventTime: EventTime,
        droppedFrames: Int,
        elapsedMs: Long,
    ) {
        Logger.debug(TAG, "droppedFrames [${timeFormatter.elapsedTimeString()}, $droppedFrames]")
    }

    override fun onLoadError(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean,
    ) {
        // Logged at error level whether or not wasCanceled is set; the details in loadEventInfo
        // and mediaLoadData are not included in the line.
        Logger.error(TAG, "internalError [${timeFormatter.elapsedTimeString()}, loadError]", error)
    }

    override fun onMetadata(
        eventTime: EventTime,
        metadata: Metadata,
    ) {
        // The opening and closing bracket lines frame the entries, which logMetadata indents with
        // the two-space prefix.
        Logger.debug(TAG, "onMetadata [")
        logMetadata(metadata, "  ")
        Logger.debug(TAG, "]")
    }

    override fun onPlaybackParametersChanged(
        eventTime: EventTime,
        playbackParameters: PlaybackParameters,
    ) {
        // Locale.US fixes the decimal point, so speed 1.5 and pitch 1.0 print as "[speed=1.50,
        // pitch=1.00]" whatever the device locale.
        val params = String.format(Locale.US, "[speed=%.2f, pitch=%.2f]", playbackParameters.speed, playbackParameters.pitch)
        Logger.debug(TAG, "playbackParameters $params")
    }

    override fun onPlayerError(
        eventTime: EventTime,
        error: PlaybackException,
    ) {
        super.onPlayerError(eventTime, error)
        Logger.error(TAG, "playerFailed [${timeFormatter.elapsedTimeString()}]", error)
    }

    override fun onPlayerStateChanged(
        eventTime: EventTime,
        playWhenReady: Boolean,
        state: Int,
    ) {
        // Example: playWhenReady true while buffering logs "state [<elapsed>, true, B]".
        Logger.debug(TAG, "state [${timeFormatter.elapsedTimeString()}, $playWhenReady, ${toStateLabel(state)}]")
    }

    override fun onPositionDiscontinuity(
        eventTime: EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        // Only discontinuities caused by a seek are logged; transitions for any other reason pass
        // silently.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            Logger.debug(TAG, "onSeekProcessed")
        }
    }

    override fun onRepeatModeChanged(
        eventTime: EventTime,
        repeatMode: Int,
    ) {
        Logger.debug(TAG, "onRepeatModeChanged()")
    }

    override fun onTimelineChanged(
        eventTime: EventTime,
        reason: Int,
    ) {
        // The timeline is read from the event time, so the listener keeps no reference to the
        // player.
        val timeline = eventTime.timeline
        val periodCount = timeline.periodCount
        val windowCount = timeline.windowCount
        Logger.debug(TAG, "sourceInfo [periodCount=$periodCount, windowCount=$windowCount")
        // Only the first three periods and windows are logged
        for (i in 0 until min(periodCount, 3)) {
            // getPeriod overwrites the shared period field; with periodCount 5, indices 0 to 2 are
            // printed and the check below adds "..." to stand for the remaining two.
            timeline.getPeriod(i, period)
            Logger.debug(TAG, "  period [" + timeFormatter.formatTime(period.durationMs) + "]")
        }
        if (periodCount > 3) {
            Logger.debug(TAG, "  ...")
        }
        for (i in 0 until min(windowCount, 3)) {
            // Each window line shows its duration, then whether it is seekable, then whether it is
            // dynamic.
            timeline.getWindow(i, window)
            Logger.debug(TAG, "  window [" + timeFormatter.formatTime(window.durationMs) + ", " + window.isSeekable + ", " + window.isDynamic + "]")
        }
        if (windowCount > 3) {
            Logger.debug(TAG, "  ...")
        }
        // Closes the bracket opened in the sourceInfo header line, after both the period and
        // window sections.
        Logger.debug(TAG, "]")
    }

    override fun onTracksChanged(
        eventTime: EventTime,
        tracks: Tracks,
    ) {
        // Groups and tracks are numbered by position, so the logged indices match the order in
        // tracks.groups and within each group.
        tracks.groups.forEachIndexed { groupIndex, group ->
            Logger.debug(TAG, "Group: $groupIndex IsAdaptiveSupported: ${group.isAdaptiveSupported} Type: ${group.type}")
            val trackGroup = group.mediaTrackGroup
            repeat(group.length) { trackIndex ->
                val trackFormat = trackGroup.getFormat(trackIndex)
                // Only C.FORMAT_HANDLED counts as supported; any other support level, such as
                // exceeding capabilities or an unsupported type, logs false.
                val supported = group.getTrackSupport(trackIndex) == C.FORMAT_HANDLED
                Logger.debug(
                    TAG,
                    "Track: $trackIndex Format: ${Format.toLogString(trackFormat)} Suported: $supported",
                )
            }
        }
    }

    override fun onVideoDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long,
    ) {
        Logger.debug(TAG, "videoDecoderInitialized [${timeFormatter.elapsedTimeString()}, $decoderName]")
    }

    override fun onVideoDisabled(
        eventTime: EventTime,
        decoderCounters: DecoderCounters,
    ) {
        Logger.debug(TAG, "videoDisabled [${timeFormatter.elapsedTimeString()}]")
    }

    override fun onVideoEnabled(
        eventTime: EventTime,
        decoderCounters: DecoderCounters,
    ) {
        Logger.debug(TAG, "videoEnabled [${timeFormatter.elapsedTimeString()}]")
    }

    override fun onVideoInputFormatChanged(
        eventTime: EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
        Logger.debug(TAG, "videoFormatChanged [${timeFormatter.elapsedTimeString()}, ${Format.toLogString(format)}]")
    }

    override fun onPositionDiscontinuity(
        eventTime: EventTime,
        periodTransition: Int,
    ) {
        // This overload receives only the transition reason and logs a fixed line without it; seek
        // reporting comes from the four-argument overload above.
        Logger.debug(TAG, "onPositionDiscontinuity")
    }

    companion object {
        /**
         * Single tag under which every line from this listener is written to Logger.
         */
        private const val TAG = "DebugLoggingAnalyticsListener"
    }
}
