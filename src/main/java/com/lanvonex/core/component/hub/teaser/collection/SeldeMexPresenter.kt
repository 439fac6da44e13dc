package com.lanvonex.core.component.hub.teaser.collection

import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.hubcontent.HubContent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import schedulers.SchedulerProvider
import teaser.Teaser2

/**
 * Shows one teaser collection in a SeldeMexView: its title and size, its teasers page by page as
 * the view asks for them, and the filters and sorting the user picks (a change starts again from
 * the first page).
 */
class SeldeMexPresenter internal constructor(
    val collectionId: String,
    private val repository: SeldeMexRepository,
    private val titleProcessor: SeldeMexTitleProcessor
) {
    private var view: SeldeMexView? = null
    private val disposables = CompositeDisposable()
    private var titleAndSize: SeldeMexTitleAndSizeViewState? = null
    private val filters = mutableMapOf<String, String>()
    private var sort: String? = null
    private var lastRequestedPage = -1

    fun getCollectionId(): String = collectionId

    fun attachView(view: SeldeMexView) {
        this.view = view
        repository.getTitleAndSizeChanges()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { state ->
                titleAndSize = state
                view.showTitle(state.title, state.size)
                view.showSize(state.size)
            }.addTo(disposables)
        repository.getTeasers()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { teasers -> showTeasers(teasers) }
            .addTo(disposables)
        loadPageAt(0)
    }

    private fun showTeasers(teasers: List<Teaser2>) {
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

    /** Starts the collection again from its first page with the current filters and sorting. */
    fun refreshPage() {
        repository.resetTeasers()
        lastRequestedPage = -1
        loadPageAt(0)
    }

    fun dispose() {
        view = null
        disposables.clear()
        repository.dispose()
    }
}
