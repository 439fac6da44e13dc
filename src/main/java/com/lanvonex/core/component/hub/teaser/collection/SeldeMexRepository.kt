/*
 * Loads a paged collection, may swap its teasers for filtered local recordings, and streams the
 * results to subscribers through publish subjects. loadSeldeMex fetches a page and runs it through
 * replaceTeasers. mergeTeasers then chains the new page onto the accumulated teaser stream, and
 * subscribeToTeaserUpdates resubscribes so that enriched teasers flow into teasersSubject. Each
 * page's teasers are combined with channel, recording, VOD and progress streams, so they re-emit
 * whenever that data changes. Title, options, sub-navigation and the description flag are
 * published once per load, resetTeasers starts the accumulation over, and dispose ends both kinds
 * of subscription.
 */
package com.lanvonex.core.component.hub.teaser.collection

import androidx.compose.runtime.internal.StabilityInferred
import app.media.subscribeObservableWithErrorLog as subscribeObservable
import app.media.subscribeSingleWithErrorLog as subscribeSingle
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.HubFilter
import com.lanvonex.core.model.HubFilterGroup
import com.lanvonex.core.model.HubFilterValue
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.programinfo.ProgramInfoResponse
import com.lanvonex.core.service.response.SeldeMexResponse
import factory.Channel2
import factory.ChannelsDataSource
import featureflags.FeatureFlag
import featureflags.FeatureFlagManager
import injection.CollectionState
import injection.CurrentFilterings
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import localrecording.ProgramRecordingInfo
import progress.ProgramProgress
import recording.usecase.IsSeriesRecordingActive
import schedulers.SchedulerProvider
import teaser.factory.ProviderTeaserFactory
import teaser.factory.TeaserModelFactory
import teaser.ProgramTeaser
import teaser.ProviderTeaser
import teaser.Teaser2
import java.util.concurrent.TimeUnit
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexTitleAndSizeViewState as TitleAndSize

/**
 * One instance serves one collection; perPage is fixed and used both for the server request and
 * for client-side paging.
 */
