package com.lanvonex.core.search

import backend.ChannelEndpoints
import com.lanvonex.mobile.components.detail.DetailsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** The search screen an app link opens finds the backend's shows for what the user types; a result found opens. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest : FromTheLauncher() {
    @Test
    fun typingAQueryShowsTheMatchingShows() {
        val epg = backend.part<ChannelEndpoints>()
        val channel = epg.addChannel("1", "Channel One", 1)
        user.logIn()
        user.link("app://search")
        user.type("searchField", "Channel One programme").wait(1.5).settle()
        // What is on air is read after the search, not before the login, in case a programme ended meanwhile.
        val now = System.currentTimeMillis() / 1000
        val onAir = epg.programs(channel, now, now).single()
        assertTrue(user.tree(), user.shows("Channel One programme ${onAir.slot}"))
        assertTrue("GET zapi/v2/search/shows" in backend.requests.toString())
    }

    /** A movie found opens its details, a channel found plays. */
    @Test
    fun aFoundMovieOpensItsDetailsAndAFoundChannelPlays() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.logIn().wait(2.0)
        user.link("app://search")
        user.type("searchField", "Long").wait(1.5).settle()
        user.tap("The Long Night").waitFor("rent_button")
        assertTrue(user.tree(), user.activity is DetailsActivity && "GET zapi/vod/movies/movie-1" in backend.requests)

        user.back().type("searchField", "Das").wait(1.5).settle()
        user.tap("Das Erste").waitFor("Pause")
        assertTrue(backend.requests.toString(), "POST zapi/watch/live/ard" in backend.requests)
    }

    /** Back from a result, a search that a link began shows the results of the text the user typed since. */
    @Test
    fun backFromAResultTheResultsFollowTheTypedText() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.logIn().wait(2.0)
        user.link("app://search?query=Das").wait(1.5).settle()
        user.type("searchField", "Long").wait(1.5).settle()
        user.tap("The Long Night").waitFor("rent_button")
        user.back().wait(1.5).settle()
        assertTrue(user.tree(), user.shows("The Long Night") && !user.shows("Das Erste"))
    }
}
