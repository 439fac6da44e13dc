package com.lanvonex.mobile.components.hub.vod.movie.details

import backend.VodEndpoints
import backend.WatchEndpoints
import com.lanvonex.mobile.components.detail.DetailsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** J5.6: a movie's trailer plays from its details in the player, without renting the movie. */
@RunWith(RobolectricTestRunner::class)
class VodTrailerPlayJobTest : FromTheLauncher() {

    @Test
    fun aMoviesTrailerPlays() {
        backend.part<VodEndpoints>().movies.getValue("movie-1").trailerToken = "trailer-1"
        openTheMovie()

        user.tap("watch_trailer_button").waitFor("Pause")
        val watch = backend.part<WatchEndpoints>().requests.lastOrNull()
        assertTrue(backend.requests.toString(), "POST zapi/watch/vod/trailer" in backend.requests &&
            watch?.kind == "trailer" && watch.contentId == "movie-1" && "GET stream/${watch.csid}/manifest.mpd" in backend.requests)
        assertTrue(user.tree(), user.activity !is DetailsActivity && user.shows("Pause"))
    }
}
