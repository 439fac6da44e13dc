package com.lanvonex.core.component.hub.vod.orderflow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The season-or-episode choice for one episode; options hold the season first, then the episode.
 */
@Parcelize
data class ContentOrderViewState(
    val seasonTitle: String,
    val seasonNumber: Int,
    val episodeNumberText: String,
    val episodeTitle: String,
    val options: List<ContentOrderOptionViewState>
) : Parcelable
