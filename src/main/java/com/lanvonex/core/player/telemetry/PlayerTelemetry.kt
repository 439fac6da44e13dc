/*
 * Collects the events of one playback session in a queue and hands them out in batches. Each
 * report method builds a TelemetryEvent stamped with the session id and the running event counter,
 * then passes it to enqueue. enqueue drops the event while telemetry is disabled or before a
 * public id is known; otherwise it adds the app and watch identifiers and notifies the listener,
 * which can then call drainBatch. startSession must come first because it supplies the public id,
 * and reportWatchReceived then decides whether the session stays enabled.
 */
package com.lanvonex.core.player.telemetry

import common.Logger
import com.lanvonex.core.tracking.LogTags

/**
 * eventCount numbers the accepted events and can start at a value given by the caller. Each event
 * is built with the current value, and the counter rises only when enqueue keeps the event, so
 * dropped events leave no gap. For example, with eventCount 0, NEW_SESSION gets 0 and the next
 * kept event gets 1.
 */
class PlayerTelemetry(seed: Long, private var eventCount: Int = 0) {

    /**
     * Created once from the seed through TelemetryUtil and used by every event this instance
     * builds.
     */
    var sessionId = TelemetryUtil.createTraceId(seed)
        private set
    /**
     * Written only by reportWatchReceived, which copies it from the watch response.
     */
    var watchStreamId: String? = null
        private set

    val isEnabled: Boolean
        get() = enabled

    /**
     * Events that were accepted but not yet drained; enqueue adds to it and drainBatch empties it.
     */
    private val pendingEvents = ArrayList<TelemetryEvent>()
    /**
     * startSession sets publicId, appVersion and appVersionCode, and reportWatchReceived sets
     * watchId. enqueue stamps every non-null one onto each event it keeps.
     */
    private var publicId: String? = null
    private var appVersion: String? = null
    private var appVersionCode: Int? = null
    private var watchId: String? = null
    /**
     * The last reported track state, used to skip repeated track-change events; all of it starts
     * null.
     */
    private var subtitlesLanguage: String? = null
    private var audioLanguage: String? = null
    private var audioCodecs: String? = null
    private var listener: TelemetryReporterDataListener? = null
    /**
     * Starts true, so events before the watch response are kept. Each reportWatchReceived call
     * computes it again from the response.
     */
    private var enabled = true
    private var streamLoaded = false
    private var sequenceNumber = 1
    val isStreamLoaded: Boolean
        get() = streamLoaded

    /**
     * The one gate for every event. Both checks run before stamping, so a discarded event is
     * neither counted nor passed to the listener.
     */
    private fun enqueue(event: TelemetryEvent) {
        if (!enabled) {
            Logger.d(LogTags.getContentId(), "Discarding event because telemetry is disabled")
            return
        }
        if (publicId.isNullOrEmpty()) {
            Logger.d(LogTags.getContentId(), "Discarding event because publicId is null or empty")
            return
        }
        // Identifiers are attached here rather than when the event is built, so each event gets
        // the values current when it is queued.
        appVersionCode?.let { event.setAppId(it) }
        watchId?.let { event.setCsid(it) }
        publicId?.let { event.setPublicId(it) }
        appVersion?.let { event.setAppVersion(it) }
        pendingEvents.add(event)

        ++eventCount
        // Fires after every kept event and passes this instance, so the listener can check
        // hasPendingEvents and call drainBatch.
        listener?.onEventBatchReady(this)
    }

    /**
     * Shared path for events whose only payload is an optional status. Methods with extra fields
     * build their own event but also end in enqueue.
     */
    private fun reportEvent(type: String, timestamp: Long = System.currentTimeMillis(), status: StatusData? = null) {
        val event = TelemetryEvent(type, sessionId, eventCount, timestamp)
        status?.let { event.addStatus(it) }
        enqueue(event)
    }

    fun reportError(errorType: String, errorMessage: String, status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        val event = TelemetryEvent("ERROR", sessionId, eventCount, timestamp)
        event.data["err_type"] = errorType
        event.data["err_payload"] = errorMessage
        status?.let { event.addStatus(it) }
        enqueue(event)
    }

    // Returns the pending events as one batch and removes them from the queue
    fun drainBatch(): PlaybackTelemetryPayload {
        // The batch is an array copy of the queue stamped with sequenceNumber. Those same events
        // are then removed, so a second call right after returns an empty batch.
        val batch = PlaybackTelemetryPayload(sequenceNumber, pendingEvents.toTypedArray())
        pendingEvents.removeAll(batch.events.asList())
        return batch
    }

    fun hasPendingEvents(): Boolean {
        return pendingEvents.isNotEmpty()
    }

    fun reportEnded(status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        reportEvent("ENDED", timestamp, status)
    }

