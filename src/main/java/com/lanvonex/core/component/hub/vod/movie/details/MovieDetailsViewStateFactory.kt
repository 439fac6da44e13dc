/*
 * Turns a VodMovie and its optional VodStatus into what a movie screen and its teasers show.
 * createViewState gathers the overview text, playability, progress, rating, rent and buy prices,
 * labels and image URLs into one VodMovieDetailsViewState. createExtraInfo, createRibbon,
 * createLabel and createTeaserMetadata can also be called on their own. Every decision about
 * subscription terms goes through VodTermsChecker. The factory keeps no mutable state, so its
 * methods can be called in any order.
 */
package com.lanvonex.core.component.hub.vod.movie.details

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.component.hub.vod.Overview
import com.lanvonex.core.component.hub.vod.vodsubscriptions.SubscriptionFilter
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodTermsChecker
import com.lanvonex.core.model.ImageStyle
import com.lanvonex.core.model.TeaserMetadataViewState
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import app.config.PlayerMessages
import teaser.AvailabilityState
import teaser.AvailableState
import teaser.ExtraInfo
import teaser.ExtraInfo.BadgeType
import teaser.HiddenRibbon
import teaser.Label
import teaser.Label.LabelType
import teaser.RibbonState
import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.media.LogoResolution.ResolutionBrandLogo as BrandLogo
import app.media.ProgramDateFormatter
import app.media.ProgramDateFormatter.DateFormatStyle
import app.platform.StringProvider
import kotlin.Pair
import vod.getProgressFraction
import vod.isOrderedEst
import vod.joinQualities
import vod.toCredits
import vod.toDisplayLanguages

