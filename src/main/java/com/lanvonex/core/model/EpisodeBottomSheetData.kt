package com.lanvonex.core.model

import com.lanvonex.core.component.hub.series.EpisodeViewState

/**
 * A bottom sheet for an episode of a TV series page.
 */
data class EpisodeBottomSheetData(
    val episodeViewState: EpisodeViewState,
    val trackingReferenceLabel: String
) : BottomSheetData() {
    override val channelLogo: String? get() = episodeViewState.bottomSheetChannelLogoUri
    override val title: String? get() = episodeViewState.title
    override val episodeTitle: String? get() = episodeViewState.episodeNumberText
}
