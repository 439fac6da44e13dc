/*
 * Playback action bundling prepared episode playable data with an optional VOD status that may be
 * null.
 */
package app.teaser.action

import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.player.types.VodEpisodePlayableData

data class PlayVodEpisode(
    val vodEpisodePlayableData: VodEpisodePlayableData,
    val vodStatus: VodStatus?
) : CollectionAction()
