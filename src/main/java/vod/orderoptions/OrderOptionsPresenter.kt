package vod.orderoptions

import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderViewState

/**
 * Sets title and header before the options, so the text is in place before rows are added.
 */
class OrderOptionsPresenter (
    private val view: OrderOptionsView,
) {
    fun present(contentOrderViewState: ContentOrderViewState) {
        view.showSeasonTitle(contentOrderViewState.seasonTitle)
        view.showEpisodeHeader(contentOrderViewState.episodeNumberText, contentOrderViewState.episodeTitle)
        // the option's position in the list tells whether it orders the season or the episode
        contentOrderViewState.options.forEachIndexed { index, option ->
            when (index) {
                // The season number, not the list index, is passed as seasonIndex for the title
                // text.
                OrderKind.SEASON.index -> view.showSeasonOption(option, contentOrderViewState.seasonNumber)
                OrderKind.EPISODE.index -> view.showEpisodeOption(option)
            }
        }
    }
}
