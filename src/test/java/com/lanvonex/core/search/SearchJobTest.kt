package com.lanvonex.core.search

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** J12.1: the search screen an app link opens finds the backend's shows for what the user types. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest : FromTheLauncher() {
    @Test
    fun typingAQueryShowsTheMatchingShows() {
        user.logIn()
        user.link("app://search")
        user.type("searchField", "Channel One Show").wait(1.5).settle()
        assertTrue(user.tree(), user.shows("Channel One Show 1"))
        assertTrue("GET zapi/v2/search/shows" in backend.requests.toString())
    }
}
