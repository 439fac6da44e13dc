/*
 * Unit tests of the player's ad break rules, with positions in stream milliseconds.
 * AdBreakSelector finds the break that holds a playhead and tells when a break is over.
 * AdBreakResolver2 pulls a forward seek back to the earliest unplayed break it skipped.
 * GetIsFastForwardEnabledUseCase derives the fast forward state from its inputs.
 */
package com.lanvonex.core.views.ads

import com.lanvonex.core.model.MarkerInfo
import com.lanvonex.core.model.Schedule
import com.lanvonex.core.model.StreamAdBreaksInfo
import com.lanvonex.core.views.PauseAd
import com.lanvonex.core.views.PlayerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class AdBreakRulesTest {

    /**
     * played marks the break itself as watched, and additionalPlayed marks its additional ad as
     * served.
     */
    private fun adBreak(start: Long?, end: Long?, promoEnd: Long? = null, played: Boolean = false, additionalPlayed: Boolean = false) =
        StreamAdBreaksInfo(start, end, promoEnd, isPlayed = played, isAdditionalAdPlayed = additionalPlayed)

    /**
     * Only the fast forward state and the mute flag vary; the pause ad is the same in every state.
     */
    private fun state(fastForward: FastForwardState, muted: Boolean) =
        PlayerState(isFastForwardEnabled = fastForward, isMuted = muted, pauseAd = PauseAd(0, ""))

    @Test
    fun activeAdBreakIsTheEarliestOneHoldingThePlayheadWithoutItsAdditionalAd() {
        val first = adBreak(60_000, 120_000)
        val overlapping = adBreak(90_000, 150_000)
        val withPromo = adBreak(200_000, null, promoEnd = 230_000)
        val alreadyServed = adBreak(30_000, 300_000, additionalPlayed = true)
        // The breaks are split over two schedules and not sorted by start, so the selector has to
        // search across all of them.
        val schedules = listOf(Schedule(listOf(overlapping, alreadyServed)), Schedule(listOf(first, withPromo)))
        val selector = AdBreakSelector()

        // At 100 000, both first (60 000 to 120 000) and overlapping (90 000 to 150 000) hold the
        // playhead, and the earlier start wins; alreadyServed also covers it but is skipped
        // because its additional ad was played.
        assertSame(first, selector.findActiveAdBreak(schedules, 100_000))
        // The break end is exclusive, a promo end without a break end is inclusive.
        assertSame(overlapping, selector.findActiveAdBreak(schedules, 120_000))
        // withPromo has no end, so its promo end of 230 000 applies: at 230 999 it is still found,
        // and at 231 000 no break is.
        assertSame(withPromo, selector.findActiveAdBreak(schedules, 230_999))
        assertNull(selector.findActiveAdBreak(schedules, 231_000))
        // No break is active before the earliest start of 60 000.
        assertNull(selector.findActiveAdBreak(schedules, 59_999))

        assertFalse(selector.isAdBreakOver(first, 119_999))
        // A break counts as over as soon as the playhead reaches its end, which matches the
        // exclusive end above.
        assertTrue(selector.isAdBreakOver(first, 120_000))
        assertTrue(selector.isAdBreakOver(withPromo, 230_000))
    }

    @Test
    fun seekingPastUnplayedAdBreaksJumpsBackToTheFirstOfThemOnlyWhenForwardingIsNotBlocked() {
        // Unplayed breaks run from 60 to 90 s, 30 to 45 s and 120 to 130 s, and a played one runs
        // from 10 to 20 s; they are listed out of order.
        val schedules = listOf(Schedule(listOf(adBreak(60_000, 90_000), adBreak(30_000, 45_000), adBreak(10_000, 20_000, played = true), adBreak(120_000, 130_000))))
        val resolver = AdBreakResolver2()

        // A seek to 100 000 skips the unplayed breaks at 30 000 and 60 000, so the position moves
        // back to the earliest, 30 000; the played break is ignored, and the one at 120 000 lies
        // ahead.
        val live = resolver.resolve(AdBreakResolver2.ResolveParams(100_000, schedules, state(FastForwardState.Unknown, muted = false), true))
        assertEquals(30_000, live.position)
        // With the last parameter true, an Unknown state becomes Allowed; with false, as in the
        // replay case, it stays Unknown.
        assertSame(FastForwardState.Allowed, live.isFastForwardEnabled)

        val replay = resolver.resolve(AdBreakResolver2.ResolveParams(100_000, schedules, state(FastForwardState.Unknown, muted = true), false))
        assertEquals(30_000, replay.position)
        assertSame(FastForwardState.Unknown, replay.isFastForwardEnabled)

        // A Blocked state leaves the seek where it was and stays Blocked.
        val blocked = resolver.resolve(AdBreakResolver2.ResolveParams(100_000, schedules, state(FastForwardState.Blocked, muted = false), false))
        assertEquals(100_000, blocked.position)
        assertSame(FastForwardState.Blocked, blocked.isFastForwardEnabled)

        // At 25 000 only the played break lies behind the seek, so nothing pulls it back.
        val beforeAnyBreak = resolver.resolve(AdBreakResolver2.ResolveParams(25_000, schedules, state(FastForwardState.Unknown, muted = false), true))
        assertEquals(25_000, beforeAnyBreak.position)
    }

    @Test
    fun fastForwardStateFollowsSeekingChannelAndMarkers() {
        val useCase = GetIsFastForwardEnabledUseCase()
        val needsMarkers = MarkerInfo(forwardSeekingNeedsMarkers = true, adBreakSkipAllowed = false, adCuesAllowed = true)

        // Arguments are by position: a false first gives Unknown, and a false second gives
        // Blocked. With both true and markers required, the last decides between Unknown (false)
        // and Allowed (true). With no marker info and a false last, the result is Blocked.
        assertSame(FastForwardState.Unknown, useCase.execute(false, true, needsMarkers, true).blockingGet())
        assertSame(FastForwardState.Blocked, useCase.execute(true, false, needsMarkers, true).blockingGet())
        assertSame(FastForwardState.Unknown, useCase.execute(true, true, needsMarkers, false).blockingGet())
        assertSame(FastForwardState.Allowed, useCase.execute(true, true, needsMarkers, true).blockingGet())
        assertSame(FastForwardState.Blocked, useCase.execute(true, true, null, false).blockingGet())
    }
}
