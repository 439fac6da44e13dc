/*
 * Turns a VodSeries, an optional VodStatus and an ownership flag into the details screen state.
 * The current season drives most fields: languages, trailer, review rating, price and terms text.
 * A recorded EST order hides the rating and the price. VodTermsChecker decides subscribability and
 * supplies the subscription name and campaign, ImageUrlBuilder produces the image and brand logo
 * URLs, and StringProvider supplies the localized texts. The companion builds lighter teaser
 * metadata from the series alone.
 */
package com.lanvonex.core.component.hub.vod.series.details

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodTermsChecker
import com.lanvonex.core.model.PrisaNia
import com.lanvonex.core.model.TeaserMetadataViewState
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodStatus
import vod.buildSeriesSubtitle
import vod.isOrderedEst
import vod.toCredits
import vod.toDisplayLanguages
import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.media.LogoResolution
import app.platform.StringProvider
import resources.StringResources

class VodSeriesDetailsViewStateFactory(
    private val imageUrlFactory: ImageUrlBuilder,
    private val stringProvider: StringProvider,
    private val vodSubscriptionUtils: VodTermsChecker,
) {

    /**
     * True when a trailer exists and no EST order is recorded; for example, hasTrailer true with
     * isOrderedEst false gives true.
     */
    private fun isPurchaseOnly(hasTrailer: Boolean, isOrderedEst: Boolean): Boolean =
        hasTrailer && !isOrderedEst

    // Picks the subscription or the purchase wording depending on the season's terms
    private fun buildTermsText(season: PrisaNia, packageName: String): String {
        return if (vodSubscriptionUtils.isSubscribable(season.termsCatalog)) {
            stringProvider.getString(StringResources.SUBSCRIPTION_TERMS_TEXT, packageName)
        } else {
            stringProvider.getString(StringResources.PURCHASE_TERMS_TEXT, packageName)
        }
    }

    // Price of the first term of the catalog matching the given VOD type
    private fun getPrice(season: PrisaNia, type: VodType): String? = season.termsCatalog
        ?.find { it.vodType == type }
        ?.terms
        ?.firstOrNull()
        ?.price

    /**
     * Null when there is no season or its catalog yields no subscription name; otherwise returns
     * the subscription or purchase wording filled with that name.
     */
    private fun getPriceText(season: PrisaNia?): String? {
        season ?: return null

        val packageName = vodSubscriptionUtils.getSubscriptionName(season.termsCatalog)
            ?: return null

        return buildTermsText(season, packageName)
    }

    /**
     * Drops the review rating once the status shows an EST order and keeps it otherwise.
     */
    private fun filterReviewRating(status: VodStatus?, rating: Float?) = if (status.isOrderedEst()) {
        null
    } else {
        rating
    }

    fun createViewState(
        vodSeries: VodSeries,
        status: VodStatus?,
        isOwned: Boolean,
    ): VodSeriesDetailsViewState {
        // A null or blank description, such as "  ", falls back to the localized no-information
        // text.
        val description = vodSeries.description
            ?.takeUnless { it.isBlank() }
            ?: stringProvider.getString(StringResources.SHOW_NO_INFORMATION)

        val subtitle = vodSeries.buildSeriesSubtitle()

        val currentSeason = vodSeries.currentSeason

        val audioLanguages = currentSeason?.audioLanguages?.toDisplayLanguages()
        val subtitleLanguages = currentSeason?.subtitleLanguages?.toDisplayLanguages()

        val overview = Overview(
            overview = subtitle,
            description = description,
            audioLanguages = audioLanguages,
            subtitleLanguages = subtitleLanguages,
        )

        // Only the presence of a trailer token counts here; the result feeds both
        // isTrailerWatchable and isPurchaseOnly.
        val hasTrailer = currentSeason?.trailerToken != null

        // Every season entry receives the current season's episodes, not its own, so all entries
        // carry null episodes when there is no current season.
        val seasons = vodSeries.seasons.map {
            PrisaNiaViewState(
                number = it.number,
                selectedEpisodes = currentSeason?.episodes,
                seasonId = it.id,
            )
        }

        val isOrderedEst = status.isOrderedEst()

        // Without a current season the series counts as not subscribable, which also makes
        // isEstOnlyContentAvailable true below.
        val isSubscribable = currentSeason?.let {
            vodSubscriptionUtils.isSeasonSubscribable(it)
        } ?: false

        // The price is the first EST term's price of the current season, set only when that season
        // is subscribable and not already ordered as EST; otherwise it is null.
        val price = currentSeason
            ?.takeIf { isSubscribable && !isOrderedEst }
            ?.let { getPrice(it, VodType.EST) }

        // seasonNumber is -1 when there is no current season. priceText relies on the catalog
        // check in buildTermsText, whereas price and the two subscription flags rely on
        // isSeasonSubscribable. The campaign is looked up for TVOD terms, while the price uses EST
        // terms.
        return VodSeriesDetailsViewState(
            id = vodSeries.id,
            title = vodSeries.title,
            credits = vodSeries.credits.toCredits(),
            overview = overview,
            logoUrl = imageUrlFactory.buildImageUrl(vodSeries.imageToken),
            isTrailerWatchable = hasTrailer && vodSubscriptionUtils.isVodSubscriptionsEnabled(),
            reviewRating = filterReviewRating(status, currentSeason?.reviewRating),
            seasons = seasons,
            isOrderedEst = isOrderedEst,
            isPurchaseOnly = isPurchaseOnly(hasTrailer, isOrderedEst),
            price = price,
            seasonNumber = currentSeason?.number ?: -1,
            isOwned = isOwned,
            selectedSeason = currentSeason,
            brandLogoUrl = imageUrlFactory.buildLogoUrl(vodSeries.brand?.logoToken, LogoResolution.ResolutionBrandLogo(false)),
            priceText = getPriceText(currentSeason),
            imageUrl = imageUrlFactory.buildImageUrl(vodSeries.imageToken, ImageSize.ORIGINAL),
            isEstOnlyContentAvailable = !isSubscribable,
            isWatchableViaSubscription = isSubscribable,
            campaign = vodSubscriptionUtils.getCampaign(currentSeason?.termsCatalog, VodType.TVOD),
        )
    }

    companion object {
        /** Only what a series itself carries: description, age rating and the first genre. */
        fun createTeaserMetadata(vodSeries: VodSeries): TeaserMetadataViewState =
            TeaserMetadataViewState(
                description = vodSeries.description.orEmpty(),
                ageRating = vodSeries.ageRating.orEmpty(),
                firstGenre = vodSeries.genres?.firstOrNull().orEmpty(),
            )
    }
}
