/*
 * Converts stream ad-break data into seconds for display. getAdBreakRanges flattens the ad breaks
 * of every schedule in a stream's info into start/end ranges. getAdGroupTimesSeconds reads ad
 * group positions from the player's current timeline period. The two methods share no state.
 */
package app.ad

import androidx.media3.common.Player
import androidx.media3.common.Timeline
import com.lanvonex.core.model.StreamAdBreaksInfo
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.views.AdBreakRange
import java.util.concurrent.TimeUnit

class AdBreakMapper {

    private fun millisToSeconds(timeMs: Long): Float = (timeMs / 1000.0f)

    /**
     * The end prefers promoEnd when it is present and falls back to adBreakEnd otherwise.
     */
    private fun resolveAdBreakEnd(info: StreamAdBreaksInfo): Long? {
        return info.promoEnd ?: info.adBreakEnd
    }

    fun getAdBreakRanges(playableStream: PlayableStream?): List<AdBreakRange> {
        // A null stream, stream info or schedule list ends in an empty list through orEmpty.
        return playableStream?.streamInfo?.scheduleList
            ?.flatMap { schedule ->
                schedule.adBreaks.mapNotNull { breakInfo ->
                    val start = breakInfo.adBreakStart
                    val end = resolveAdBreakEnd(breakInfo)
                    // A break missing either bound is dropped. For example, a start of 90000 ms
                    // and an end of 120000 ms become a range of 90.0 to 120.0.
                    if (start != null && end != null) {
                        AdBreakRange(millisToSeconds(start), millisToSeconds(end))
                    } else {
                        null
                    }
                }
            }
            .orEmpty()
    }

    fun getAdGroupTimesSeconds(player: Player, timeline: Timeline): List<Float> {
        if (timeline.isEmpty) return emptyList()

        val period = timeline.getPeriod(player.currentPeriodIndex, Timeline.Period())
        return (0 until period.adGroupCount).map { index ->
            val adGroupTimeUs = period.getAdGroupTimeUs(index)
            // toSeconds truncates, so 1,500,000 µs gives 1.0, not 1.5.
            TimeUnit.MICROSECONDS.toSeconds(adGroupTimeUs).toFloat()
        }
    }
}
