/*
 * Common sealed base for episode row states, each carrying an id.
 */
package com.lanvonex.core.component.hub.vod.series.season

sealed class EpisodeViewState(open val id: String)