    fun reportNetworkChanged(netType: String?, status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        val netTypeEvent = TelemetryEvent("NETWORK_CHANGED", sessionId, eventCount, timestamp)
        if (!netType.isNullOrEmpty()) {
            netTypeEvent.data["net_type"] = netType
        }
        status?.let { netTypeEvent.addStatus(it) }
        enqueue(netTypeEvent)
    }

    /**
     * Must be the first call of a session: it stores the public id that enqueue requires, so
     * events reported earlier are dropped. Optional ids and the net type are added only when
     * non-empty, so a missing value leaves its key out rather than sending null or an empty
     * string.
     */
    fun startSession(
        appVersion: String,
        appVersionCode: Int,
        exoPlayerVersion: String,
        androidDeviceType: String,
        androidSdkVersion: String,
        publicId: String,
        deviceName: String,
        assetType: String,
        assetId: String?,
        streamType: String,
        supportedTypes: Array<String>,
        netType: String?,
        streamId: String?,
        streamProviderId: String?,
        timestamp: Long
    ) {
        this.publicId = publicId
        this.appVersion = appVersion
        this.appVersionCode = appVersionCode
        val event = TelemetryEvent("NEW_SESSION", sessionId, eventCount, timestamp)
        event.data["player_name"] = "exoPlayer"
        event.data["player_ver"] = exoPlayerVersion
        event.data["device_os"] = androidDeviceType
        event.data["device_os_ver"] = androidSdkVersion
        event.data["device_name"] = deviceName
        event.data["asset_type"] = assetType
        event.data["stream_type"] = streamType
        // Sent as the array itself, not as a joined string.
        event.data["capabilities"] = supportedTypes
        if (!assetId.isNullOrEmpty()) {
            event.data["asset_id"] = assetId
        }
        if (!netType.isNullOrEmpty()) {
            event.data["net_type"] = netType
        }
        if (!streamId.isNullOrEmpty()) {
            event.data["stream_id"] = streamId
        }
        if (!streamProviderId.isNullOrEmpty()) {
            event.data["stream_provider_id"] = streamProviderId
        }
        enqueue(event)
    }

    fun reportPause(status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        reportEvent("PAUSE", timestamp, status)
    }

    fun reportPlay(status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        reportEvent("PLAY", timestamp, status)
    }

    fun reportReady(status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        reportEvent("READY", timestamp, status)
    }

    fun reportPlaying(status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        reportEvent("PLAYING", timestamp, status)
    }

    fun reportQualityChanged(status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        reportEvent("QUALITY_CHANGED", timestamp, status)
    }

    fun reportSeeked(status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        reportEvent("SEEKED", timestamp, status)
    }

    fun reportAdBreakEnd(timestamp: Long = System.currentTimeMillis()) {
        reportEvent("AD_BREAK_END", timestamp)
    }

    fun reportSeeking(status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        reportEvent("SEEKING", timestamp, status)
    }

    fun reportAdBreakSkipped(adId: String?, skipType: Boolean, timestamp: Long = System.currentTimeMillis()) {
        val event = TelemetryEvent("AD_BREAK_SKIPPED", sessionId, eventCount, timestamp)
        // The boolean skipType is sent as 1 for true and 0 for false.
        event.data["ad_skip_type"] = if (skipType) 1 else 0
        adId?.let { event.data["ad_id"] = adId }
        enqueue(event)
    }

    fun reportStatus(status: StatusData, timestamp: Long) {
        reportEvent("STATUS", timestamp, status)
    }

    fun reportStreamLoaded(representations: Array<String>, status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        if (streamLoaded) {
            return
        }
        val event = TelemetryEvent("STREAM_LOADED", sessionId, eventCount, timestamp)
        event.data["representations"] = representations
        status?.let { event.addStatus(it) }
        enqueue(event)
        // Set after enqueue whether or not the event was kept. A STREAM_LOADED event dropped while
        // telemetry is disabled is therefore never sent again by this instance.
        streamLoaded = true
    }

    fun reportAdBreakStart(timestamp: Long = System.currentTimeMillis()) {
        reportEvent("AD_BREAK_START", timestamp)
    }

    fun reportAudioTrackChanged(language: String?, codecs: String?, status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        // Skips the event only when both language and codecs equal the last call's values. That
        // state starts null, so a first call with both null sends nothing. The stored values
        // change before enqueue, so a change that enqueue discards is not resent later.
        if (audioLanguage == language && audioCodecs == codecs) {
            return
        }
        audioLanguage = language
        audioCodecs = codecs

        Logger.d(LogTags.getContentId(), "Audio track changed: $language, codecs: $codecs")

        val event = TelemetryEvent("TRACK_AUDIO_CHANGED", sessionId, eventCount, timestamp)
        if (!language.isNullOrEmpty()) {
            event.data["language"] = language
        }
        if (!codecs.isNullOrEmpty()) {
            event.data["codec"] = codecs
        }
        status?.let { event.addStatus(it) }
        enqueue(event)
    }

