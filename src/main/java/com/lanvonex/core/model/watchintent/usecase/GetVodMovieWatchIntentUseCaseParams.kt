/*
 * Movie intent request: id, start position and cast flag.
 */
package com.lanvonex.core.model.watchintent.usecase

class GetVodMovieWatchIntentUseCaseParams(
    val id: String,
    val startPositionAfterPadding: Long,
    val isCastConnect: Boolean,
)
