/*
 * Drives one season page of a series: loads the episodes for the current season number and sort,
 * passes them to the attached SeasonView, and manages choosing and batch-removing recordings
 * through a shared RecordingSelection. Each load first disposes the previous load, and a non-empty
 * result scrolls, resets the selectable ids and filter state, and then starts watching whether the
 * series recording is active, reloading the list when that changes. Initial scrolling and
 * restoring the sort bar happen only while setActive has marked the page current. setSeasonNumber
 * must come before onStart, because the load reads seasonNumber.
 */
package com.lanvonex.core.component.hub.series.season

import com.lanvonex.core.component.hub.recordingusecase.BatchRemoveRecordingsUseCase
import com.lanvonex.core.component.hub.recordingusecase.BatchRemoveRecordingsUseCase.BatchRemovalParams
import com.lanvonex.core.component.hub.series.EpisodeViewState
import com.lanvonex.core.component.hub.series.SeriesPage
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.network_util.exceptions.ZapiException
import io.reactivex.disposables.Disposable
import injection.CollectionState
import injection.CollectionCallbacks
import injection.FilterAndSortViewState
import injection.RecordingSelection
import injection.SelectAction
import injection.SeasonSelectionCallbacks
import injection.SeldeMexUi.FilterSelection
import kotlin.math.abs
import app.ui.base.BasePresenter
import app.media.subscribeObservableWithErrorLog
import app.media.subscribeSingleWithErrorLog
import recording.usecase.SeriesRecordingActiveUseCase
import schedulers.SchedulerProvider

/**
 * Presenter for a series season page.
 */