    fun reportAdEnd(adId: String?, timestamp: Long = System.currentTimeMillis()) {
        val event = TelemetryEvent("AD_END", sessionId, eventCount, timestamp)
        adId?.let { event.data["ad_id"] = adId }
        enqueue(event)
    }

    fun reportSubtitlesTrackChanged(language: String?, codecs: String?, status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        // Unlike audio, only the language is compared, so a codec change with the same language
        // sends no event.
        if (subtitlesLanguage == language) {
            return
        }
        subtitlesLanguage = language

        Logger.d(LogTags.getContentId(), "Subtitles track changed: $language, codecs: $codecs")

        val event = TelemetryEvent("TRACK_SUBTITLES_CHANGED", sessionId, eventCount, timestamp)
        if (!language.isNullOrEmpty()) {
            event.data["language"] = language
        }
        if (!codecs.isNullOrEmpty()) {
            event.data["codec"] = codecs
        }
        status?.let { event.addStatus(it) }
        enqueue(event)
    }

    fun reportAdError(errorCode: String, errorPayload: String?, timestamp: Long = System.currentTimeMillis()) {
        val event = TelemetryEvent("AD_ERROR", sessionId, eventCount, timestamp)
        event.data["ad_err_code"] = errorCode
        if (!errorPayload.isNullOrEmpty()) {
            event.data["ad_err_payload"] = errorPayload
        }
        enqueue(event)
    }

    fun reportVolumeChanged(status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        reportEvent("VOLUME_CHANGED", timestamp, status)
    }

    fun reportAdLoaded(adId: String?, adDurationMs: Long, timestamp: Long = System.currentTimeMillis()) {
        val event = TelemetryEvent("AD_LOADED", sessionId, eventCount, timestamp)
        // ad_id is left out only when it is null; an empty id is still sent, unlike the fields
        // checked with isNullOrEmpty elsewhere.
        adId?.let { event.data["ad_id"] = adId }
        event.data["ad_dur_ms"] = adDurationMs
        enqueue(event)
    }

    fun reportWatchReceived(watchId: String?, watchStreamId: String?, received: Boolean?,
                            timestamp: Long = System.currentTimeMillis()) {
        this.watchId = watchId
        this.watchStreamId = watchStreamId
        // Telemetry stays on only if the watch response allows it and carries a stream id
        enabled = received == true && !watchStreamId.isNullOrEmpty()
        // enabled is set before WATCH_RECEIVED is built, so that event is itself dropped when the
        // response turns telemetry off. Otherwise it is the first event to carry the new watchId.
        // For example, received = true with an empty watchStreamId disables telemetry.
        reportEvent("WATCH_RECEIVED", timestamp)
    }

    fun reportAdSkipped(adId: String?, mediaTimeMs: Long?, timestamp: Long = System.currentTimeMillis()) {
        val event = TelemetryEvent("AD_SKIPPED", sessionId, eventCount, timestamp)
        adId?.let { event.data["ad_id"] = adId }
        mediaTimeMs?.let { event.data["ad_cur_media_time_ms"] = mediaTimeMs }
        enqueue(event)
    }

    fun reportWatchSent(timestamp: Long) {
        reportEvent("WATCH_SENT", timestamp)
    }

    fun reportAdStarted(
        adId: String?, type: String, bitrate: Long, width: Int, height: Int,
        timestamp: Long = System.currentTimeMillis()
    ) {
        val event = TelemetryEvent("AD_STARTED", sessionId, eventCount, timestamp)
        adId?.let { event.data["ad_id"] = adId }
        event.data["ad_type"] = type
        event.data["ad_bitrate"] = bitrate
        event.data["ad_width"] = width
        event.data["ad_height"] = height
        enqueue(event)
    }

    fun setListener(listener: TelemetryReporterDataListener) {
        this.listener = listener
    }

    fun reportBuffering(status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        reportEvent("BUFFERING", timestamp, status)
    }

    fun reportClosed(status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        reportEvent("CLOSED", timestamp, status)
    }

    /**
     * Counts only events still queued, unlike eventCount, which keeps rising across drains.
     */
    fun getEventCount(): Int {
        return pendingEvents.size
    }

    fun reportDroppedFrames(droppedFrames: Int, elapsedMs: Long, status: StatusData?, timestamp: Long = System.currentTimeMillis()) {
        // The raw dropped-frame count and the number of milliseconds it covers are sent as given;
        // no rate is computed here.
        val event = TelemetryEvent("DROPPED_FRAMES", sessionId, eventCount, timestamp)
        event.data["dropped_frames"] = droppedFrames
        event.data["elapsed_ms"] = elapsedMs
        status?.let { event.addStatus(it) }
        enqueue(event)
    }

}
