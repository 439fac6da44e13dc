/*
 * Maps one VodEpisode, with its season number, the viewer's VodStatus and the selected episode id,
 * to an episode row view state. The episode's terms catalogs pick the result type: a
 * NOT_SUBSCRIBABLE verdict from VodTermsChecker gives a VodEpisodeViewState with price, purchase
 * and campaign data, and any other verdict gives a SubscribableEpisodeViewState. Both branches
 * share the private helpers for the image URL, the season-and-episode number text and the ribbon
 * or preview label.
 */
package com.lanvonex.core.component.hub.vod.series.season

import android.content.res.Resources
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.vodsubscriptions.SubscriptionFilter
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodTermsChecker
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodStatus
import teaser.Label
import app.media.ImageUrlBuilder
import app.media.ProgramDateFormatter
import app.config.PlayerMessages
import kotlin.Pair as StatusIntegerPair
import vod.getProgressFraction
import vod.isOrderedEst

class VodEpisodeViewStateFactory(
    private val imageUrlFactory: ImageUrlBuilder,
    private val resources: Resources,
    private val dateFormatHelper: ProgramDateFormatter,
    private val vodSubscriptionUtils: VodTermsChecker
) {
    /**
     * The factory holds no mutable state of its own, so the result depends only on the arguments
     * and the injected helpers.
     */
    fun createViewState(
        vodEpisode: VodEpisode,
        seasonNumber: Int,
        status: VodStatus?,
        selectedEpisodeId: String?
    ): EpisodeViewState {
        // The subscribable state is read from the terms catalogs alone, while the later
        // per-episode checks also look at the episode itself.
        return if (vodSubscriptionUtils.getSubscribableState(vodEpisode.termsCatalogs) == SubscriptionFilter.NOT_SUBSCRIBABLE) {
            val isPlayable = vodSubscriptionUtils.isEpisodePlayable(vodEpisode, status)
            // Progress is computed only for a playable episode; otherwise it stays null, so no
            // progress shows on locked or unplayable rows.
            val progressPercent = if (isPlayable) {
                StatusIntegerPair(status, vodEpisode.runtimeInMinutes).getProgressFraction()
            } else {
                null
            }

            // isHighlighted is false when selectedEpisodeId is null, because equals never matches
            // null. isLocked needs the episode to be both unplayable and not subscribable. The
            // campaign is looked up for TVOD, and orderOptions keeps its empty default.
            VodEpisodeViewState(
                id = vodEpisode.id,
                title = vodEpisode.title,
                description = vodEpisode.description,
                imageUrl = imageUrlFactory.buildImageUrl(vodEpisode.imageToken),
                episodeNumberText = buildEpisodeTitle(vodEpisode, seasonNumber),
                releaseDate = dateFormatHelper.formatReleaseDate(
                    vodEpisode.releaseDate,
                    ProgramDateFormatter.DateFormatStyle.MINI
                ),
                price = getPriceIfPurchasable(vodEpisode = vodEpisode, isSubscribable = vodSubscriptionUtils.isEpisodeSubscribable(vodEpisode), status),
                isPurchasedVod = status.isOrderedEst(),
                isUpcomingVodEpisode = vodEpisode.preview,
                vodContentInfo = buildVodContentInfo(vodEpisode),
                termsCatalog = vodEpisode.termsCatalogs,
                progressPercent = progressPercent,
                isWatchable = isPlayable,
                isHighlighted = vodEpisode.id.equals(selectedEpisodeId),
                isLocked = !isPlayable && !vodSubscriptionUtils.isEpisodeSubscribable(vodEpisode),
                isShowOnlyOwnedContentWarning = !vodSubscriptionUtils.isEpisodeSubscribable(vodEpisode),
                campaign = vodSubscriptionUtils.getCampaign(
                    vodEpisode.termsCatalogs,
                    VodType.TVOD
                ),
                canBuySingleEpisode = hasSingleEpisodeTerm(vodEpisode)
            )
        } else {
            // This flag decides both watchability and whether progress is computed.
            val isSubscribable = vodSubscriptionUtils.isSubscribable(vodEpisode.termsCatalogs)

            SubscribableEpisodeViewState(
                id = vodEpisode.id,
                title = vodEpisode.title,
                description = vodEpisode.description,
                imageUrl = imageUrlFactory.buildImageUrl(vodEpisode.imageToken),
                episodeNumberText = buildEpisodeTitle(vodEpisode, seasonNumber),
                vodContentInfo = buildVodContentInfo(vodEpisode),
                isWatchableViaSubscription = isSubscribable,
                termsCatalog = vodEpisode.termsCatalogs,
                progressPercent = computeProgressPercent(
                    vodEpisode.runtimeInMinutes,
                    isSubscribable,
                    status?.positionInSeconds
                ),
                isHighlighted = vodEpisode.id.equals(selectedEpisodeId),
                isLocked = !isSubscribable && !vodSubscriptionUtils.isEpisodeSubscribable(vodEpisode),
                isShowOnlyOwnedContentWarning = !vodSubscriptionUtils.isEpisodeSubscribable(vodEpisode)
            )
        }
    }

    private fun getPriceIfPurchasable(
        vodEpisode: VodEpisode,
        isSubscribable: Boolean,
        status: VodStatus?
    ): String? {
        // All five conditions must hold. For example, price "4.99", subscribable, not EST-ordered,
        // not a preview and one term allowing single purchase gives "4.99". If every term is
        // season-only, the result is null.
        return if (isSubscribable && !vodEpisode.price.isNullOrBlank() && !status.isOrderedEst() && !vodEpisode.preview && hasSingleEpisodeTerm(vodEpisode)
        ) {
            vodEpisode.price
        } else {
            null
        }
    }

    // True when at least one term is not restricted to buying the whole season.
    private fun hasSingleEpisodeTerm(episode: VodEpisode): Boolean {
        // Null catalog or term lists are skipped, and a null seasonPurchaseOnly counts as allowing
        // a single purchase. No terms at all gives false.
        episode.termsCatalogs?.forEach { termsCatalog ->
            termsCatalog.terms?.forEach { term ->
                if (term.seasonPurchaseOnly != true) {
                    // A return inside forEach leaves the whole function at the first match.
                    return true
                }
            }
        }
        return false
    }

    /**
     * Despite its name, this returns a fraction rather than a percentage. For example, 1800 s of a
     * 60-minute runtime gives 1800 / 3600 = 0.5. Because the division is in floating point, a
     * runtime of 0 gives infinity instead of throwing.
     */
    private fun computeProgressPercent(
        runtimeInMinutes: Int,
        isSubscribable: Boolean,
        positionInSeconds: Long?
    ): Float? = if (positionInSeconds == null || positionInSeconds <= 0L || !isSubscribable) {
        null
    } else {
        val positionPercent = positionInSeconds.toFloat() / (runtimeInMinutes * 60)
        positionPercent
    }

    private fun buildEpisodeTitle(episode: VodEpisode, seasonNumber: Int): String {
        // An episode without a number gets empty text. Otherwise only the episode number is
        // padded: season 2, episode 7 gives the season abbreviation, "2 ", the episode
        // abbreviation, then "07".
        val episodeNumber = episode.episodeNumber ?: return ""
        return resources.getString(PlayerMessages.season_abbreviation) + seasonNumber + " " + resources.getString(PlayerMessages.episode_abbreviation) + episodeNumber.toInt()
            .toString().padStart(2, '0')
    }

    /**
     * A non-empty ribbon takes priority over the preview label, which shows the short-format
     * release date.
     */
    private fun buildVodContentInfo(episode: VodEpisode): Label? = when {
        !episode.ribbon.isNullOrEmpty() -> Label(episode.ribbon, Label.LabelType.Ribbon)
        episode.preview -> Label(
            dateFormatHelper.formatReleaseDate(
                episode.releaseDate, ProgramDateFormatter.DateFormatStyle.MINI
            ), Label.LabelType.Preview
        )

        else -> null
    }
}
