/*
 * Fetches one series from ZapiService2 as an RxJava Single, turning boolean flags into the string
 * values that the service call takes.
 */
package com.lanvonex.core.component.hub.series

import com.lanvonex.core.service.response.SeriesResponse
import com.lanvonex.core.service.retrofit.ZapiService2
import io.reactivex.Single

class SeriesRepository(
    private val zapiInterface: ZapiService2,
) {
    fun fetchSeries(
        seriesId: Int,
        cid: String,
        recordingsOnly: Boolean,
        seasonNo: Int?,
        query: String?,
        recordingEnabled: Boolean?,
    ): Single<SeriesResponse> {
        // Each flag becomes "True" when set and null otherwise, so false and a null
        // recordingEnabled both pass null; recordingEnabled controls sortBySeries.
        return zapiInterface.getSeries(
            seriesId = seriesId,
            cid = cid,
            recordingsOnly = if (recordingsOnly) "True" else null,
            seasonNo = seasonNo,
            query = query,
            sortBySeries = if (recordingEnabled == true) "True" else null,
        )
    }
}
