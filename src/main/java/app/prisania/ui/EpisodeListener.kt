/*
 * Callbacks sent by the episode rows: the watch button reports a VOD episode, and card taps report
 * an episode.
 */
package app.prisania.ui

import com.lanvonex.core.component.hub.vod.series.season.EpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewState

internal interface EpisodeListener {
    fun onVodEpisodeClicked(vodEpisodeViewState: VodEpisodeViewState)
    fun onEpisodeClicked(episodeViewState: EpisodeViewState)
}
