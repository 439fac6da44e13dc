/*
 * Callbacks a presenter uses to show season and episode order options, the episode header and the
 * season title.
 */
package vod.orderoptions

import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderOptionViewState

interface OrderOptionsView {
    fun showEpisodeOption(contentOrderOptionViewState: ContentOrderOptionViewState)
    fun showSeasonOption(contentOrderOptionViewState: ContentOrderOptionViewState, seasonIndex: Int)
    fun showEpisodeHeader(episodeNumberText: String, episodeTitle: String)
    fun showSeasonTitle(seasonTitle: String)
}
