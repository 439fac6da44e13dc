/*
 * Builds the RecordingNumber stream from two combineLatest pairs, and the session status from
 * evsaNoManager feeds both. The duration side pairs the session's maximum playlist minutes with
 * the playlist duration stored in preferences. It yields absent when the session is not active or
 * has no maximum. The count side pairs the session's maxRecordings with the data source's count,
 * and turns a non-positive max into null. Because of combineLatest, nothing is emitted until every
 * source has emitted at least once. After that, any change re-emits.
 */
package com.lanvonex.core.component.recording.recordingnumber

import io.reactivex.Observable
import com.google.common.base.Optional
import com.lanvonex.core.component.recording.RecordingDataSource
import com.lanvonex.zsessionmanager.internal.repository.SessionStatus
import app.config.AppPreferences
import org.joda.time.Duration
import app.evsano.EvsaNoManager

/**
 * Repository for fetching recording number for hour or recordings
 */

class RecordingNumberRepository(
    private val recordingsDataSource: RecordingDataSource,
    private val evsaNoManager: EvsaNoManager,
    private val appPrefs: AppPreferences,
) {

    fun observeRecordingNumber(): Observable<RecordingNumber> {
        // getSessionStatus is subscribed separately by each inner stream.
        return Observable.combineLatest(observeMaxDurationOptional(), observeRecordingSize()) { recordingDurationOptional, recordingSize ->
            recordingDurationOptional.toRecordingNumber(recordingSize)
        }
    }

    private fun Optional<RecordingDuration>.toRecordingNumber(recordingSize: RecordingSize): RecordingNumber {
        return RecordingNumber(orNull(), recordingSize)
    }

    private fun observeMaxDurationOptional(): Observable<Optional<RecordingDuration>> {
        return Observable.combineLatest(
            evsaNoManager.getSessionStatus().map(MaxDurationMapper),
            appPrefs.observePlaylistDuration(),
        ) { maxPlaylistDurationOptional, lastPlaylistDuration ->
            combineMaxDuration(maxPlaylistDurationOptional, lastPlaylistDuration)
        }
    }

    private fun combineMaxDuration(
        maxPlaylistDurationOptional: Optional<Duration>,
        lastPlaylistDuration: Duration,
    ): Optional<RecordingDuration> {
        // An absent max drops the time quota entirely, so the presenter falls back to the
        // recording count.
        if (!maxPlaylistDurationOptional.isPresent) {
            return Optional.absent()
        }
        val max = maxPlaylistDurationOptional.get()
        return Optional.of(RecordingDuration(lastPlaylistDuration, max))
    }

    private fun observeRecordingSize(): Observable<RecordingSize> {
        return Observable.combineLatest(
            evsaNoManager.getSessionStatus().map(RecordingCountMapper),
            recordingsDataSource.recordingCount,
        ) { max, inUse ->
            toRecordingSize(max, inUse ?: 0)
        }
    }

    /**
     * A max of zero or less becomes null, meaning unlimited. For example, an inactive session maps
     * to 0 and is shown as "n / ∞".
     */
    private fun toRecordingSize(max: Int, inUse: Int) = RecordingSize(inUse, if (max <= 0) null else max)
    private object MaxDurationMapper : (SessionStatus) -> Optional<Duration> {
        override fun invoke(sessionStatus: SessionStatus): Optional<Duration> {
            val duration = when (sessionStatus) {
                is SessionStatus.Active -> {
                    // the session gives the maximum in minutes
                    sessionStatus.sessionInfo.maxPlaylistDuration?.let {
                        // Minutes are converted to milliseconds. For example, 120 becomes
                        // 7,200,000 ms, which is 2 hours.
                        Duration(it * 60000L)
                    }
                }

                else -> {
                    null
                }

            }
            return Optional.fromNullable(duration)
        }
    }

    private object RecordingCountMapper : (SessionStatus) -> Int {
        override fun invoke(sessionStatus: SessionStatus): Int {
            return when (sessionStatus) {
                is SessionStatus.Active -> {
                    sessionStatus.sessionInfo.maxRecordings
                }

                else -> {
                    // Zero here is turned into an unlimited max by toRecordingSize.
                    0
                }
            }
        }
    }
}
