package com.lanvonex.core.component.hub.series

/**
 * An episode on air now is played live on its channel, so the channel cid is all it needs.
 */
data class PlayEpisodeAction(val cid: String) : EpisodeClickAction()
