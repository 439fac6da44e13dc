/*
 * Turns a list of known connected content into loaded content items that carry availability
 * information, with each kind switched on by a feature flag. execute first needs a non-empty input
 * and at least one aggregation flag. It then pairs the content that is still available with the
 * first emitted VOD status list, drops known items that are gone, and sends each remaining item to
 * a loader chosen by its type. Each loader returns UnknownContent when its flag is off or the
 * content is absent, so the result list still has an entry for every surviving item.
 */
package com.lanvonex.core.contentaggregation

import featureflags.FeatureFlag.ExternalContentAggregation
import featureflags.FeatureFlag.VodContentAggregation
import io.reactivex.Observable
import io.reactivex.Single
import com.google.common.base.Optional
import com.lanvonex.core.component.external.ExternalContent
import com.lanvonex.core.component.external.ExternalContentRepository
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeLoader
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodTermsChecker
import com.lanvonex.core.contentaggregation.AggregatedContent.Availability as TermsState
import com.lanvonex.core.contentaggregation.AggregatedContent as AvailableContent
import com.lanvonex.core.contentaggregation.AggregatedVodMovie as VodMovieContent
import com.lanvonex.core.contentaggregation.AggregatedVodEpisode as VodEpisodeContent
import com.lanvonex.core.contentaggregation.AggregatedExternalContent as ExternalContentAvailable
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.programinfo.ConnectedContent
import featureflags.FeatureFlagManager
import movies.VodMovieRepository

class ContentAggregator(
    private val connectedContentRepository: AdRequestBuilderProvider,
    private val vodMovieRepository: VodMovieRepository,
    private val vodEpisodeRepository: VodEpisodeLoader,
    private val vodStatusRepository: VodStatusRepository,
    private val vodSubscriptionUtils: VodTermsChecker,
    private val externalContentRepository: ExternalContentRepository,
    private val featureFlagManager: FeatureFlagManager,
) {

    /**
     * Only items whose id appears under their own type in the available-content map survive. For
     * example, with known items movie A and episode B and a map listing only movie A, only A is
     * loaded. An empty input returns an empty list without subscribing to either repository.
     */
    fun execute(knownConnectedContent: List<ConnectedContent>): Single<List<AvailableContent>> {
        return if (knownConnectedContent.isNotEmpty() && isVodEnabled()) {
            Single.zip(
                connectedContentRepository.allAvailableConnectedContent,
                vodStatusRepository.getVodStatus().firstOrError(),
                // keeps only the known content that is still available
                { cc, vodStatus -> Pair(knownConnectedContent.filter { cc[it.type]?.contains(it.id) ?: false }, vodStatus) }
            ).flatMap { availableCCAndVodStatus ->
                val status = availableCCAndVodStatus.second
                // flatMapSingle subscribes to all loaders at once and emits results as they
                // complete, so the list order can differ from the input order. An error from any
                // loader fails the whole Single.
                Observable
                    .fromIterable(availableCCAndVodStatus.first)
                    .flatMapSingle { connectedContent ->
                        when (connectedContent.type) {
                            // The status is null when no VodStatus matches this id and type; it is
                            // passed on to the playability check and the result.
                            TeasableType.VOD_MOVIE -> loadVodMovie(connectedContent.id, status.findStatus(connectedContent))
                            TeasableType.VOD_EPISODE -> loadVodEpisode(connectedContent.id, status.findStatus(connectedContent))
                            // External content takes no VOD status.
                            TeasableType.EXTERNAL_CONTENT -> loadExternalContent(connectedContent.id)
                            else -> Single.just(UnknownContent)
                        }
                    }
                    .toList()
            }
        } else {
            Single.just(emptyList())
        }
    }

    /**
     * A status matches only when both id and type are equal, so the same id under another type is
     * not picked. When several match, the first in the list wins.
     */
    private fun List<VodStatus>.findStatus(content: ConnectedContent): VodStatus? {
        return firstOrNull { status ->
            status.teasableId == content.id && status.teasableType == content.type
        }
    }

    private fun loadVodMovie(movieId: String, status: VodStatus?): Single<AvailableContent> {
        return if (featureFlagManager.isEnabled(VodContentAggregation)) {
            vodMovieRepository
                .getVodMovie(movieId)
                .map { vodMovie: VodMovie ->
                    val termsState = if (vodSubscriptionUtils.isMoviePlayable(vodMovie, status)) {
                        // A playable movie carries the term found in its catalog; otherwise it
                        // carries the subscription name, or an empty string when none is returned.
                        TermsState.Available(vodSubscriptionUtils.findAvailableTerm(vodMovie.termsCatalog))
                    } else {
                        TermsState.Unavailable(vodSubscriptionUtils.getSubscriptionName(vodMovie.termsCatalog).orEmpty())
                    }
                    VodMovieContent(vodMovie, status, termsState)
                }
        } else {
            // This flag is checked per item because execute also runs when only the external flag
            // is on.
            Single.just(UnknownContent)
        }
    }

    private fun loadVodEpisode(episodeId: String, status: VodStatus?): Single<AvailableContent> {
        return if (featureFlagManager.isEnabled(VodContentAggregation)) {
            vodEpisodeRepository
                .loadEpisode(episodeId)
                .map { vodEpisode: VodEpisode ->
                    val termsState = if (vodSubscriptionUtils.isEpisodePlayable(vodEpisode, status)) {
                        // Same terms split as for movies, but built from the episode's terms
                        // catalogs.
                        TermsState.Available(vodSubscriptionUtils.findAvailableTerm(vodEpisode.termsCatalogs))
                    } else {
                        TermsState.Unavailable(vodSubscriptionUtils.getSubscriptionName(vodEpisode.termsCatalogs).orEmpty())
                    }
                    VodEpisodeContent(vodEpisode, status, termsState)
                }
        } else {
            Single.just(UnknownContent)
        }
    }

    private fun loadExternalContent(externalContentId: String): Single<AvailableContent> {
        return if (featureFlagManager.isEnabled(ExternalContentAggregation)) {
            externalContentRepository
                .getExternalContent(externalContentId)
                .map { maybeContent: Optional<ExternalContent> ->
                    if (maybeContent.isPresent) ExternalContentAvailable(maybeContent.get()) else UnknownContent
                }
        } else {
            Single.just(UnknownContent)
        }
    }

    /**
     * True if either flag is on. With only the external flag on, VOD items still pass the filter
     * but resolve to UnknownContent.
     */
    private fun isVodEnabled(): Boolean = featureFlagManager.isEnabled(VodContentAggregation) || featureFlagManager.isEnabled(ExternalContentAggregation)
}
