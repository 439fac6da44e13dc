/*
 * Fetches a single episode by id by delegating directly to VodZapiInterface.getEpisode, returned
 * as a Single.
 */
package com.lanvonex.core.component.hub.vod.series.season

import io.reactivex.Single
import com.lanvonex.core.model.VodEpisode
import app.vod.VodZapiInterface

class VodEpisodeLoader(
    private val vodZapiInterface: VodZapiInterface
) {
    fun loadEpisode(episodeId: String): Single<VodEpisode> = vodZapiInterface.getEpisode(episodeId)
}
