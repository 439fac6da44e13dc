package com.lanvonex.core.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET zapi/vod/status: the statuses of movies, seasons and episodes, each keyed by the
 * teasable id.
 */
data class VodStatusResponse(
    @SerializedName("vod_movies") val vodMovies: Map<String, VodStatus>?,
    @SerializedName("vod_seasons") val prisaNia: Map<String, VodStatus>?,
    @SerializedName("vod_episodes") val vodEpisode: Map<String, VodStatus>?
)
