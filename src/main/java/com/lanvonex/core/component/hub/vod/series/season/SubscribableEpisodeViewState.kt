/*
 * Immutable state for one subscribable episode row: display texts and image, terms catalog, watch
 * progress, and flags for subscription access, highlighting, locking and an owned-content warning.
 */
package com.lanvonex.core.component.hub.vod.series.season

import com.lanvonex.core.model.TermsCatalog
import teaser.Label

data class SubscribableEpisodeViewState(
    override val id: String,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val episodeNumberText: String,
    val vodContentInfo: Label?,
    val isWatchableViaSubscription: Boolean,
    val termsCatalog: List<TermsCatalog>?,
    val progressPercent: Float?,
    val isHighlighted: Boolean,
    val isLocked: Boolean,
    val isShowOnlyOwnedContentWarning: Boolean,
) : EpisodeViewState(id)
