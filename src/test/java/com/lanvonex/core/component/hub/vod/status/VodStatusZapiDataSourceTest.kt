/*
 * Posts a status for movie-1 at 1,250 seconds with audio "en" through the data source, then reads
 * all statuses back through it and checks that the answer and the stored movie agree.
 */
package com.lanvonex.core.component.hub.vod.status

import app.vod.vodApi
import backend.ZapiServer
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodStatusUpdateData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class VodStatusZapiDataSourceTest {

    private val server = ZapiServer().start()
    private val dataSource = VodStatusZapiDataSource(vodApi(server))

    @After
    fun stop() = server.close()

    @Test
    fun statusUpdatePostsThePositionTheStatusThenHolds() {
        val answer = dataSource.postVodStatusUpdate(VodStatusUpdateData(TeasableType.VOD_MOVIE, "movie-1", 1250L, "en")).blockingGet()

        // vodMovies!! fails on a null map, and getValue throws if movie-1 is missing.
        val status = dataSource.getVodStatusResponse().blockingGet().vodMovies!!.getValue("movie-1")
        assertEquals(1250L, answer.positionInSeconds)
        assertEquals(1250L, status.positionInSeconds)
        assertEquals("en", status.audioLanguageCode)
        assertEquals(false, status.ordered)
    }
}
