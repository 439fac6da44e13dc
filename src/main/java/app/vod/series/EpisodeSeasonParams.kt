package app.vod.series

import com.lanvonex.core.component.hub.vod.series.details.PrisaNiaViewState

/**
 * Lookup params used to resolve an episode's season title from the parent
 * series' season states.
 */
class EpisodeSeasonParams(
    val episodeId: String,
    val seasons: List<PrisaNiaViewState>,
)