class MovieDetailsViewStateFactory(
    private val imageUrlFactory: ImageUrlBuilder,
    private val stringProvider: StringProvider,
    private val dateFormatHelper: ProgramDateFormatter,
    private val vodSubscriptionUtils: VodTermsChecker,
) {

    fun createViewState(vodMovie: VodMovie, isInWatchlist: Boolean, vodStatus: VodStatus?): VodMovieDetailsViewState {
        val overview = Overview(
            overview = buildSubtitle(dateFormatHelper, vodMovie),
            description = vodMovie.description,
            audioLanguages = vodMovie.audioLanguages?.toDisplayLanguages(),
            subtitleLanguages = vodMovie.subtitleLanguages?.toDisplayLanguages(),
            videoQualities = vodMovie.qualities?.joinQualities()
        )

        // Playability decides two things: whether progress is computed and whether renting or
        // buying is offered at all.
        val isPlayable = vodSubscriptionUtils.isMoviePlayable(vodMovie, vodStatus)

        val progressFraction: Float? = if (isPlayable) {
            Pair(vodStatus, vodMovie.runtimeInMinutes).getProgressFraction()
        } else null
        // The rating is hidden once a progress fraction exists. If a playable movie yields a null
        // fraction, the rating still shows.
        val reviewRating: Float? = if (progressFraction == null) vodMovie.reviewRating else null

        // A movie that is already playable is never offered for rent or purchase, even when it has
        // TVOD or EST terms.
        val canBeOrderedAsTvod = vodSubscriptionUtils.isMovieSubscribableForType(vodMovie, VodType.TVOD) && !isPlayable
        val canBeOrderedAsEst = vodSubscriptionUtils.isMovieSubscribableForType(vodMovie, VodType.EST) && !isPlayable

        // The price can still be null while the movie is orderable, when no terms entry of that
        // type has a priced first term.
        val orderAsTvodPrice: String? = if (canBeOrderedAsTvod) {
            vodMovie.getPriceForType(VodType.TVOD)
        } else null
        val orderAsEstPrice: String? = if (canBeOrderedAsEst) {
            vodMovie.getPriceForType(VodType.EST)
        } else null

        val hasTrailer = vodMovie.trailerToken != null

        val isSubscribable = vodSubscriptionUtils.isMovieSubscribable(vodMovie)

        // buyButtonHighlighted is true only when there is no rent price and the buy price is not
        // blank. For example, rent null and buy "9.99" gives true, while both prices set gives
        // false. The trailer needs both the subscriptions switch and a trailer token. extraInfo
        // uses EXTENDED with expired formatting, so the display-price branch never applies here.
        // An expired rental shows the expired text instead of disappearing.
        return VodMovieDetailsViewState(
            title = vodMovie.title,
            credits = vodMovie.credits.toCredits(),
            overview = overview,
            moviePosterUrl = imageUrlFactory.buildImageUrl(vodMovie.imageToken, ImageSize.POSTER),
            moviePosterStyle = vodMovie.imageStyle ?: ImageStyle.UNKNOWN,
            extraInfo = createExtraInfo(vodMovie, vodStatus, DateFormatStyle.EXTENDED, shouldFormatExpired = true),
            isWatchable = isPlayable,
            rating = reviewRating,
            progressPercent = progressFraction,
            rentFromPrice = orderAsTvodPrice,
            buyFromPrice = orderAsEstPrice,
            buyButtonHighlighted = orderAsTvodPrice.isNullOrBlank() && !orderAsEstPrice.isNullOrBlank(),
            trailerAvailable = vodSubscriptionUtils.isVodSubscriptionsEnabled() && hasTrailer,
            landscapeImageUrl = imageUrlFactory.buildImageUrl(vodMovie.imageToken, ImageSize.DETAIL_HIGH),
            inWatchList = isInWatchlist,
            brandLogo = imageUrlFactory.buildLogoUrl(vodMovie.brand?.logoToken, BrandLogo(black = false)),
            brandStatement = getTermsLabel(vodMovie),
            vodCredits = vodMovie.credits,
            backgroundImageUrl = imageUrlFactory.buildImageUrl(vodMovie.imageToken, ImageSize.ORIGINAL),
            showOnlyOwnedContentWarning = !vodSubscriptionUtils.isMovieSubscribable(vodMovie),
            isPurchaseEligible = isSubscribable,
            campaign = vodSubscriptionUtils.getCampaign(vodMovie.termsCatalog, VodType.TVOD),
        )
    }

    /**
     * Both hints receive the package name; only the message template depends on whether the
     * catalog counts as subscribable.
     */
    private fun formatPackageLabel(movie: VodMovie, packageName: String) = if (!vodSubscriptionUtils.isSubscribable(movie.termsCatalog)) {
        stringProvider.format(PlayerMessages.notSubscribedPackageHint, packageName)
    } else {
        stringProvider.format(PlayerMessages.subscribedPackageHint, packageName)
    }

    /**
     * Without a subscription name the screen gets no brand statement at all, rather than an empty
     * one.
     */
    private fun getTermsLabel(vodMovie: VodMovie): String? {
        val packageName = vodSubscriptionUtils.getSubscriptionName(vodMovie.termsCatalog)
        return if (packageName != null) {
            formatPackageLabel(vodMovie, packageName)
        } else {
            null
        }
    }

    // The display price only counts for subscribable movies that have a non-blank price.
    private fun hasDisplayPrice(vodMovie: VodMovie): Boolean {
        return vodSubscriptionUtils.isMovieSubscribable(vodMovie) && vodMovie.displayPrice?.isNotBlank() == true
    }

    /**
     * Branches are checked in order and the first match wins. A release date therefore beats any
     * order status, and an active rental beats a purchase.
     */
    fun createExtraInfo(
        vodMovie: VodMovie,
        vodStatus: VodStatus?,
        dateFormat: DateFormatStyle,
        shouldFormatExpired: Boolean = false,
    ): ExtraInfo? =
        when {
            // When either check holds, the movie gets no extra info. This suppresses the release
            // date, rental and purchase badges and the price.
            vodSubscriptionUtils.getSubscribableState(vodMovie.termsCatalog) == SubscriptionFilter.ONLY_SUBSCRIBABLE || vodSubscriptionUtils.isSubscribable(
                vodMovie.termsCatalog
            ) -> {
                null
            }
            vodMovie.isUpcoming() -> ExtraInfo(
                date = dateFormatHelper.formatReleaseDate(vodMovie.releaseDate, dateFormat),
                isReleaseDate = true
            )
            // Once isOrderedTvod is true, vodStatus is non-null. createStatusExtraInfo then only
            // has to decide how an expired rental is shown.
            vodStatus.isOrderedTvod() -> createStatusExtraInfo(vodStatus, dateFormat, shouldFormatExpired)
            vodStatus.isOrderedEst() -> ExtraInfo(
                date = stringProvider.getString(PlayerMessages.purchasedInfo),
                isReleaseDate = false,
                badgeType = BadgeType.PURCHASED
            )
            // Callers that pass EXTENDED, as createViewState does, never see the display price
            // here.
            hasDisplayPrice(vodMovie) && dateFormat != DateFormatStyle.EXTENDED -> ExtraInfo(
                date = vodMovie.displayPrice,
                isReleaseDate = false
            )
            else -> null
        }

    /**
     * There are three outcomes. An expired rental gives null unless shouldFormatExpired is set.
     * With it set, the result is the expired text with an INFO badge. Anything else gives the
     * ordered-until date with an ALERT badge.
     */
    private fun createStatusExtraInfo(
        vodStatus: VodStatus?,
        dateFormat: DateFormatStyle,
        shouldFormatExpired: Boolean,
    ): ExtraInfo? =
        if (vodStatus?.expired == true && !shouldFormatExpired) {
            null
        } else if (vodStatus?.expired == true && shouldFormatExpired) {
            ExtraInfo(
                date = stringProvider.getString(PlayerMessages.expiredInfo),
                isReleaseDate = false,
                badgeType = BadgeType.INFO
            )
        } else {
            ExtraInfo(
                date = dateFormatHelper.formatOrderedUntil(vodStatus, dateFormat),
                isReleaseDate = false,
                badgeType = BadgeType.ALERT
            )
        }

    /**
     * The ribbon is hidden only when the terms are only-subscribable and the catalog is not
     * subscribable. Otherwise a non-empty ribbon title wins over the plain available state.
     */
    fun createRibbon(vodMovie: VodMovie): AvailabilityState =
        when {
            vodSubscriptionUtils.getSubscribableState(vodMovie.termsCatalog) == SubscriptionFilter.ONLY_SUBSCRIBABLE && !vodSubscriptionUtils.isSubscribable(
                vodMovie.termsCatalog
            ) -> {
                HiddenRibbon
            }
            !vodMovie.ribbon.isNullOrEmpty() -> RibbonState(ribbonTitle = vodMovie.ribbon)
            else -> AvailableState
        }

    /**
     * Missing fields become empty strings, and a missing year becomes -1. booleanMetadata is
     * always empty.
     */
    fun createTeaserMetadata(vodMovie: VodMovie): TeaserMetadataViewState =
        TeaserMetadataViewState(
            description = vodMovie.description.orEmpty(),
            formattedDuration = dateFormatHelper.formatDuration(vodMovie.runtimeInMinutes.toLong()),
            year = vodMovie.year ?: -1,
            ageRating = vodMovie.ageRating.orEmpty(),
            firstGenre = vodMovie.genres?.firstOrNull().orEmpty(),
            booleanMetadata = "",
        )

    fun createLabel(vodMovie: VodMovie, dateFormat: DateFormatStyle): Label? {
        return when {
            // This needs both conditions, unlike createExtraInfo, which returns null when either
            // one holds.
            vodSubscriptionUtils.getSubscribableState(vodMovie.termsCatalog) == SubscriptionFilter.ONLY_SUBSCRIBABLE && vodSubscriptionUtils.isSubscribable(vodMovie.termsCatalog) -> {
                null
            }
            vodMovie.isUpcoming() -> {
                Label(dateFormatHelper.formatReleaseDate(vodMovie.releaseDate, dateFormat), LabelType.COMING_SOON)
            }
            // A blank but non-empty ribbon still produces a NEW label.
            vodMovie.ribbon.orEmpty().isNotEmpty() -> {
                Label(vodMovie.ribbon, LabelType.NEW)
            }
            else -> {
                null
            }
        }
    }

    companion object {
        /**
         * Joins the first genre, year, formatted runtime and age rating with three-space
         * separators, skipping parts that are missing. For example, genre "Drama", year 2019,
         * runtime 0 and age rating "12" give "Drama   2019   12". When the genre is missing, the
         * text starts with the separator.
         */
        fun buildSubtitle(dateFormatHelper: ProgramDateFormatter, vodMovie: VodMovie): String? {
            val subtitle = StringBuilder()
            vodMovie.genres
                ?.firstOrNull()
                ?.let {
                    subtitle.append(it)
                }

            vodMovie.year?.toInt()?.let {
                subtitle.append("   ").append(it)
            }

            // A runtime of zero or less leaves out the duration part.
            vodMovie.runtimeInMinutes.toInt().takeIf { it > 0 }?.let {
                subtitle.append("   ")
                    .append(dateFormatHelper.formatDuration(it.toLong()))
            }

            vodMovie.ageRating?.let {
                subtitle.append("   ")
                    .append(it)
            }

            // When no parts were appended, the result is null instead of an empty string.
            return if (subtitle.isNotBlank()) subtitle.toString() else null
        }
    }
}
