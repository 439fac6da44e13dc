package com.lanvonex.core.component.hub.series.season

import com.lanvonex.core.component.hub.series.EpisodeViewState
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
}