@StabilityInferred(parameters = 0)
class SeldeMexRepository internal constructor(
    val seldeMexId: String,
    private val perPage: Int,
    private val seldeMexZapiDataSource: SeldeMexFetcher,
    private val teaserModelFactory: TeaserModelFactory,
    private val channelsDataSource: ChannelsDataSource,
    private val isRecordingPlayingDataSource: RecordingTeaserProvider,
    private val isSeriesRecordingActiveDataSource: SeriesRecordingStatusLoader,
    private val vodStatusRepository: VodStatusRepository,
    private val progressRepository: ProgressRepository,
    private val providerTeaserEnabled: Boolean,
    private val hideDescription: Boolean,
    private val localRecordingRepository: LocalRecordingRepository,
    internal val localRecordingTeaserFactory: LocalRecordingTeaserMapper,
    private val providerTeaserFactory: ProviderTeaserFactory,
    private val featureFlagManager: FeatureFlagManager,
) {
    /**
     * PublishSubjects replay nothing, so anything emitted before a caller subscribes to the
     * matching getter is lost.
     */
    private val titleAndSizePublishSubject = PublishSubject.create<TitleAndSize>()
    private val teasersSubject = PublishSubject.create<List<Teaser2>>()
    private val teaserHideDescriptionFlagPublishSubject = PublishSubject.create<Boolean>()
    private val subNavigationPublicIdPublishSubject = PublishSubject.create<String>()
    private val optionsPublishSubject = PublishSubject.create<CollectionState>()

    private var disposable: Disposable? = null
    private val compositeDisposable = CompositeDisposable()
    /**
     * Each loaded page wraps this in another combineLatest; the initial single empty list gives
     * the first page something to combine with.
     */
    private var currentTeaserDataObservable: Observable<List<Teaser2>> = Observable.just(emptyList())

    // provider teasers are only prepended while nothing has been loaded yet
    private fun shouldUseNewTeasers(
        oldTeasers: List<Teaser2>,
        builtTeasers: List<Teaser2>
    ) = oldTeasers.isEmpty() && builtTeasers.isNotEmpty()

    /**
     * Only teasers that have a cid add to the channel lookup; the others get a null channel.
     */
    private fun buildTeaserItems(
        zapiTeasers: List<Teaser>
    ): Observable<List<Teaser2>> = zipBaseModelData(
        zapiTeasers,
        zapiTeasers.mapNotNull { it.cid }
    ) { zapiTeaser: Teaser,
        channel: Channel2?,
        recordingPlaying: IsRecordingPlaying?,
        seriesRecordingActive: IsSeriesRecordingActive?,
        localRecording: ProgramRecordingInfo?,
        vodStatus: VodStatus?,
        progress: ProgramProgress? ->

        teaserModelFactory.createTeaserModel(
            zapiTeaser,
            channel,
            recordingPlaying,
            seriesRecordingActive,
            localRecording,
            vodStatus,
            progress
        )
    }

    /**
     * Server teasers are replaced by local recordings only when LpvrRecording is on and
     * clientSideFilters exists, and that check guards the !! in ClientSideFilterSorter.
     */
    private fun replaceTeasers(
        collection: SeldeMexResponse,
        page: Int,
        pageSize: Int
    ): Single<SeldeMexResponse> {
        return if (
            featureFlagManager.isEnabled(FeatureFlag.LpvrRecording) == true &&
            collection.clientSideFilters != null
        ) {
            // Only the first emission is used, so later changes to the recordings do not re-page
            // this response; a stream that completes without emitting fails the Single.
            localRecordingRepository.getLocalRecordings()
                .firstOrError()
                .map(PlayableRecordingFilter::invoke)
                .map(ClientSideFilterSorter(collection, page, pageSize, this)::invoke)
        } else {
            Single.just(collection)
        }
    }

    /**
     * combineLatest waits for every source, so seeding each with an empty list lets teasers appear
     * at once with null lookups and refine as real data arrives.
     */
    private fun zipBaseModelData(
        zapiTeasers: List<Teaser>,
        channelCids: List<String>,
        zipper: (
            Teaser,
            Channel2?,
            IsRecordingPlaying?,
            IsSeriesRecordingActive?,
            ProgramRecordingInfo?,
            VodStatus?,
            ProgramProgress?
        ) -> Teaser2
    ): Observable<List<Teaser2>> = Observables.combineLatest(
        channelsDataSource.getChannelsByCids(channelCids).startWithEmptyList(),
        isRecordingPlayingDataSource.getRecordingPlayingStates().startWithEmptyList(),
        isSeriesRecordingActiveDataSource.observeSeriesRecordingActive(zapiTeasers)
            .startWithEmptyList(),
        isRecordingPlayingDataSource.getLocalRecordingTeasers().startWithEmptyList(),
        vodStatusRepository.getVodStatus().startWithEmptyList(),
        progressRepository.getProgressForAllShows().startWithEmptyList()
    ) { channels, recordingsPlaying, seriesRecordingsActive, localRecordings, vodStatuses, progresses ->
        filterEmptyTeasers(
            zapiTeasers.map { teaser ->
                val channel: Channel2? = channels.firstOrNull { it.cid == teaser.cid }
                // Each lookup takes the first match; for a teasable that is not a
                // ProgramInfoResponse the compared id is null.
                val recordingPlaying =
                    recordingsPlaying.firstOrNull { it.recordingInfo.programId == (teaser.teasable as? ProgramInfoResponse)?.programId }
                val seriesRecording =
                    seriesRecordingsActive.firstOrNull { it.teasableId == teaser.teasableId }
                // A local recording matches on programId whether the teasable is an
                // OfflineLocalRecording or a ProgramInfoResponse.
                val localRecording =
                    localRecordings.firstOrNull { it.programId == (teaser.teasable as? OfflineLocalRecording)?.programId || it.programId == (teaser.teasable as? ProgramInfoResponse)?.programId }
                val vodStatus =
                    vodStatuses.firstOrNull { it.teasableId == teaser.teasableId && it.teasableType == teaser.teasableType }
                val progress =
                    progresses.firstOrNull { it.showId == (teaser.teasable as? ProgramInfoResponse)?.programId }
                zipper(
                    teaser,
                    channel,
                    recordingPlaying,
                    seriesRecording,
                    localRecording,
                    vodStatus,
                    progress
                )
            }
        )
    }

    /**
     * Every stream seeded in this class emits lists, so the unchecked cast of an empty list to T
     * holds for all its callers.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Observable<T>.startWithEmptyList(): Observable<T> = startWith(emptyList<Any?>() as T)

    // refresh the teasers each time the observable emits and use debounce to discard premature emissions
    private fun subscribeToTeaserUpdates() {
        // The previous chain can be dropped because the new chain already contains it as its first
        // input.
        disposable?.dispose()
        // The seeded sources each emit in quick succession, so only a list left unchanged for 100
        // ms reaches teasersSubject on the main thread.
        disposable = currentTeaserDataObservable
            .subscribeOn(SchedulerProvider.computation())
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOn(SchedulerProvider.mainThread())
            .subscribeObservable(teasersSubject::onNext)
    }

    fun getTeasers(): Observable<List<Teaser2>> = teasersSubject

    fun getTitleAndSizeChanges(): Observable<TitleAndSize> =
        titleAndSizePublishSubject.distinctUntilChanged()

    /**
     * Results are applied on the main thread, and the subscription stays in compositeDisposable
     * until dispose.
     */
    fun loadSeldeMex(
        pageIndex: Int,
        hubFilters: Map<String, String>?,
        sort: String?
    ) {
        // The same pageIndex and perPage reach the server and the local paging, so a client-side
        // page covers the same range.
        seldeMexZapiDataSource.fetchSeldeMex(seldeMexId, pageIndex, perPage, sort, hubFilters)
            .flatMap { replaceTeasers(it, pageIndex, getPerPage()) }
            .subscribeOn(SchedulerProvider.computation())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeSingle { seldeMexResponse ->
                mergeTeasers(seldeMexResponse)
                // This must follow mergeTeasers so that the subscription picks up the stream that
                // now includes this page.
                subscribeToTeaserUpdates()
                // The total comes from the possibly replaced response, so under client-side
                // filtering it is the local filtered count.
                publishTitleAndSize(seldeMexResponse)
                publishHideDescriptionFlag()
                seldeMexResponse.subNavigationPublicId?.let {
                    subNavigationPublicIdPublishSubject.onNext(it)
                }
                publishOptions(seldeMexResponse)
            }.addTo(compositeDisposable)
    }

    /**
     * A ProgramTeaser is dropped only if it is hidden-when-empty and has neither primary nor
     * secondary content. A ProviderTeaser is dropped when its content is null, and any other kind
     * is kept.
     */
    private fun filterEmptyTeasers(list: List<Teaser2>): List<Teaser2> {
        val filteredList = mutableListOf<Teaser2>()
        for (item in list) {
            when (item) {
                is ProgramTeaser -> {
                    if (!item.isHiddenWhenEmpty() || item.primaryContent() != null || item.secondaryContent() != null) {
                        filteredList.add(item)
                    }
                }
                is ProviderTeaser -> {
                    if (item.content() != null) {
                        filteredList.add(item)
                    }
                }
                else -> filteredList.add(item)
            }
        }
        return filteredList
    }

    private fun publishTitleAndSize(collection: SeldeMexResponse) {
        titleAndSizePublishSubject.onNext(
            TitleAndSize(
                collection.title.orEmpty(),
                seldeMexId,
                collection.pagePublicId,
                collection.teaserTotal
            )
        )
    }

    private fun publishHideDescriptionFlag() {
        teaserHideDescriptionFlagPublishSubject.onNext(hideDescription)
    }

    /**
     * This wraps the stream instead of replacing it. After pages 0 and 1 the stream is
     * combineLatest(combineLatest(empty, page0), page1), so a change in any source re-emits both
     * pages joined together.
     */
    private fun mergeTeasers(collection: SeldeMexResponse) {
        val builtTeaserItems = buildTeaserItems(collection.teasers)

        currentTeaserDataObservable =
            Observables.combineLatest(
                currentTeaserDataObservable,
                builtTeaserItems
            ) { oldTeasers, builtTeasers ->
                if (shouldUseNewTeasers(oldTeasers, builtTeasers)) {
                    // The provider teaser goes in front of the first page that yields any teasers;
                    // if page 0 builds none, it arrives with page 1.
                    buildProviderTeaserList(collection) + builtTeasers
                } else {
                    oldTeasers + builtTeasers
                }
            }
    }

    /**
     * The list stays empty unless provider teasers are enabled and the response reports one;
     * teaserTotal is passed as text.
     */
    private fun buildProviderTeaserList(collection: SeldeMexResponse): List<Teaser2> {
        return buildList {
            if (providerTeaserEnabled && collection.hasProviderTeaser()) {
                add(
                    providerTeaserFactory.createProviderTeaser(
                        collection.logoToken,
                        collection.title.orEmpty(),
                        collection.teaserTotal.toString(),
                        collection.pagePublicId,
                        collection.publicId
                    )
                )
            }
        }
    }

    private fun publishOptions(collection: SeldeMexResponse) {
        // While LpvrRecording is on, the edit button is hidden whatever the response asks for.
        val showEditButton =
            collection.displayEditButton &&
                !featureFlagManager.isEnabled(FeatureFlag.LpvrRecording)
        // A null currentFilterings becomes an empty map.
        val collectionState = CollectionState(
            toHubFilters(collection.filterings),
            CurrentFilterings(
                collection.currentFilterings
                    ?: emptyMap()
            ),
            collection.sortings,
            collection.currentSorting,
            showEditButton,
            collection.teaserTotal
        )
        optionsPublishSubject.onNext(collectionState)
    }

    fun getOptionsChanges(): Observable<CollectionState> = optionsPublishSubject.distinctUntilChanged()

    fun getSubNavigationChanges(): Observable<String> =
        subNavigationPublicIdPublishSubject.distinctUntilChanged()

    fun getHideDescriptionChanges(): Observable<Boolean> = teaserHideDescriptionFlagPublishSubject.distinctUntilChanged()

    /**
     * Does not resubscribe; the next loadSeldeMex builds on the empty stream and
     * subscribes again.
     */
    fun resetTeasers() {
        // The old subscription keeps feeding teasersSubject until the next load calls
        // subscribeToTeaserUpdates.
        currentTeaserDataObservable = Observable.just(emptyList())
    }

    /**
     * clear() disposes pending loads but leaves the container usable, so loadSeldeMex still works
     * after dispose.
     */
    fun dispose() {
        compositeDisposable.clear()
        disposable?.dispose()
    }

    fun getPerPage(): Int = perPage

    /**
     * Each group becomes one HubFilter per value, all sharing the group's param; a group with two
     * values yields two filters.
     */
    private fun toHubFilters(hubFilterGroups: List<HubFilterGroup>): List<HubFilter> {
        return hubFilterGroups.flatMap { filterGroup: HubFilterGroup ->
            val hubFilterValues = filterGroup.values

            hubFilterValues.map { filterValue: HubFilterValue ->
                HubFilter(
                    filterValue.label,
                    filterGroup.param,
                    filterValue.value
                )
            }
        }
    }
}
