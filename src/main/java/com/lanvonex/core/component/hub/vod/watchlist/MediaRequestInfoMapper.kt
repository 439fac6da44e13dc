package com.lanvonex.core.component.hub.vod.watchlist

import app.vod.VodZapiInterface
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodWatchListResponse
import io.reactivex.Single

/**
 * The ZAPI side of the watch list; every call answers with the whole list as it stands after it.
 */
class MediaRequestInfoMapper(private val vodZapiInterface: VodZapiInterface) {

    fun getWatchList(): Single<List<VodWatchListResponse.Item>> =
        vodZapiInterface.getWatchList().map { it.watchList.orEmpty() }

    fun addToWatchList(teasableId: String, teasableType: TeasableType): Single<List<VodWatchListResponse.Item>> =
        vodZapiInterface.addToWatchList(teasableId, teasableType.serialized).map { it.watchList.orEmpty() }

    fun removeFromWatchList(teasableId: String, teasableType: TeasableType): Single<List<VodWatchListResponse.Item>> =
        vodZapiInterface.removeFromWatchList(teasableId, teasableType.serialized).map { it.watchList.orEmpty() }
}
