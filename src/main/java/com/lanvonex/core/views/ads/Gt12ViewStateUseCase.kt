/*
 * Builds a PlayerState for a GT12 channel. It first fetches channel details, then zips the
 * fast-forward state, the VAST request and the pause ad, and maps the result together with the
 * channel details. Any error, such as a missing session, fails the whole Single and nothing is
 * built. The ad id is regenerated once for each state produced.
 */
package com.lanvonex.core.views.ads

import com.lanvonex.core.model.AdInfo
import com.lanvonex.core.provider.AdIdGenerator
import com.lanvonex.core.views.PauseAd
import com.lanvonex.core.views.PlayerState
import io.reactivex.Single
import io.reactivex.functions.Function3

class Gt12ViewStateUseCase(
    private val getChannelDetailsResponseUseCase: GetChannelDetailsResponseUseCase,
    private val getIsFastForwardEnabledUseCase: GetIsFastForwardEnabledUseCase,
    private val getAdditionalAdsUseCase: VastAdResolver,
    private val getPauseAdUseCase: GetPauseAdUseCase,
    private val adIdProvider: AdIdGenerator
) {

    fun execute(
        cid: String,
        isForwardSeekingAllowed: Boolean,
        isGt12BV: Boolean,
        adsInfo: List<AdInfo>?,
        containsMarkers: Boolean
    ) = getChannelDetailsResponseUseCase.fetchChannelDetails(cid)
        .flatMap { channelDetails ->
            val fastForwardState = getIsFastForwardEnabledUseCase.execute(
                isForwardSeekingAllowed,
                isGt12BV,
                channelDetails.markerHandlingInfo,
                containsMarkers
            )
            // The same adsInfo list feeds both the VAST request and the pause ad lookup.
            val additionalAdResult = getAdditionalAdsUseCase.getVastRequest(adsInfo)
            val pauseAdResult = getPauseAdUseCase.getPauseAd(adsInfo)

            // The zip emits only after all three Singles succeed, and an error from any one of
            // them fails the whole result. The pause ad is rebuilt from its priority and
            // pauseAdUrl.
            return@flatMap Single.zip(
                fastForwardState,
                additionalAdResult,
                pauseAdResult,
                Function3 { forwardState, additionalAds, pauseAd ->
                    AdsResult(forwardState, additionalAds.url, additionalAds.maxDuration, PauseAd(pauseAd.priority, pauseAd.pauseAdUrl))
                }
            ).map {
                // isPlaying comes from isGt12BV, and isFastForwardEnabled holds the
                // FastForwardState. isMuted and isAdShown come from adBreakSkipAllowed and
                // adCuesAllowed, and each becomes false when marker info is null. regenerate runs
                // only after the state is built.
                PlayerState(
                    isPlaying = channelDetails.isGt12BV,
                    isFastForwardEnabled = it.isForwardSeekingAllowed,
                    isMuted = channelDetails.markerHandlingInfo?.adBreakSkipAllowed ?: false,
                    title = it.bcffAd,
                    position = it.additionalAdOffset,
                    pauseAd = it.pauseAd,
                    isAdShown = channelDetails.markerHandlingInfo?.adCuesAllowed ?: false
                ).also { adIdProvider.regenerate() }
            }
        }

    /**
     * Carries the three zipped values into the map step that builds the PlayerState.
     */
    class AdsResult(
        val isForwardSeekingAllowed: FastForwardState,
        val bcffAd: String,
        val additionalAdOffset: Int?,
        val pauseAd: PauseAd
    )
}
