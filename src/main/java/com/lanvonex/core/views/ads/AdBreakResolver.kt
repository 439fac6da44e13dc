/*
 * Decides from the playback position and the current and next ad breaks whether an additional ad
 * is requested, and with which URL. The checks run in a fixed order: ad URL present, next break
 * known, current break not yet played, and position past the next break's start. The URL is built
 * through the injected AdUrlHelper. The chosen break is then flagged as played by rewriting the
 * player's schedule list, and that shared list is what later calls here and in AdBreakSelector
 * read.
 */
package com.lanvonex.core.views.ads

import androidx.annotation.VisibleForTesting
import com.lanvonex.core.model.StreamAdBreaksInfo

/**
 * Resolves which ad result to return for a given playback position and schedule state.
 */
@Suppress("MaxLineLength")
class AdBreakResolver(private val paramGt12AdditionalAdProvider: AdUrlHelper) {

    sealed class AdResult {
        class Success(val adResult: String, val durationMillis: Long) : AdResult()
        object Skip : AdResult()
        object Empty : AdResult()
    }

    class AdBreakParams(
        val positionMillis: Long,
        val adBreak: StreamAdBreaksInfo?,
        val nextAdBreak: StreamAdBreaksInfo?,
        val adUrl: String?,
        val cueIndex: Int?,
        val player: com.lanvonex.core.player.PlayableStream?
    )

    /**
     * Returns Empty only for a missing or empty URL; every other refusal is Skip.
     */
    fun resolveAdResult(params: AdBreakParams): AdResult {
        if (params.adUrl.isNullOrEmpty()) {
            return AdResult.Empty
        }
        if (params.nextAdBreak == null) {
            return AdResult.Skip
        }
        if (params.adBreak != null && params.adBreak.isAdditionalAdPlayed) {
            return AdResult.Skip
        }
        val isBeforeAdBreakStart = isBeforeAdBreakStart(params.nextAdBreak, params.positionMillis)
        if (isBeforeAdBreakStart) {
            return AdResult.Skip
        }
        val adResult: String
        val cueDuration: Long
        /**
         * With a known current break end, the helper gets the position, that end and the cue index
         * (0 if null). The result value is the break's promo or break end, and the current break
         * is marked.
         */
        if (params.adBreak != null && params.adBreak.adBreakEnd != null) {
            adResult = buildAdUrl(
                paramGt12AdditionalAdProvider.formatCappedSeconds(
                    params.positionMillis,
                    params.adBreak.adBreakEnd!!,
                    params.cueIndex ?: 0
                ),
                params.adUrl
            )
            cueDuration = getAdEndTime(params.adBreak)
            markAdBreakPlayed(params, params.player, params.adBreak)
        } else {
            adResult = buildAdUrl((params.cueIndex ?: 0).toString(), params.adUrl)
            cueDuration = params.positionMillis
            markAdBreakPlayed(params, params.player, params.nextAdBreak)
        }
        return AdResult.Success(adResult = adResult, durationMillis = cueDuration)
    }

    @Suppress("ReturnCount")
    private fun buildAdUrl(adDuration: String, adUrl: String): String {
        return paramGt12AdditionalAdProvider.appendMaxDuration(adUrl, adDuration)
    }

    /**
     * Compares whole seconds, e.g. a start of 10500 ms and a position of 10999 ms both give 10, so
     * it counts as before; at 11000 ms it does not. A null start never counts as before.
     */
    private fun isBeforeAdBreakStart(sortedAdBreak: StreamAdBreaksInfo?, timeInMillis: Long): Boolean {
        val startTimeSeconds = sortedAdBreak?.adBreakStart?.toSeconds()
        val timeInSeconds = timeInMillis.toSeconds()
        return startTimeSeconds != null && timeInSeconds <= startTimeSeconds
    }

    @Suppress("ReturnCount")
    private fun markAdBreakPlayed(
        params: AdBreakParams,
        player: com.lanvonex.core.player.PlayableStream?,
        adBreak: StreamAdBreaksInfo?
    ) {
        // Breaks are matched by start time, so every break sharing that start in any schedule gets
        // the played flag. The rebuilt list replaces the old one.
        params.player ?: return
        val newScheduleList = player?.streamInfo?.scheduleList
            ?.map { schedule ->
                val newAdBreakList = schedule.adBreaks.map { item ->
                    if (item.adBreakStart == adBreak?.adBreakStart) {
                        item.copy(isAdditionalAdPlayed = true)
                    } else {
                        item
                    }
                }
                schedule.copy(adBreaks = newAdBreakList)
            }

        player?.streamInfo?.scheduleList = newScheduleList
    }

    @VisibleForTesting
    fun getAdEndTime(sortedAdBreak: StreamAdBreaksInfo): Long {
        val promoEnd = sortedAdBreak.promoEnd
        if (promoEnd != null) {
            return promoEnd
        }

        val adBreakEnd = sortedAdBreak.adBreakEnd
        if (adBreakEnd != null) {
            return adBreakEnd
        }

        return 0L
    }

    private fun Long.toSeconds() = this / 1000
}
