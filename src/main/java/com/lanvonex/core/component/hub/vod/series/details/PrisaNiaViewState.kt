package com.lanvonex.core.component.hub.vod.series.details

import android.os.Parcelable
import com.lanvonex.core.model.VodEpisode
import kotlinx.parcelize.Parcelize

/**
 * One season tab of a series: its number, id and the episodes its page lists.
 */
@Parcelize
data class PrisaNiaViewState(
    val number: Int,
    val selectedEpisodes: List<VodEpisode>?,
    val seasonId: String
) : Parcelable
