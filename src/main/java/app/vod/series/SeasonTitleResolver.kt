package app.vod.series

class SeasonTitleResolver {

    /**
     * Finds the season title which contains given episode
     */
    fun resolveSeasonTitle(params: EpisodeSeasonParams): String {
        // Returns the first season whose episodes contain the id; seasons with null episodes never
        // match, and no match yields an empty title.
        val selectedSeason = params.seasons.firstOrNull { season ->
            season.episodes?.any { it.id == params.episodeId } == true
        }
        return selectedSeason?.title ?: ""
    }
}
