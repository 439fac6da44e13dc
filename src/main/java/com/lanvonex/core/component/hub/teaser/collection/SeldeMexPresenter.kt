package com.lanvonex.core.component.hub.teaser.collection

import android.view.View
import app.config.StringIds
import app.media.subscribeSingleWithErrorLog
import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.recordingusecase.BatchRemoveRecordingsUseCase
import com.lanvonex.core.component.hub.recordingusecase.BatchRemoveRecordingsUseCase.BatchRemovalParams
import com.lanvonex.core.component.hub.hubcontent.HubContent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import schedulers.SchedulerProvider
import injection.CollectionState
import injection.SelectAction
import injection.SelectedRecordingProvider
import teaser.ProgramTeaser
import teaser.Teaser2

/**
 * Shows one teaser collection in a SeldeMexView: its title and size, its teasers page by page as
 * the view asks for them, and the filters and sorting the user picks (a change starts again from
 * the first page). While editing, program teasers with a recording are chosen and removed.
 */
class SeldeMexPresenter internal constructor(
    val collectionId: String,
    private val repository: SeldeMexRepository,
    private val titleProcessor: SeldeMexTitleProcessor,
    private val batchRemoveRecordingsUseCase: BatchRemoveRecordingsUseCase
) : SelectedRecordingProvider {
    private var view: SeldeMexView? = null
    private val disposables = CompositeDisposable()
    private var titleAndSize: SeldeMexTitleAndSizeViewState? = null
    private val filters = mutableMapOf<String, String>()
    private var sort: String? = null
    private var lastRequestedPage = -1
    private var options: CollectionState? = null
    private var teasers: List<Teaser2> = emptyList()
    private var editing = false

    // The chosen recordings: program id (what the list rows ask about) to recording id.
    private val selectedRecordings = linkedMapOf<Long, Long>()


    fun attachView(view: SeldeMexView) {
        this.view = view
        repository.getTitleAndSizeChanges()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { state ->
                titleAndSize = state
                view.showTitle(state.title, state.size)
                view.updateTitleCount(if (state.size > 0) View.VISIBLE else View.GONE, state.size)
                view.showSize(repository.getPerPage())
            }.addTo(disposables)
        repository.getOptionsChanges()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { state ->
                options = state
                view.updateOptionsState(state.viewState)
            }.addTo(disposables)
        view.addToolbarScrollListener()
        repository.getTeasers()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { teasers -> showTeasers(teasers) }
            .addTo(disposables)
        loadPageAt(0)
    }

    private fun showTeasers(teasers: List<Teaser2>) {
        this.teasers = teasers
        val view = view ?: return
        view.showLoading(false)
        if (teasers.isEmpty()) {
            view.showEmptyState()
        } else {
            val state = titleAndSize
            view.showTeaserList(if (state != null) titleProcessor.decorateTeaserList(state, teasers) else teasers)
        }
    }

    /**
     * Loads a page of the collection (pages count from 0); a page already asked for since the
     * last reset is not asked for again.
     */
    fun loadPageAt(page: Int) {
        if (page <= lastRequestedPage) return
        lastRequestedPage = page
        view?.showLoading(true)
        repository.loadSeldeMex(page, filters.toMap(), sort)
    }

    /** Opens the collection on its own: its page where it has one, else the collection itself. */
    fun openTeaserDetail() {
        val pageId = titleAndSize?.pageId
        if (pageId != null) {
            view?.showHubPage(HubPage(pageId, titleAndSize?.title))
        } else {
            view?.showHubContent(HubContent(collectionId))
        }
    }

    fun onFilterChanged(filterParam: String, filterValue: String, isChecked: Boolean) {
        if (isChecked) filters[filterParam] = filterValue else filters.remove(filterParam)
        refreshPage()
    }

    fun onSortChanged(sort: String) {
        this.sort = sort
        refreshPage()
    }

    /**
     * Starts the collection again from its first page with the current filters and sorting; the
     * view's paging starts again too.
     */
    fun refreshPage() {
        repository.resetTeasers()
        lastRequestedPage = -1
        view?.showSize(repository.getPerPage())
        view?.scrollToTopOnLayout()
        loadPageAt(0)
    }

    /** Shows the collection's filter and sort options, once the collection has told them. */
    fun openFilters() {
        options?.let { view?.showHubOptions(it) }
    }

    fun startEditing() {
        editing = true
        view?.showFilterAndSortOptions()
    }

    /** Asks the view to leave editing; the selection is cleared when it has (clearSelection). */
    fun stopEditing() {
        view?.onFilterCancelled()
    }

    fun clearSelection() {
        editing = false
        selectedRecordings.clear()
        onSelectionChanged()
    }

    /** While editing, a program teaser with a recording is chosen, or no longer chosen. */
    fun toggleTeaser(programTeaser: ProgramTeaser) {
        val recordingId = programTeaser.recordingId ?: return
        if (!editing) return
        if (selectedRecordings.remove(programTeaser.programId) == null) {
            selectedRecordings[programTeaser.programId] = recordingId
        }
        onSelectionChanged()
    }

    fun selectAll() {
        if (!editing) return
        recordedTeasers().forEach { selectedRecordings[it.programId] = it.recordingId!! }
        onSelectionChanged()
    }

    fun deselectAll() {
        selectedRecordings.clear()
        onSelectionChanged()
    }

    /** Asks to confirm before removing; nothing is asked while nothing is chosen. */
    fun deleteSelection() {
        if (selectedRecordings.isNotEmpty()) view?.showAlertDialog(StringIds.removeSelectedRecordingsQuestion)
    }

    /**
     * Removes the chosen recordings; on success editing ends and the collection starts again
     * from its first page without them. A failed removal keeps the selection.
     */
    fun confirmRemoval() {
        if (selectedRecordings.isEmpty()) return
        val params = BatchRemovalParams.SelectedRecordingsParams(selectedRecordings.values.toList(), isAllSelected())
        batchRemoveRecordingsUseCase.execute(params)
            .observeOn(SchedulerProvider.mainThread())
            .subscribeSingleWithErrorLog { response ->
                view?.showRecordingCountSnackBar(response.recordingIds.size)
                stopEditing()
                refreshPage()
            }.addTo(disposables)
    }

    override fun isSelected(id: Long?) = id != null && selectedRecordings.containsKey(id)

    override fun getSelectedCount() = selectedRecordings.size

    private fun recordedTeasers() = teasers.filterIsInstance<ProgramTeaser>().filter { it.recordingId != null }

    private fun isAllSelected() = recordedTeasers().all { selectedRecordings.containsKey(it.programId) }

    private fun onSelectionChanged() {
        view?.apply {
            onRecordingSelected(this@SeldeMexPresenter)
            onToggleStateChanged(if (selectedRecordings.isNotEmpty() && isAllSelected()) SelectAction.UNSELECT_ALL else SelectAction.SELECT_ALL)
        }
    }

    fun dispose() {
        view = null
        disposables.clear()
        repository.dispose()
    }
}
