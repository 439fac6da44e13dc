package com.lanvonex.core.component.hub.teaser.collection

import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.hubcontent.HubContent
import injection.CollectionState
import injection.FilterAndSortViewState
import injection.SelectAction
import injection.SelectedRecordingProvider
import injection.SeldeMexUi
import teaser.Teaser2 as Teaser

/**
 * Methods with empty bodies are optional for implementers; showTeaserList, showSize and showError
 * must be implemented.
 */
interface SeldeMexView : SeldeMexUi {

    fun showLoading(isLoading: Boolean) {}
    fun showTeaserList(teaserList: List<Teaser>)
    fun showHubPage(hubPage: HubPage) {}
    fun showEmptyState() {}
    fun showHubContent(hubContent: HubContent) {}
    fun showTitle(title: String, size: Int) {}
    fun showSize(size: Int)
    fun showError(message: String)

    /** The teaser count next to the title, with the visibility of that count. */
    fun updateTitleCount(visibility: Int, count: Int) {}

    /** The list starts over: scroll to its top once it is laid out again. */
    fun scrollToTopOnLayout() {}

    /** The filter and sort bar scrolls away with the list. */
    fun addToolbarScrollListener() {}

    /** Which option tabs the collection offers. */
    fun updateOptionsState(optionsViewState: FilterAndSortViewState) {}

    /** Shows the filter and sort options of the collection to choose from. */
    fun showHubOptions(hubOptions: CollectionState) {}

    /** Editing starts: show the selection mode. */
    fun showFilterAndSortOptions() {}

    /** Editing ends: leave the selection mode. */
    fun onFilterCancelled() {}

    /** The chosen recordings changed. */
    fun onRecordingSelected(selectedRecordingProvider: SelectedRecordingProvider) {}

    /** What the select toggle does next. */
    fun onToggleStateChanged(toggleState: SelectAction) {}

    /** Asks to confirm the removal of the chosen recordings. */
    fun showAlertDialog(messageResId: Int) {}

    /** Tells how many recordings were removed. */
    fun showRecordingCountSnackBar(count: Int) {}

    /** The collection this view shows; empty while none is bound. */
    fun getCollectionId(): String = ""

    /**
     * Callbacks take the view through setView before they can forward retry, close, error or title
     * events to it.
     */
    interface SeldeMexViewCallbacks {

        fun setView(view: SeldeMexView)

        fun onRetry()

        fun onClose()

        fun showError(message: String)

        fun showTitle(title: String) {}
    }
}
