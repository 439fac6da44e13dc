/*
 * Holds one season's episode view states together with optional collection state, keeping the
 * season number private.
 */
package com.lanvonex.core.component.hub.series

import injection.CollectionState

data class SeasonEpisodesViewState(
    private val seasonNo: Int,
    val episodeViewSates: List<EpisodeViewState>,
    val options: CollectionState?,
)
