package com.lanvonex.core.component.hub.series.season

import com.lanvonex.core.component.hub.series.EpisodeViewState
import injection.CollectionState
import injection.FilterAndSortViewState
import injection.SelectAction
import injection.SelectedRecordingProvider
import injection.SeldeMexUi
import injection.SeldeMexUi.FilterSelection

interface SeasonView : SeldeMexUi {

    /**
     * Only called with a non-empty list; an empty result goes to showEmptyState instead.
     */
    fun showEpisodes(episodes: List<EpisodeViewState>)

    fun scrollToPosition(position: Int)

    fun showEmptyState()

    fun showAccessDenied()

    /**
     * Only the currently active season page registers itself, so selection callbacks reach one
     * presenter.
     */
    fun setSelectionListener(selectionListener: FilterSelection)

    fun onPresenterStarted()

    /** The sort order changed; the list starts again from its first episode. */
    fun notifySortChanged()

    fun showFilter(collectionState: CollectionState)

    fun setFilterAndSortState(viewState: FilterAndSortViewState)

    /** The chosen recordings changed; rows show whether they are chosen. */
    fun refreshView()

    fun setSelectionHandler(selectedRecordingProvider: SelectedRecordingProvider)

    fun updateSelectAction(selectAction: SelectAction)

    fun showRemovedRecordings(count: Int)

    /** Asks before removing the chosen recordings. */
    fun confirmRemoval(count: Int)

    /** Starts choosing recordings to remove. */
    fun showFilterHelper()

    fun exitEditMode()
}
