/*
 * Adds a title through VodWatchListRepository, which on success replaces its cached list, so every
 * watch list observer sees the addition.
 */
package com.lanvonex.core.component.hub.vod.watchlist

import com.lanvonex.core.model.TeasableType
import io.reactivex.Completable

class AddToWatchListUseCase(private val vodWatchListRepository: VodWatchListRepository) {

    data class Params(val teasableId: String, val teasableType: TeasableType)

    fun execute(params: Params): Completable = vodWatchListRepository.add(params.teasableId, params.teasableType)
}
