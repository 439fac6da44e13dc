/*
 * Turns a downloaded local recording into a playable stream. execute() rejects old API levels,
 * looks up the download by the recording's metadata id, then either submits the youth-protection
 * PIN and builds the playable only on success, or builds it at once. The factory gets stream info
 * from the recording's padding and seek rules, plus a start position taken from the constructor
 * value or the saved position. copyWithPin makes a copy with a new PIN, which also changes
 * equality.
 */
package com.lanvonex.core.model.watchintent

import android.annotation.SuppressLint
import android.os.Build
import androidx.media3.exoplayer.offline.Download
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.PaddingInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.pin.PinManager
import com.lanvonex.core.player.PlayableStream as Playable
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.lpvr.offline.model.LpvrPaddingInfo
import com.lanvonex.playbacksdk.media.StreamProperties
import download.DownloadDataSourceProvider
import zapi.errors.PinError
import kotlin.math.max
import telmeza.DevicePlaybackCapabilities
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import app.watch.source.OfflineLocalRecordingPlaybackParams

class LocalRecordingWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    trackingObject: Tracking.TrackingObject?,
    private val offlineLocalRecording: OfflineLocalRecording,
    private val startPositionAfterPadding: Long = -1,
    private val youthProtectionPin: String? = null,
    private val localRecordingPlayableFactory: OfflineLocalRecordingPlaybackParams.Factory,
    private val downloadDataSource: DownloadDataSourceProvider,
    private val androidOSProvider: AndroidOsProvider,
    private val checkPinUseCase: PinManager
) : WatchIntent(streamProperties, false, Tracking.PlaybackEvents.LPVR, trackingObject) {

    // -1 means no explicit start position; fall back to the stored position unless it is at the end
    private fun calculateStartPositionAfterPadding(): Long {
        // Example: with -1 passed, positionMs 5000 and durationMs 5000 restart at 0, while
        // positionMs 3000 resumes at 3000. Any other passed value, including 0, is used as is.
        return startPositionAfterPadding.takeIf { it != -1L }
            ?: if (offlineLocalRecording.positionMs >= offlineLocalRecording.durationMs) 0 else offlineLocalRecording.positionMs
    }

    private fun checkPinAndCreateLocalRecordingPlayableSingle(download: Download): Single<Playable> {
        // Any PinError other than NoError becomes an error Single carrying its throwable, so no
        // playable is built after a rejected PIN.
        return checkUserPin().flatMap { pinError ->
            if (pinError is PinError.NoError) {
                createLocalRecordingPlayableSingle(download, pinChecked = true)
            } else {
                Single.error(pinError.throwable)
            }
        }
    }

    /**
     * rxSingle runs the suspending submitPin in a coroutine started on each subscription, not when
     * this method is called.
     */
    private fun checkUserPin(): Single<PinError> = rxSingle {
        checkPinUseCase.submitPin(youthProtectionPin ?: "")
    }

    private fun createLocalRecordingPlayableFromDownload(download: Download): Single<Playable> {
        return if (isPinCheckRequiredBeforePlayback()) {
            checkPinAndCreateLocalRecordingPlayableSingle(download)
        } else {
            createLocalRecordingPlayableSingle(download, pinChecked = false)
        }
    }

    private fun createLocalRecordingPlayableSingle(
        download: Download,
        pinChecked: Boolean
    ): Single<Playable> {
        // Single.just wraps an already built value, so the factory and getStreamInfo run when this
        // method is called, not on subscription. A factory exception is thrown directly rather
        // than emitted as an error.
        return Single.just(
            localRecordingPlayableFactory.create(
                streamInfo = getStreamInfo(),
                offlineLocalRecording = offlineLocalRecording,
                download = download,
                trackingObject = trackingObject,
                timeshiftOffset = calculateStartPositionAfterPadding(),
                isLive = pinChecked
            )
        )
    }

    private fun getStreamInfo(): StreamInfo {
        return StreamInfo().apply {
            paddingInfo = offlineLocalRecording.lpvrPaddingInfo.toPaddingInfo()
            isForwardSeekingAllowed = offlineLocalRecording.isForwardSeekingAllowed
        }
    }

    private fun isPinCheckRequiredBeforePlayback(): Boolean {
        // Both conditions must hold, so a null PIN always takes the branch that skips submitPin.
        return offlineLocalRecording.lpvrInfo.pinRequired && youthProtectionPin != null
    }

    /**
     * Negative pre-padding is clamped to zero, e.g. preInSec -30 becomes 0. Post-padding passes
     * through unchanged.
     */
    private fun LpvrPaddingInfo.toPaddingInfo(): PaddingInfo {
        return PaddingInfo(
            preInPlaybackSeconds = max(preInSec, 0),
            postInPlaybackSeconds = postInSec
        )
    }

    override fun copyWithPin(pin: String): WatchIntent {
        return LocalRecordingWatchIntent(
            streamProperties,
            devicePlaybackCapabilities,
            trackingObject,
            offlineLocalRecording,
            startPositionAfterPadding,
            pin,
            localRecordingPlayableFactory,
            downloadDataSource,
            androidOSProvider,
            checkPinUseCase
        )
    }

    /**
     * Equality depends on the recording and PIN only, and hashCode uses just the recording, so
     * equal intents still hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as LocalRecordingWatchIntent

        if (offlineLocalRecording != other.offlineLocalRecording) return false
        if (youthProtectionPin != other.youthProtectionPin) return false

        return true
    }

    override fun hashCode() = offlineLocalRecording.hashCode()

    override val channelId: String
        get() = offlineLocalRecording.cid

    @SuppressLint("NewApi")
    override fun execute(): Single<Playable> {
        // Rejects playback below API 24 (Android N) before any download lookup; the SuppressLint
        // above depends on this guard.
        if (!androidOSProvider.isAtLeastApiLevel(Build.VERSION_CODES.N)) {
            return Single.error(Throwable("Local recordings not available on this build"))
        }
        // A missing download for the metadata id yields an error Single instead of a null result.
        downloadDataSource.getDownload(
            offlineLocalRecording.metadataId
        )?.let { download ->
            return createLocalRecordingPlayableFromDownload(download)
        } ?: return Single.error(Throwable("No download available for that metadata id"))
    }

    override val isContentZappable: Boolean get() = false
    
}
