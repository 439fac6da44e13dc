/*
 * Ids that locate an episode, plus its start position and cast flag.
 */
package com.lanvonex.core.model.watchintent.usecase

class GetVodEpisodeWatchIntentUseCaseParams(
    val seriesId: String,
    val seasonId: String,
    val episodeId: String,
    val startPositionAfterPadding: Long,
    val isCastConnect: Boolean,
)