class SeriesSeasonPresenter(
    private val seriesPage: SeriesPage,
    private val seriesSeasonRepository: SeasonLoader,
    private val trackingHelper: TrackingDispatcher,
    private val seriesRecordingActiveUseCase: SeriesRecordingActiveUseCase,
    private val batchRecordingRemovalUseCase: BatchRemoveRecordingsUseCase,
    private val recordingSelection: RecordingSelection,
) : BasePresenter<SeasonView>(), CollectionCallbacks.Listener, FilterSelection, SeasonSelectionCallbacks {

    private var recordingActiveSubscription: Disposable? = null
    private var pendingSubscription: Disposable? = null
    private var episodesSubscription: Disposable? = null
    private var isActive = false
    private var scrollThreshold: Int = 0
    private var isLocked = false
    /**
     * -1 means the list scrolls to the first continue-watching episode instead of a fixed
     * position.
     */
    private var initialPosition = -1
    /**
     * Stays -1 until setSeasonNumber is called.
     */
    private var seasonNumber = -1
    private var filterState = CollectionState()
    /**
     * Holds the recording ids of the last loaded episodes. Episodes without a recording id are
     * left out.
     */
    private var selectedEpisodeIds = listOf<Long>()

    fun setScrollThreshold(scrollThreshold: Int) {
        this.scrollThreshold = scrollThreshold
    }

    override fun onStart() {
        super.onStart()
        requestEpisodes()
        view?.onPresenterStarted()
    }

    private fun requestEpisodes() {
        // Disposing first stops an older, slower response from overwriting the results of a newer
        // sort.
        episodesSubscription?.dispose()
        val request = seriesSeasonRepository.loadSeason(seasonNumber, filterState.sort)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.main())
            .doOnError { throwable ->
                val error = throwable as? ZapiException
                // Any other code, or an error that is not a ZapiException, leaves the view
                // unchanged here.
                when (error?.errorCode) {
                    450 -> view?.showAccessDenied()
                    451 -> view?.showEmptyState()
                }
            }

        episodesSubscription = request.subscribeObservableWithErrorLog {
            // An empty list returns early, so the selection total and the filters keep their
            // values from the previous load.
            if (it.episodeViewSates.isEmpty()) {
                view?.showEmptyState()
            } else {
                view?.showEpisodes(it.episodeViewSates)
                scrollToInitialPosition(it.episodeViewSates)
                updateSelectedIds(it.episodeViewSates)
                updateFilter(it.options)
                observeRecordingActiveState()
            }
        }
    }

    fun setLocked(locked: Boolean) {
        isLocked = locked
    }

    override fun setSeasonNumber(seasonNumber: Int) {
        this.seasonNumber = seasonNumber
    }

    override fun getSeasonNumber() = seasonNumber

    override fun onFilterSelected(filterParam: String, filterValue: String, active: Boolean) {}

    override fun onSortChanged(sort: String) {
        // Picking the same sort again does nothing, so there is no reload and no duplicate
        // tracking event.
        if (filterState.sort != sort) {
            filterState.sort = sort
            requestEpisodes()
            trackingHelper.trackAction(null, null, Tracking.ActionEvents.SERIES_INFO, Tracking.PlaybackEvents.SORT, sort)
            view?.notifySortChanged()
        }
    }

    override fun onSortClicked() {
        view?.showFilter(filterState)
    }

    private fun updateSortOrder() {
        if (isActive) {
            view?.setFilterAndSortState(filterState.viewState)
        }
    }

    /**
     * After loading the episodes scroll the season list at the designated position or scroll
     * until first episode in continue watching state.
     */
    private fun scrollToInitialPosition(episodes: List<EpisodeViewState>) {
        // isLocked turns off auto-scroll. For example, if continueWatching is set at indices 3 and
        // 5 the list scrolls to 3, and if it is set on no episode the list scrolls to 0.
        if (!isLocked && isActive) {
            if (initialPosition == -1) {
                var position = episodes.indexOfFirst { it.continueWatching }
                if (position == -1) {
                    position = 0
                }
                view?.scrollToPosition(position)
            } else {
                view?.scrollToPosition(initialPosition)
            }
        }
    }

    fun onScrolled(dy: Int) {
        // With a threshold of 10, dy 12 hides the sort bar, dy -15 restores it when the page is
        // active, and dy 5 does nothing. With the default of 0, every call passes, and dy 0 takes
        // the restore branch.
        if (abs(dy) >= scrollThreshold) {
            if (dy > 0) {
                view?.setFilterAndSortState(FilterAndSortViewState.NONE)
            } else {
                updateSortOrder()
            }
        }
    }

    override fun onRetry() {
        view?.refreshView()
    }

    override fun onStop() {
        super.onStop()
        // All three subscriptions are disposed, so no callback reaches the view after it stops.
        recordingActiveSubscription?.dispose()
        pendingSubscription?.dispose()
        episodesSubscription?.dispose()
    }

    fun setActive(isCurrentPage: Boolean) {
        // Becoming active registers this presenter as the selection listener. Becoming inactive
        // does not remove it.
        isActive = isCurrentPage
        view?.refreshView()
        registerView()
        updateSortOrder()
    }

    private fun registerView() {
        if (isActive) {
            view?.setSelectionListener(this)
        }
    }

    private fun updateFilter(filter: CollectionState?) {
        // When options are null, the previous filterState is kept, but the sort state is still
        // pushed to the view.
        filter?.let {
            filterState = it
            recordingSelection.updateFilters(it.filters)
        }
        updateSortOrder()
    }

    private fun updateSelectedIds(episodes: List<EpisodeViewState>) {
        // For example, if 5 episodes load and 3 of them have recording ids, totalCount becomes 3,
        // and this is the count isAllSelected compares against.
        selectedEpisodeIds = episodes.mapNotNull { it.recordingInfoId }
        recordingSelection.totalCount = selectedEpisodeIds.size
    }

    /**
     * A null id is never selected.
     */
    override fun isSelected(id: Long?) = id != null && recordingSelection.selectedIds.contains(id)

    override fun getSelectedCount() = recordingSelection.selectedIds.size

    fun clearSelection() {
        recordingSelection.clear()
    }

    fun onEpisodeSelected(episodeViewState: EpisodeViewState) {
        // Episodes without a recording id cannot be chosen, so tapping them is ignored.
        episodeViewState.recordingInfoId?.let {
            recordingSelection.toggle(it)
            view?.apply {
                setSelectionHandler(this@SeriesSeasonPresenter)
                if (isAllSelected()) updateSelectAction(SelectAction.UNSELECT_ALL)
                else updateSelectAction(SelectAction.SELECT_ALL)
            }
        }
    }

    private fun removeRecordings(withSelectAll: Boolean) {
        val removal = batchRecordingRemovalUseCase.execute(BatchRemovalParams.SelectedRecordingsParams(recordingSelection.selectedIds, withSelectAll))
            .observeOn(SchedulerProvider.main())
            .doOnSuccess {
                // doOnSuccess runs before the subscriber, so the selection is cleared before the
                // removed count is shown and the list reloads.
                view?.refreshView()
                recordingSelection.clear()
            }
        removal.subscribeSingleWithErrorLog { response ->
            view?.showRemovedRecordings(response.getRecordingIds().size)
            requestEpisodes()
        }
    }

    fun onRemoveRecordingsClicked() {
        removeRecordings(true)
    }

    /**
     * When no episode has a recording id, the total is 0, so with nothing selected this returns
     * true.
     */
    private fun isAllSelected() = getSelectedCount() == recordingSelection.totalCount

    fun deselectAll() {
        // Only this season's ids are deselected. Ids from other seasons in the shared selection
        // stay chosen.
        recordingSelection.deselect(selectedEpisodeIds)
        view?.apply {
            setSelectionHandler(this@SeriesSeasonPresenter)
            updateSelectAction(SelectAction.SELECT_ALL)
        }
    }

    override fun onRemoveClicked() {
        view?.confirmRemoval(getSelectedCount())
    }

    override fun onEditClicked() {
        view?.showFilterHelper()
    }

    override fun onCancelClicked() {
        view?.exitEditMode()
    }

    override fun attachView(view: SeasonView) {
        super.attachView(view)
        // Runs after super.attachView so that view is already set when the listener is registered.
        registerView()
    }

    fun selectAll() {
        recordingSelection.selectAll(selectedEpisodeIds)
        view?.apply {
            setSelectionHandler(this@SeriesSeasonPresenter)
            updateSelectAction(SelectAction.UNSELECT_ALL)
        }
    }

    private fun observeRecordingActiveState() {
        recordingActiveSubscription?.dispose()
        // skip(1) drops the first emitted value, and distinctUntilChanged then drops repeats of
        // the value just passed. For example, true, true, false reloads on the second true and
        // again on false.
        val active = seriesRecordingActiveUseCase.observeSeriesRecordingActive(seriesPage.cid, seriesPage.seriesId)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.main())
            .skip(1).distinctUntilChanged()
        recordingActiveSubscription = active.subscribeObservableWithErrorLog {
            // Each reload that returns episodes disposes this observation and starts it again.
            requestEpisodes()
        }
    }
}
