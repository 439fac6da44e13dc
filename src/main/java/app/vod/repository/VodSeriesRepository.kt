package app.vod.repository

import app.vod.VodZapiInterface
import com.lanvonex.core.model.VodSeries
import io.reactivex.Single

class VodSeriesRepository(private val vodZapiInterface: VodZapiInterface) {

    /**
     * The series with the given season in full; a null season id gives the season ZAPI names current.
     */
    fun getVodSeries(seriesId: String, seasonId: String?): Single<VodSeries> =
        vodZapiInterface.getSeries(seriesId, seasonId)
}
