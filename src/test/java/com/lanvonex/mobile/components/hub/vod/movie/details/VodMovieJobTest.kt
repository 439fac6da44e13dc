package com.lanvonex.mobile.components.hub.vod.movie.details

import backend.HubEndpoints
import backend.HubEndpoints.Collection
import backend.HubEndpoints.Element
import backend.HubEndpoints.Page
import backend.HubEndpoints.TeaserDef
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher
import java.util.concurrent.CopyOnWriteArrayList

/** J11.2: a movie teaser opens the movie with its real status; renting it runs the order to its end. */
@RunWith(RobolectricTestRunner::class)
class VodMovieJobTest : FromTheLauncher() {
    @Test
    fun anUnboughtMovieIsOfferedAndRentingItMakesItWatchable() {
        val hub = backend.part<HubEndpoints>()
        hub.putCollection(Collection("movies", "Movies", CopyOnWriteArrayList(listOf(
            TeaserDef("vod_movie", teasableId = "movie-1", title = "The Long Night", teasable = mapOf("id" to "movie-1", "title" to "The Long Night")),
        ))))
        hub.putPage(Page("highlights", "Highlights", listOf(Element("movies", "carousel"))))
        user.logIn()
        user.tap("The Long Night")
        assertTrue(user.tree(), user.shows("3.99") && user.shows("9.99"))
        assertFalse(user.shows("You own this movie"))
        user.tap("rent_button").tap("confirmButton")
        assertTrue(user.tree(), user.shows("Available to watch"))
        assertTrue("POST zapi/vod/order" in backend.requests.toString())
    }
}
