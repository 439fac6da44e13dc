/*
 * Answers whether a program can be watched, recorded or replayed. It combines the program's times
 * and blackout flag, channel support from ChannelFieldProvider, the session info from
 * EvsaNoManager and a feature flag. Nothing is cached, and session info is fetched anew on each
 * call. Null arguments yield false, null or -1 rather than throwing. The companion adds pure
 * helpers for a program's length in minutes and for slugs of titles.
 */
package app.media

import com.lanvonex.core.model.DiscreteTimeShow
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.ReplayableShow
import com.lanvonex.zsessionmanager.model.EvsaNoInfo
import factory.Channel2
import factory.ChannelFieldProvider
import featureflags.FeatureFlag
import featureflags.FeatureFlagManager
import java.util.Locale
import app.evsano.EvsaNoManager

class ProgramAvailabilityChecker(
    private val evsaNoManager: EvsaNoManager,
    private val channelFieldProvider: ChannelFieldProvider,
    private val fetureFlagManager: FeatureFlagManager
) {
    /**
     * Gated by the LpvrScheduling flag, then requires the program to be on air or not yet started.
     */
    fun canRecord(session: ProgramInfo?): Boolean =
        recordingFeature && (isAiredNow(session) || isUpcoming(session))

    /**
     * Also requires the session to end after the program ends; a missing or non-positive session
     * end makes it unrecordable.
     */
    fun isRecordable(channel: Channel2?, info: ProgramInfo?): Boolean =
        channel != null && info != null &&
            channelFieldProvider.isSupported(channel) &&
            info.recordingUntilInMillis.isInFuture() &&
            hasSessionEndAfter(info)

    /**
     * Besides channel support and no blackout, the start must pass isPastInOneMinute and the
     * session must offer replay for this show.
     */
    fun isReplayable(channel: Channel2?, replayableShow: ReplayableShow?): Boolean =
        replayableShow != null && channel != null &&
            channelFieldProvider.isSupported(channel) &&
            !replayableShow.isBlackout &&
            replayableShow.startInMillis.isPastInOneMinute() && isReplayAvailableFor(replayableShow)

    fun isAiredNow(show: DiscreteTimeShow?) = show?.let {
        isWithinAvailability(it.startInMillis, it.endInMillis)
    } ?: false

    /**
     * Only ProgramInfo carries a blackout flag here; other ProgramBaseInfo types are judged by air
     * time alone.
     */
    fun isWatchable(show: ProgramBaseInfo?): Boolean =
        show != null && (show !is ProgramInfo || !show.isBlackout) && isAiredNow(show)

    /**
     * Needs session info, a replay deadline still ahead, and a session that began before the show
     * ended; a null session start fails the == true check.
     */
    fun isReplayAvailableFor(replayableShow: ReplayableShow): Boolean {
        val sessionInfo = evsaNoManager.getSessionInfo()
        return sessionInfo != null &&
            replayableShow.replayUntilInMillis.isInFuture() &&
            sessionInfo.sessionStartInMillis
                ?.isBefore(replayableShow.endInMillis) == true
    }

    fun isReplayWindowOpen(startInMillis: Long) = startInMillis.isPastInOneMinute()

    /** A recording has started once its start time has passed. */
    fun hasRecordingStarted(recording: RecordingInfo) = recording.startInMillis.isInPast()

    fun isReplayAvailable(): Boolean {
        val sessionInfo = evsaNoManager.getSessionInfo()
        return sessionInfo?.replayAvailability() == EvsaNoInfo.ZReplayAvailability.AVAILABLE
    }

    /**
     * The start may be now or past, while the end must still lie in the future.
     */
    private fun isWithinAvailability(startInMillis: Long, endInMillis: Long): Boolean {
        return (startInMillis.isInPast() || startInMillis.isNow()) &&
            endInMillis.isInFuture()
    }

    val recordingFeature: Boolean
        get() = fetureFlagManager.isEnabled(FeatureFlag.LpvrScheduling)

    fun supportsTimeshift() =
        evsaNoManager.getSessionInfo()?.isTimeshiftSupported ?: false

    /**
     * Only an explicit UNAVAILABLE gives false; with no session info the comparison sees null and
     * returns true, unlike isReplayAvailable, which needs AVAILABLE.
     */
    fun isReplayOfferedBySession() =
        evsaNoManager.getSessionInfo()?.replayAvailability() != EvsaNoInfo.ZReplayAvailability.UNAVAILABLE

    fun isFutureTime(timeInMillis: Long) = timeInMillis.isInFuture()

    fun isUpcoming(session: ProgramBaseInfo?) =
        session != null && isFutureTime(session.startInMillis)

    fun isRecordingUpcoming(session: RecordingInfo?) =
        session != null && isFutureTime(session.startInMillis)

    private fun hasSessionEndAfter(session: ProgramInfo): Boolean {
        val sessionEnd = evsaNoManager.getSessionInfo()?.sessionEndInMillis?.takeIf { it > 0 }
        // The session must end strictly later than the program; equal times fail.
        return sessionEnd != null && sessionEnd > session.endInMillis
    }

    /**
     * Elapsed share of the interval, e.g. start 1000, end 3000 and now 2000 give 0.5. Before the
     * start or after the end the value falls outside 0..1, and equal start and end give a
     * non-finite float.
     */
    fun getProgressFraction(start: Long?, end: Long?): Float? =
        if (start != null && end != null) {
            (
                System.currentTimeMillis() -
                    start
                ) /
                (
                    end -
                        start
                    ).toFloat()
        } else {
            null
        }

    companion object {
        /**
         * Truncates both times to seconds and the span to whole minutes, e.g. 60000 to 210000 ms
         * gives 150 s, which is 2 minutes. Returns -1 for a null program, a non-positive time or
         * an end before the start.
         */
        fun durationMinutes(programBaseInfo: ProgramBaseInfo?): Int {
            if (programBaseInfo == null) return -1
            val start = programBaseInfo.startInMillis / 1000
            val end = programBaseInfo.endInMillis / 1000
            if (start > 0 && end > 0) {
                val minutes = ((end - start) / 60).toInt()
                if (minutes >= 0) {
                    return minutes
                }
            }
            return -1
        }

        private val WHITESPACE_REGEX = """\s""".toRegex()
        private val NON_WORD_REGEX = """\W""".toRegex()
        /**
         * Umlauts and ß are spelled out and whitespace becomes hyphens; Java's ASCII-only \W drops
         * any other accented letter. E.g. "Über Uns!" becomes "ueber_Uns!", then "ueber-uns".
         */
        fun slugify(programTitle: String): String {
            if (programTitle.isEmpty()) return ""
            var str = programTitle
            str = str.replace("ä", "ae")
                .replace("Ä", "ae")
                .replace("ö", "oe")
                .replace("Ö", "oe")
                .replace("ü", "ue")
                .replace("Ü", "ue")
                .replace("ß", "ss")
            str = str.replace(WHITESPACE_REGEX, "_")
            // Underscores from whitespace are word characters and survive here, so they and any
            // other underscores become hyphens.
            str = str.replace(NON_WORD_REGEX, "").replace("_", "-")
            return str.lowercase(Locale.getDefault())
        }
    }
}
