package com.lanvonex.mobile.components.hub.vod.movie.details

import backend.HubEndpoints
import backend.HubEndpoints.Collection
import backend.HubEndpoints.Element
import backend.HubEndpoints.Page
import backend.HubEndpoints.TeaserDef
import backend.WatchEndpoints
import com.lanvonex.mobile.components.detail.DetailsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher
import java.util.concurrent.CopyOnWriteArrayList

/** J5.6: a rented movie plays from its details in the player. */
@RunWith(RobolectricTestRunner::class)
class VodMoviePlayJobTest : FromTheLauncher() {

    @Test
    fun aRentedMoviePlays() {
        val hub = backend.part<HubEndpoints>()
        hub.putCollection(Collection("movies", "Movies", CopyOnWriteArrayList(listOf(
            TeaserDef("vod_movie", teasableId = "movie-1", title = "The Long Night", teasable = mapOf("id" to "movie-1", "title" to "The Long Night")),
        ))))
        hub.putPage(Page("highlights", "Highlights", listOf(Element("movies", "carousel"))))
        user.logIn()
        user.tap("The Long Night")
        user.tap("rent_button").tap("confirmButton").waitFor("Available to watch")

        user.tap("Play").waitFor("Pause")
        val watch = backend.part<WatchEndpoints>().requests.lastOrNull()
        assertTrue(backend.requests.toString(), "POST zapi/watch/vod/video" in backend.requests &&
            watch?.contentId == "movie-1" && "GET stream/${watch.csid}/manifest.mpd" in backend.requests)
        assertTrue(user.tree(), user.activity !is DetailsActivity && user.shows("Pause"))
    }
}
