/*
 * Movie trailer request: movie id, start position and cast flag.
 */
package com.lanvonex.core.model.watchintent.usecase

class GetTrailerVodMovieWatchIntentParams(val id: String, val startPositionAfterPadding: Long, val isCastConnect: Boolean)
