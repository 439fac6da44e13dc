/*
 * Records playback telemetry for an ExoPlayer-based player and hands event batches to WorkManager
 * for upload. reportWatch creates a pending PlayerTelemetry and onWatchReceived fills it in.
 * setPlayer then promotes it to the current session only if it has events and is enabled, so the
 * calls must come in that order. From then on, player analytics callbacks, ad hooks and a
 * 20-second status timer add events, each with a snapshot built from weak references to the player
 * and surface. Batches are uploaded when the session reports at least ten events, when the timer
 * stops, or when a new watch replaces a pending session that still holds events. Codec and DRM
 * capabilities and the current network type are collected here and attached to session events.
 */
package com.lanvonex.core.player.telemetry

import android.content.Context
import android.hardware.display.DisplayManager
import android.media.MediaCodecList
import android.media.MediaDrm
import android.os.Build
import android.os.Handler
import android.util.DisplayMetrics
import android.view.SurfaceView
import android.view.WindowManager
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.WatchTrackingInfo
import com.lanvonex.core.provider.VersionProvider
import common.DispatcherProvider
import common.Logger
import app.config.ExternalLinkTenantConfig as Variant
import app.media.subscribeObservableWithErrorLog as subscribeTo
import json.GsonHelper
import app.platform.Clock
import connectivity.ConnectivityProvider
import drminfo.HdcpInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import app.evsano.EvsaNoManager

/**
 * Acts as the player's AnalyticsListener while attached by setPlayer (detached in
 * releasePlayerRefs), and as the current session's data listener for batch-ready callbacks.
 */
