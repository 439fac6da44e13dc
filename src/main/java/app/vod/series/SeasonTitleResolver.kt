package app.vod.series

class SeasonTitleResolver {

    /**
     * Finds the id of the season which contains given episode
     */
    fun resolveSeasonId(params: EpisodeSeasonParams): String {
        // Returns the first season whose episodes contain the id; seasons with null episodes never
        // match, and no match yields an empty id.
        val selectedSeason = params.seasons.firstOrNull { season ->
            season.selectedEpisodes?.any { it.id == params.episodeId } == true
        }
        return selectedSeason?.seasonId ?: ""
    }
}
