/*
 * Turns each supported playable into a matching StreamReceivedEvent on the tracker. Live and
 * timeshift playables first fetch the current program from the EPG repository and track only when
 * that lookup succeeds, which happens on subscription. Replay, recording and VOD playables track
 * while execute runs and get an already-complete Completable. Other playables get an error
 * Completable. The firstCall flag is shared by all calls on one instance.
 */
package com.lanvonex.core.player.tracking

import androidx.annotation.VisibleForTesting
import io.reactivex.Completable
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.player.PlayableStream
import app.tracking.events.StreamReceivedEvent
import app.watch.source.LivePlaybackParams
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource
import app.watch.source.TimeshiftPlayable
import app.watch.source.VodEpisodePlayable
import app.watch.source.VodMoviePlayable
import tracker.ZTracker
import java.util.concurrent.TimeUnit

class PlaybackTracker(
    private val epgRepository: EpgRepository,
    private val zTracker: ZTracker,
) {

    /**
     * Cleared by the first live call itself, not by subscription, so a live Completable that is
     * never subscribed still uses up the delay.
     */
    private var firstCall: Boolean = true

    fun execute(playable: PlayableStream): Completable {

        return when (playable) {
            is LivePlaybackParams -> {
                // Only the first live call in this tracker's lifetime gets the five-second delay
                // on the program lookup; later live calls get the result without one.
                epgRepository.getNowProgramInfo(playable.watchId!!).let { epgObservable ->
                    if (firstCall) {
                        firstCall = false
                        epgObservable.delay(5, TimeUnit.SECONDS)
                    } else {
                        epgObservable
                    }
                }.doOnSuccess { info: ProgramInfo ->
                    zTracker.track(
                        StreamReceivedEvent.LiveStreamEvent(
                            playable.contentId.toString(),
                            playable.watchId!!,
                            toValidId(info.id),
                        ),
                    )
                }.ignoreElement()
            }

            is ReplaySource -> Completable.complete().also {
                // Tracked eagerly inside also, so the event is sent once per execute call even if
                // the returned Completable is never subscribed or is subscribed twice.
                zTracker.track(
                    StreamReceivedEvent.ReplayStreamEvent(
                        playable.contentId.toString(),
                        playable.watchId!!,
                        toValidId(playable.programInfo.id),
                    ),
                )
            }

            is TimeshiftPlayable -> {
                // Unlike live, there is no delay; if the lookup fails, the error passes through
                // and no event is tracked.
                epgRepository.getNowProgramInfo(playable.watchId!!).doOnSuccess { info: ProgramInfo ->
                    zTracker.track(
                        StreamReceivedEvent.LiveTimeshiftEvent(
                            playable.contentId.toString(),
                            playable.watchId,
                            toValidId(info.id),
                        ),
                    )
                }.ignoreElement()
            }

            is RecordingSource -> Completable.complete().also {
                // The recording id is passed as it is, without the toValidId clamp used for
                // program ids.
                zTracker.track(
                    StreamReceivedEvent.RecordingStreamEvent(
                        playable.contentId.toString(),
                        playable.watchId!!,
                        playable.recordingInfo.id,
                    ),
                )
            }

            is VodMoviePlayable -> Completable.complete().also {
                // Prefers the term token over the status token; if both are null, the token is
                // null.
                zTracker.track(
                    StreamReceivedEvent.VodMovieEvent(
                        playable.term?.token ?: playable.vodStatus?.termToken,
                    ),
                )
            }

            is VodEpisodePlayable -> Completable.complete().also {
                // Checks the two token sources in the opposite order from movies: the status token
                // first, then the episode data's term token.
                zTracker.track(
                    StreamReceivedEvent.VodEpisodeEvent(
                        playable.vodStatus?.termToken ?: playable.vodEpisodePlayableData.term?.token,
                    ),
                )
            }

            else -> Completable.error(IllegalArgumentException("Playable is not supported"))
        }
    }

    // Non-positive ids are reported as 0
    @VisibleForTesting
    fun toValidId(value: Long): Long = if (value > 0) value else 0L
}
