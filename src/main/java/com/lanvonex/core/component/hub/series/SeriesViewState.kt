/*
 * Immutable state for a series page, holding its identity, artwork, recording flags, current
 * season and per-season states.
 */
package com.lanvonex.core.component.hub.series

data class SeriesViewState(
    val seriesId: Int,
    val cid: String,
    val channelLogoUri: String?,
    val title: String?,
    val imageUri: String?,
    val seriesRecordingEnabled: Boolean,
    val currentSeason: Int,
    val seasonViewStates: List<SeasonViewState>,
    val channelTitle: String?,
    val seriesRecordingEligible: Boolean,
)