class TelemetryReporter(private val context: Context,
                        private val exoPlayerVersionProvider: VersionProvider,
                        private val androidOsProvider: AndroidOsProvider,
                        private val deviceIdentifier: DeviceIdentifier,
                        private val variant: Variant,
                        private val timeProvider: Clock,
                        private val workManager: WorkManager,
                        private val evsaNoManager: EvsaNoManager,
                        private val connectivityProvider: ConnectivityProvider)
	: AnalyticsListener, TelemetryReporterDataListener {

	private val logTag = TelemetryReporter::class.java.simpleName

	/**
	 * Used only to collect DRM info off the constructor path; it runs on the main dispatcher.
	 */
	private val scope = CoroutineScope(DispatcherProvider.main)
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the reporter, so
	 * status runs happen on that thread.
	 */
	private val handler = Handler()
	/**
	 * Scratch Period reused by buildSnapshot so each snapshot does not allocate a new one.
	 */
	private val period = Timeline.Period()

	// Status events are added every 20 secs
	private val statusIntervalMillis = 20000L
	/**
	 * True between startStatusTimer and stopStatusTimer; the runnable reposts itself only while
	 * this is true, so clearing it ends the chain even if a run is already executing.
	 */
	var isStatusScheduled = false
		private set
	/**
	 * Each run adds one status event and then reposts itself; started at time 0, it fires at 20 s,
	 * 40 s, 60 s and so on until stopped.
	 */
	private val statusRunnable = object : Runnable {
		override fun run() {
			addStatusEvent()
			if (isStatusScheduled) {
				handler.postDelayed(this, statusIntervalMillis)
				Logger.d(logTag, "Scheduled next status call")
			}
		}
	}

	/**
	 * Index passed to setPlayer and copied into every snapshot's PlayerFlags.
	 */
	private var playerIndex = 0

	/**
	 * Session that receives player and ad events; null until setPlayer promotes a pending session,
	 * and again after reset.
	 */
	private var currentSession: PlayerTelemetry? = null
	/**
	 * Session built by reportWatch and onWatchReceived before a player is attached; setPlayer
	 * consumes it exactly once.
	 */
	private var pendingSession: PlayerTelemetry? = null
	/**
	 * Weak references keep the reporter from holding the player and surface alive; buildSnapshot
	 * returns null once the player is gone.
	 */
	private var playerRef: WeakReference<ExoPlayer>? = null
	private var surfaceRef: WeakReference<SurfaceView>? = null

	/**
	 * Filled with codec MIME types and drm/hdcp entries, then copied at session start. The DRM
	 * entries arrive from the coroutine in init, so a session started before it finishes may lack
	 * them.
	 */
	private val supportedMimeTypes: MutableSet<String> = mutableSetOf()
	/**
	 * Last reported network type; onNetworkChanged compares against it so only real changes
	 * produce events.
	 */
	private var networkType: String? = getNetworkType()

	init {
		// Codec MIME types are gathered only on API 29 and above; older devices report only DRM
		// and HDCP entries.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			val mcList = MediaCodecList(MediaCodecList.ALL_CODECS)
			mcList.codecInfos.forEach { info ->
				supportedMimeTypes.addAll(info.supportedTypes)
			}
		}
		// Every connectivity emission re-derives the network type; duplicates are filtered in
		// onNetworkChanged.
		connectivityProvider.connectivityChanges().subscribeTo {
			onNetworkChanged()
		}
		scope.launch {
			val drmInfo = collectDrmInfo()
			supportedMimeTypes.addAll(drmInfo)
		}
	}

	/**
	 * Runs on every STATE_READY but reports stream-loaded at most once per session because of the
	 * isStreamLoaded guard. It needs a DASH manifest with at least one period and only describes
	 * period 0.
	 */
	private fun reportDashPeriod() {
		val dashTelemetry = currentSession ?: return
		if (dashTelemetry.isStreamLoaded) return
		val player = playerRef?.get() ?: return
		val manifest = player.currentManifest ?: return
		if (manifest !is DashManifest) return
		if (manifest.periodCount == 0) return
		val period = manifest.getPeriod(0)
		val statusData = buildSnapshot()
		dashTelemetry.reportStreamLoaded(DrmHelper.getPeriodInfo(period), statusData)
	}

	/**
	 * The listener is removed before the reference is cleared; otherwise the old player would keep
	 * calling this reporter.
	 */
	private fun releasePlayerRefs() {
		playerRef?.get()?.removeAnalyticsListener(this)
		playerRef?.clear()
		playerRef = null

		surfaceRef?.clear()
		surfaceRef = null
	}

	/**
	 * Skips upload for disabled sessions, sessions without a watchStreamId, and empty batches. The
	 * watchStreamId is sent as the tracking URL.
	 */
	private fun scheduleUpload(telemetryData: PlayerTelemetry) {
		if (!telemetryData.isEnabled) {
			Logger.d(logTag, "Telemetry data not sent because it's disabled.")
			return
		}
		val telemetryUploadUrl = telemetryData.watchStreamId
		if (telemetryUploadUrl.isNullOrEmpty()) {
			Logger.d(logTag, "Telemetry data not sent, empty telemetry url")
			return
		}
		// Draining takes the events out of the session, so if serialization below fails they are
		// not kept for a later upload.
		val data = telemetryData.drainBatch()
		if (data.events.isEmpty()) {
			Logger.d(logTag, "Telemetry data not sent, no events recorded")
			return
		}
		// WorkManager rejects Data whose serialized form exceeds its size limit with
		// IllegalStateException, which the first catch handles.
		val workerData = try {
			workDataOf(
					"events_data_serialized" to GsonHelper.getGson().toJson(data),
					"tracking_url" to telemetryUploadUrl
			)
		}
		catch (e: IllegalStateException) {
			//work data too large
			Logger.warn(logTag, "Message data too big to be serialized. Number of events: ${data.events.size}")
			null
		}
		catch (e: Exception) {
			Logger.error(logTag, "Error creating workData. Data lost. Error: ${e.message}", e)
			null
		}

		// The upload waits for any connected network.
		val workConstraints = Constraints.Builder()
			.setRequiredNetworkType(NetworkType.CONNECTED)
			.build()

		workerData?.also {
			// With linear backoff and a 10,000 ms base, retries are delayed 10 s, 20 s, 30 s and
			// so on by attempt count.
			val workRequest = OneTimeWorkRequestBuilder<TelemetryUploadWorker>()
				.setConstraints(workConstraints)
				.setInputData(it)
				.setBackoffCriteria(
						BackoffPolicy.LINEAR,
						10000L,
						TimeUnit.MILLISECONDS
				)
				.build()
			workManager.enqueue(workRequest)
		}


		Logger.d(logTag, "Data send job scheduled in WorkManager. ${data.events.size} events sent")
	}

	/**
	 * Only an enabled current session gets status events. The guard prevents a second post
	 * stacking a parallel chain, and the first status comes after 20 s, not immediately.
	 */
	private fun startStatusTimer() {
		val telemetry = currentSession ?: return
		if (!telemetry.isEnabled) return
		if (!isStatusScheduled) {
			isStatusScheduled = true
			handler.postDelayed(statusRunnable, statusIntervalMillis)
		}
	}

	/**
	 * removeCallbacksAndMessages(null) clears everything on this handler, which only the status
	 * runnable uses. Any remaining events are then uploaded regardless of MIN_EVENTS_TO_SEND.
	 */
	private fun stopStatusTimer() {
		isStatusScheduled = false
		handler.removeCallbacksAndMessages(null)
		val telemetry = currentSession ?: return
		if (telemetry.hasPendingEvents()) {
			scheduleUpload(telemetry)
		}
	}

	/**
	 * Checks run in order, so a device with both ethernet and wifi reports ETHERNET. The function
	 * returns null when connected through none of the listed transports.
	 */
	private fun getNetworkType(): String? {
		return when {
			!connectivityProvider.isConnected() -> "NONE"
			connectivityProvider.isEthernetConnected() -> "ETHERNET"
			connectivityProvider.isWifiConnected() -> "WIFI"
			connectivityProvider.isCellularConnected() -> "CELLULAR"
			else -> null
		}
	}

	/**
	 * On API 30 and above this gives the current window bounds; below that it gives the real
	 * metrics of the first display. It returns null only when no display is found on older
	 * devices.
	 */
	private fun getScreenSize(): ScreenSize? {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			val windowMetrics = context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics
			val bounds = windowMetrics.bounds
			return ScreenSize(bounds.width(), bounds.height())
		}
		else {
			@Suppress("DEPRECATION")
			val sm = context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
			sm?.displays?.firstOrNull()?.let {
				val dm = DisplayMetrics()
				@Suppress("DEPRECATION")
				it.getRealMetrics(dm)
				return ScreenSize(dm.widthPixels, dm.heightPixels)
			}
		}
		return null
	}

	/**
	 * Returns null when no player is attached or it has been collected. Callers then send events
	 * without a snapshot, or, for status events, skip them.
	 */
	private fun buildSnapshot(): StatusData? {
		val player = playerRef?.get() ?: return null
		val format = player.videoFormat
		val bitrate = if (format != null) {
			format.bitrate
		}
		else {
			-1
		}
		// PAUSED only when neither content nor an ad is playing.
		val state = if (!player.isPlaying && !player.isPlayingAd) {
			"PAUSED"
		}
		else {
			"PLAYING"
		}
		val streamMode = if (player.isPlayingAd) {
			"ADS"
		}
		else {
			"CONTENT"
		}

		// For content, the position is made relative to the current period. For example, a window
		// position of 125,000 ms with the period starting 120,000 ms into the window gives 5,000
		// ms.
		var position = player.currentPosition
		// Content position relative to the start of the current period
		if (!player.isPlayingAd) {
			val currentWindow = player.currentTimeline
			if (!currentWindow.isEmpty) {
				position -= currentWindow.getPeriod(
						player.currentPeriodIndex,
						period
				).positionInWindowMs
			}
		}

		// Buffered duration is clamped to fit an Int; for example, 3,000,000,000 ms becomes
		// Int.MAX_VALUE.
		val bufferSize = player.totalBufferedDuration.let {
			if (it > Int.MAX_VALUE.toLong()) Int.MAX_VALUE
			else it.toInt()
		}
		val playbackState = PlaybackState(
				state = state,
				mode = streamMode,
				bufferSize = bufferSize,
				bitrate = bitrate,
				position = position
		)

		val surfaceView = surfaceRef?.get()
		val surfaceWidth = surfaceView?.width
		val surfaceHeight = surfaceView?.height

		// Player size is present only while the surface reference is alive; it can be 0×0 before
		// layout.
		val playerSize = if (surfaceWidth != null && surfaceHeight != null){
			ScreenSize(surfaceWidth, surfaceHeight)
		} else null

		return StatusData(
				playbackInfo = playbackState,
				playerSize = playerSize,
				screenSize = getScreenSize(),
				playerBufferConfig = PlayerFlags(
						hdr = false,
						playerIndex = playerIndex
				)
		)
	}

	/**
	 * Builds entries of the form drm/name;version;description for each supported scheme, plus one
	 * hdcp/level;securityLevel entry. The local set shadows the field and is merged into it by
	 * init.
	 */
	private fun collectDrmInfo(): MutableSet<String> {
		val supportedMimeTypes = mutableSetOf<String>()

		val drmList = mapOf(
				C.WIDEVINE_UUID to "Widevine",
				C.PLAYREADY_UUID to "Playready"
		)

		// The map value serves as the display name when the DRM reports none, and as the label in
		// the failure log.
		drmList.forEach { (uuid, error) ->
			try {
				if (MediaDrm.isCryptoSchemeSupported(uuid)) {
					val drm = MediaDrm(uuid)
					try {
						val drmName = DrmHelper.getDrmName(drm)
						val name = if (drmName.isNullOrEmpty()) error else drmName
						val version = HdcpInfoProvider.getVersion(drm)
						val description = HdcpInfoProvider.getDescription(drm)
						val info = "drm/$name;$version;$description"
						supportedMimeTypes.add(info)
					}
					finally {
						closeDrm(drm)
					}
				}
			}
			catch (e: Exception) {
				Logger.d(logTag, "Error getting DRM info for $error")
			}
		}
		//HDCP Info
		try {
			// HDCP is read through Widevine without a support check; any failure, including an
			// unsupported scheme, is only logged.
			val drm = MediaDrm(C.WIDEVINE_UUID)
			try {
				val securityLevel = HdcpInfoProvider.getSecurityLevel(drm)
				val hdcpLevel = HdcpInfoProvider.getConnectedHdcpLevel(drm).label
				supportedMimeTypes.add("hdcp/$hdcpLevel;$securityLevel")
			}
			finally {
				closeDrm(drm)
			}
		}
		catch (e: Exception) {
			Logger.d(logTag, "Error getting HDCP information")
		}
		return supportedMimeTypes
	}

	/**
	 * MediaDrm.close exists from API 28; older versions use release.
	 */
	private fun closeDrm(drm: MediaDrm) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			drm.close()
		}
		else {
			@Suppress("DEPRECATION")
			drm.release()
		}
	}

	private fun onNetworkChanged() {
		val newNetworkType = getNetworkType()
		if (newNetworkType != networkType) {
			networkType = newNetworkType
			Logger.d(logTag, "Network changed to: $networkType")
			// The session gets the new type plus a snapshot, which is null when no player is
			// attached.
			currentSession?.reportNetworkChanged(networkType, buildSnapshot())
		}
	}

	/**
	 * A previous pending session that was never promoted by setPlayer is uploaded if it still has
	 * events, then replaced.
	 */
	private fun startNewSession(statsInfo: PlaybackStreamInfo, timestamp: Long) {
		Logger.d(logTag, "New Session ${statsInfo.assetType}")
		pendingSession?.let { telemetry ->
			if (telemetry.hasPendingEvents()) {
				Logger.d(logTag, "Preview data has events... sending them before starting a new session")
				scheduleUpload(telemetry)
			}
		}
		pendingSession = PlayerTelemetry(timestamp)

		val accountInfo = evsaNoManager.getAccountInfo()
		val puid: String? = accountInfo?.publicId
		// The device name is "Brand Model", or just the model when the brand is null or empty.
		val deviceMaker = deviceIdentifier.deviceBrand ?: ""
		val manufacturerDelimiter = if (deviceMaker.isNotEmpty()) " " else ""
		val deviceModel = deviceIdentifier.deviceModel
		val deviceName = "$deviceMaker$manufacturerDelimiter$deviceModel"
		// Without an account public id the new pending session is kept but never started, and
		// still receives the watch-sent event.
		if (puid != null) {
			pendingSession?.startSession(
					variant.versionName,
					variant.versionCode.toInt(),
					exoPlayerVersionProvider.version,
					deviceIdentifier.deviceIdentifier,
					androidOsProvider.sdkVersion.toString(),
					puid,
					deviceName,
					statsInfo.assetType.toString(),
					statsInfo.assetId,
					statsInfo.streamType.toString(),
					supportedMimeTypes.toTypedArray(),
					getNetworkType(),
					statsInfo.streamId,
					statsInfo.externalStreamId,
					timestamp
			)
			Logger.d(logTag, "New session psid: ${pendingSession?.sessionId}")
		}
	}

	fun addPlayingEvent() {
		Logger.d(logTag, "Playing")
		currentSession?.reportPlaying(buildSnapshot())
	}

	/**
	 * The timestamp is taken before the snapshot, and the event is skipped entirely when no player
	 * is attached.
	 */
	fun addStatusEvent() {
		Logger.d(logTag, "Add status event")
		val timestamp = timeProvider.now()
		val statusData = buildSnapshot() ?: return
		currentSession?.reportStatus(statusData, timestamp)
	}

	/**
	 * Must precede onWatchReceived and setPlayer, since both act on the pending session created
	 * here.
	 */
	fun reportWatch(streamInfo: PlaybackStreamInfo) {
		Logger.d(logTag, "Watch sent")
		val timestamp = timeProvider.now()
		startNewSession(streamInfo, timestamp)
		pendingSession?.reportWatchSent(timestamp)
	}

	fun onWatchReceived(trackingInfo: WatchTrackingInfo?, ztoken: String?) {
		Logger.d(logTag, "Watch received. Status:${trackingInfo?.telemetryEnabled?.toString()};url:${trackingInfo?.telemetryUrl};")
		pendingSession?.reportWatchReceived(ztoken, trackingInfo?.telemetryUrl, trackingInfo?.telemetryEnabled)
	}

	/**
	 * Stopping the timer first flushes the current session's events before the session and player
	 * references are dropped; the pending session is left as is.
	 */
	fun reset() {
		stopStatusTimer()
		releasePlayerRefs()
		currentSession = null
	}

	/**
	 * Batches smaller than MIN_EVENTS_TO_SEND are not uploaded here; they wait for stopStatusTimer
	 * or a later batch.
	 */
	override fun onEventBatchReady(data: PlayerTelemetry) {
		if (data.getEventCount() >= MIN_EVENTS_TO_SEND) {
			scheduleUpload(data)
		}
	}

	/**
	 * The returns inside apply leave setPlayer itself. Without an eligible pending session the new
	 * player is not attached, and currentSession keeps its previous value.
	 */
	fun setPlayer(player: ExoPlayer, surfaceView: SurfaceView?, index: Int) {
		Logger.d(logTag, "Set player")
		playerIndex = index
		val cPlayer = playerRef?.get()
		if (cPlayer != null) {
			releasePlayerRefs()
		}
		pendingSession?.apply {
			// Cleared before the checks, so a rejected pending session is discarded, not retried
			// on the next setPlayer.
			pendingSession = null
			if (!hasPendingEvents()) {
				Logger.d(logTag, "New Session / Watch events not received. Session resumed?")
				return
			}
			if (!isEnabled) {
				Logger.d(logTag, "Telemetry data not enabled for this session.")
				return
			}
			setListener(this@TelemetryReporter)
			currentSession = this
			playerRef = WeakReference(player)
			playerRef?.get()?.addAnalyticsListener(this@TelemetryReporter)
			if (surfaceView != null) {
				surfaceRef = WeakReference(surfaceView)
			}
			startStatusTimer()
		}
	}

	fun addAdBreakStartEvent() {
		Logger.d(logTag, "Add Ad break started event")
		currentSession?.reportAdBreakStart()
	}

	fun addAdBreakEndEvent() {
		Logger.d(logTag, "Add Ad break ended event")
		currentSession?.reportAdBreakEnd()
	}

	fun addAdBreakSkippedEvent(streamId: String?, adSkipped: Boolean) {
		Logger.d(logTag, "Add Ad Break skipped event")
		currentSession?.reportAdBreakSkipped(streamId, adSkipped)
	}

	fun addAdStartEvent(ad: String?, type: String, duration: Long, pos: Int, size: Int) {
		Logger.d(logTag, "Add Ad playing event")
		currentSession?.reportAdStarted(ad, type, duration, pos, size)
	}

	fun addAdEndedEvent(ad: String?) {
		Logger.d(logTag, "Add Ad ended event")
		currentSession?.reportAdEnd(ad)
	}

	fun addAdLoadedEvent(ad: String?, duration: Long) {
		Logger.d(logTag, "Add Ad loaded event")
		currentSession?.reportAdLoaded(ad, duration)
	}

	fun addAdSkippedEvent(ad: String?, duration: Long?) {
		Logger.d(logTag, "Add Ad skipped event")
		currentSession?.reportAdSkipped(ad, duration)
	}

	fun addAdErrorEvent(errorCode: String, description: String?) {
		Logger.d(logTag, "Add Ad error event")
		currentSession?.reportAdError(errorCode, description)
	}

	override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
		super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs)
		Logger.d(logTag, "Dropped Video Frames")
		currentSession?.reportDroppedFrames(droppedFrames, elapsedMs, buildSnapshot())
	}

	override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
		super.onIsPlayingChanged(eventTime, isPlaying)
		// Only the change to playing is reported; the switch to not playing produces no event.
		if(!isPlaying) return
		Logger.d(logTag, "Playing")
		currentSession?.reportPlay(buildSnapshot())
	}

	override fun onPlayerErrorChanged(eventTime: AnalyticsListener.EventTime, error: PlaybackException?) {
		super.onPlayerErrorChanged(eventTime, error)
		Logger.d(logTag, "Player error")
		// The description becomes "errorCodeName - message", or "unknown" when the error is
		// cleared. The code is the numeric error code as text, or empty.
		val description = error?.run { "$errorCodeName - $message" } ?: "unknown"
		val code = error?.run { "$errorCode" } ?: ""
		currentSession?.reportError(code, description, buildSnapshot())
	}

	override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
		super.onPlayerStateChanged(eventTime, playWhenReady, playbackState)
		// STATE_IDLE produces no event.
		when (playbackState) {
			Player.STATE_BUFFERING -> {
				Logger.d(logTag, "Player buffering")
				currentSession?.reportBuffering(buildSnapshot())
			}
			Player.STATE_READY -> {
				Logger.d(logTag, "Player ready")
				currentSession?.reportReady(buildSnapshot())
				reportDashPeriod()
			}
			Player.STATE_ENDED -> {
				Logger.d(logTag, "Media ended")
				currentSession?.reportEnded(buildSnapshot())
			}
		}
	}

	override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
		// Only seek discontinuities are reported; transitions and other reasons are ignored.
		when (reason) {
			Player.DISCONTINUITY_REASON_SEEK -> {
				Logger.d(logTag, "Seeked")
				currentSession?.reportSeeked(buildSnapshot())
			}
			else -> {
			}
		}
	}

	override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
		super.onSeekStarted(eventTime)
		Logger.d(logTag, "Seeking")
		currentSession?.reportSeeking(buildSnapshot())
	}

	/**
	 * One snapshot is shared by both events. Audio is reported only when a selected audio format
	 * exists, while subtitles are always reported, with null language and codecs when none is
	 * selected.
	 */
	override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
		super.onTracksChanged(eventTime, tracks)
		val snapshot = buildSnapshot()
		val audioFormat = TelemetryUtil.findSelectedFormat(C.TRACK_TYPE_AUDIO, tracks)
		audioFormat?.let {
			currentSession?.reportAudioTrackChanged(it.language, it.codecs, snapshot)
		}
		val subtitleFormat = TelemetryUtil.findSelectedFormat(C.TRACK_TYPE_TEXT, tracks)
		currentSession?.reportSubtitlesTrackChanged(subtitleFormat?.language, subtitleFormat?.codecs, snapshot)
	}

	override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
		super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation)
		Logger.d(logTag, "Video format changed, bitrate: ${format.bitrate}")
		currentSession?.reportQualityChanged(buildSnapshot())
	}

	override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
		super.onVolumeChanged(eventTime, volume)
		currentSession?.reportVolumeChanged(buildSnapshot())
	}

	fun addStreamClosed() {
		Logger.d(logTag, "Stream closed")
		currentSession?.reportClosed(buildSnapshot())
	}

	/**
	 * The pause event is added before the timer stops, so the flush in stopStatusTimer includes
	 * it.
	 */
	fun onPause() {
		Logger.d(logTag, "Pause pressed")
		currentSession?.reportPause(buildSnapshot())
		stopStatusTimer()
	}

	/**
	 * Restarts the status timer; the first status event follows 20 s later.
	 */
	fun onPlay() {
		Logger.d(logTag, "Play pressed")
		currentSession?.reportPlaying(buildSnapshot())
		startStatusTimer()
	}

	companion object {
		/**
		 * Minimum batch size for which onEventBatchReady schedules an upload.
		 */
		const val MIN_EVENTS_TO_SEND = 10
	}
}
