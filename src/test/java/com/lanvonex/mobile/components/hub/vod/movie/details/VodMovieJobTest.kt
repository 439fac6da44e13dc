package com.lanvonex.mobile.components.hub.vod.movie.details

import backend.HubEndpoints
import backend.HubEndpoints.Collection
import backend.HubEndpoints.Element
import backend.HubEndpoints.Page
import backend.HubEndpoints.TeaserDef
import backend.VodEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher
import java.util.concurrent.CopyOnWriteArrayList

/** The user logs in and opens movie-1's details from its teaser on the start page. */
fun FromTheLauncher.openTheMovie() {
    val hub = backend.part<HubEndpoints>()
    hub.putCollection(Collection("movies", "Movies", CopyOnWriteArrayList(listOf(
        TeaserDef("vod_movie", teasableId = "movie-1", title = "The Long Night", teasable = mapOf("id" to "movie-1", "title" to "The Long Night")),
    ))))
    hub.putPage(Page("highlights", "Highlights", listOf(Element("movies", "carousel"))))
    user.logIn()
    user.tap("The Long Night")
}

/** A movie teaser on the start page opens the movie's details. */
@RunWith(RobolectricTestRunner::class)
class VodMovieJobTest : FromTheLauncher() {
    /** The movie shows its real status; renting it runs the order to its end. */
    @Test
    fun anUnboughtMovieIsOfferedAndRentingItMakesItWatchable() {
        openTheMovie()
        assertTrue(user.tree(), user.shows("3.99") && user.shows("9.99"))
        assertFalse(user.shows("You own this movie"))
        user.tap("rent_button").tap("confirmButton")
        assertTrue(user.tree(), user.shows("Available to watch"))
        assertTrue("POST zapi/vod/order" in backend.requests.toString())
    }

    /** With a purchase PIN on the account, the order asks for it, again after a wrong one, and goes through with it. */
    @Test
    fun anOrderRefusedForThePinAsksForItAndGoesThroughWithIt() {
        backend.part<VodEndpoints>().setPurchasePin("user@example.org", "1234")
        openTheMovie()
        user.tap("rent_button").tap("confirmButton").waitFor("Enter your parental PIN")
        user.type("pinField1", "0000").tap("OK").waitFor("Wrong PIN. Please try again.")
        user.type("pinField1", "1234").tap("OK").waitFor("Available to watch")
        assertTrue(user.tree(), user.shows("Available to watch"))
        assertEquals(backend.requests.toString(), 3, backend.requests.count { it == "POST zapi/vod/order" })
    }

    /** The movie's watch-list control adds it to the account's watch list, and a second tap removes it. */
    @Test
    fun theWatchListControlAddsThenRemovesTheMovie() {
        openTheMovie()
        assertTrue(user.tree(), "GET zapi/v2/vod/watch_list" in backend.requests)

        user.tap("Watch list")
        assertTrue("POST zapi/v2/vod/watch_list/add" in backend.requests)
        user.tap("watch_list_button")
        assertTrue("POST zapi/v2/vod/watch_list/remove" in backend.requests)
        assertEquals(backend.requests.toString(), 1, backend.requests.count { it == "POST zapi/v2/vod/watch_list/add" })
    }
}
