/*
 * Decides from an item's terms catalogs whether it can be subscribed to or played. Catalogs of
 * type SVOD or AVOD count as subscribable. A term is available only when the clock falls inside
 * its publication window and its subscription SKU appears in the app preferences. Playability
 * holds either when the catalogs are subscribable with an available term, or when a non-preview
 * item has an ordered, unexpired status. The per-item subscribable checks also require the
 * VodEligible flag, but isSubscribable and the playability checks do not consult it.
 */
package com.lanvonex.core.component.hub.vod.vodsubscriptions

import com.lanvonex.android.coremodule.model.vod.VodType
import app.config.AppPreferences
import app.media.isAfter
import app.media.isBefore
import app.platform.Clock
import featureflags.FeatureFlagManager
import featureflags.FeatureFlag
import com.lanvonex.core.model.Campaign
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.TermsCatalog
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.PrisaNia
import com.lanvonex.core.model.VodStatus

class VodTermsChecker(
    private val appPrefs: AppPreferences,
    private val timeProvider: Clock,
    private val featureFlagManager: FeatureFlagManager
) {

    private fun hasNonConsumptionOnlyTerm(catalog: TermsCatalog): Boolean {
        // A null terms list yields false, and a term whose consumptionOnly is null does not count.
        return catalog.terms?.any { it.consumptionOnly == false } ?: false
    }

    private fun catalogsHaveNonConsumptionOnlyTerm(catalogs: List<TermsCatalog>): Boolean {
        return catalogs.any { hasNonConsumptionOnlyTerm(it) }
    }

    fun getCampaign(catalogs: List<TermsCatalog>?, vodType: VodType): Campaign? {
        // Only the first catalog of the requested type and its first term are examined; a campaign
        // with a null token is treated as absent.
        return catalogs?.firstOrNull { it.vodType == vodType }?.terms?.firstOrNull()?.campaign?.takeIf { it.token != null }
    }

    fun getSubscribableState(catalogs: List<TermsCatalog>?): SubscriptionFilter {
        // A null or empty list gives NOT_SUBSCRIBABLE. [SVOD, AVOD] gives ONLY_SUBSCRIBABLE, while
        // adding any catalog of another type gives SUBSCRIBABLE_AND_OTHER_OPTIONS_AVAILABLE.
        val subscribableCatalogsExist = catalogs?.any { it.vodType == VodType.SVOD || it.vodType == VodType.AVOD } ?: false
        val nonSubscribableCatalogsExist = catalogs?.any { it.vodType != VodType.SVOD && it.vodType != VodType.AVOD } ?: false
        return when {
            subscribableCatalogsExist && !nonSubscribableCatalogsExist -> SubscriptionFilter.ONLY_SUBSCRIBABLE
            subscribableCatalogsExist -> SubscriptionFilter.SUBSCRIBABLE_AND_OTHER_OPTIONS_AVAILABLE
            else -> SubscriptionFilter.NOT_SUBSCRIBABLE
        }
    }

    fun findAvailableTerm(catalogs: List<TermsCatalog>?): Term? {
        // Catalogs are scanned in list order, and the return inside the inline forEach leaves the
        // whole function. The result is the first available term of the first SVOD or AVOD catalog
        // that has one.
        catalogs?.filter {
            it.vodType == VodType.SVOD || it.vodType == VodType.AVOD
        }?.forEach { catalog ->
            catalog.terms?.firstOrNull { isTermAvailable(it) }?.let { return it }
        }
        return null
    }

    fun getSubscriptionName(catalogs: List<TermsCatalog>?): String? {
        // SVOD is preferred. If the first SVOD catalog's first term has no name, or there is no
        // SVOD catalog, the first AVOD term's name is used instead.
        catalogs?.firstOrNull {
            it.vodType == VodType.SVOD
        }?.terms?.firstOrNull()?.subscriptionName?.let { return it }

        catalogs?.firstOrNull {
            it.vodType == VodType.AVOD
        }?.terms?.firstOrNull()?.subscriptionName?.let { return it }

        return null
    }

    private fun isSubscriptionSkuKnown(term: Term): Boolean {
        // A missing list of updated subscriptions means no SKU is known.
        return appPrefs.vodSubscriptionsUpdated?.any { it == term.subscriptionSku } ?: false
    }

    // Publication timestamps are in seconds, the clock works in milliseconds.
    private fun isTermActive(term: Term): Boolean {
        // A term with either bound missing is never active. Example: a start of 1000 seconds is
        // compared with the clock as 1000000 milliseconds.
        val from = term.publishedFromTimestampInSeconds
        val until = term.publishedUntilTimestampInSeconds
        if (from == null || until == null) return false
        val now = timeProvider.now()
        return now.isAfter(from * 1000) && now.isBefore(until * 1000)
    }

    private fun isTermAvailable(term: Term): Boolean {
        return isTermActive(term) && isSubscriptionSkuKnown(term)
    }

    fun isVodSubscriptionsEnabled(): Boolean {
        return featureFlagManager.isEnabled(FeatureFlag.VodEligible)
    }

    fun isEpisodeSubscribable(vodEpisode: VodEpisode): Boolean {
        // Elvis binds tighter than &&, so null catalogs yield false and the flag is read only when
        // some term is not consumption-only.
        return vodEpisode.termsCatalogs?.let { catalogsHaveNonConsumptionOnlyTerm(it) } ?: false && isVodSubscriptionsEnabled()
    }

    fun isMovieSubscribable(vodMovie: VodMovie): Boolean {
        return vodMovie.termsCatalog?.let { catalogsHaveNonConsumptionOnlyTerm(it) } ?: false && isVodSubscriptionsEnabled()
    }

    fun isSeasonSubscribable(prisaNia: PrisaNia): Boolean {
        return prisaNia.termsCatalog?.let { catalogsHaveNonConsumptionOnlyTerm(it) } ?: false && isVodSubscriptionsEnabled()
    }

    fun isMovieSubscribableForType(vodMovie: VodMovie, vodType: VodType): Boolean {
        // Only the first catalog of the given type is checked; if the movie has no such catalog,
        // the result is false.
        return vodMovie.termsCatalog
            ?.let { catalogs -> catalogs.find { it.vodType == vodType }?.let { hasNonConsumptionOnlyTerm(it) } }
            ?: false && isVodSubscriptionsEnabled()
    }

    fun isEpisodePlayable(vodEpisode: VodEpisode, status: VodStatus?): Boolean {
        // The status path needs ordered to be true and expired to be explicitly false, so a null
        // expired value blocks playback.
        return isSubscribable(vodEpisode.termsCatalogs) ||
            (!vodEpisode.preview && status != null && status.ordered == true && status.expired == false)
    }

    fun isMoviePlayable(vodMovie: VodMovie, status: VodStatus?): Boolean {
        return isSubscribable(vodMovie.termsCatalog) ||
            (!vodMovie.preview && status != null && status.ordered == true && status.expired == false)
    }

    fun isSubscribable(catalogs: List<TermsCatalog>?): Boolean {
        // An available term is required as well as a subscribable catalog, so an SVOD catalog
        // whose terms are all outside their window or whose SKU is unknown gives false.
        return getSubscribableState(catalogs) != SubscriptionFilter.NOT_SUBSCRIBABLE && findAvailableTerm(catalogs) != null
    }
}
