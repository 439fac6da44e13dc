/*
 * Puts a message into the backend's messaging part, logs in, and checks that the app shows it.
 * Tapping the message's action dismisses it and opens its target: the guide for a "guide" message,
 * and the details of movie-1 for a "vod_movie" message.
 */
package com.lanvonex.in_app_messaging

import backend.OpsEndpoints
import com.lanvonex.mobile.components.detail.DetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class InAppMessageJobTest : FromTheLauncher() {

    @Test
    fun anEligibleUserGetsTheBackendsMessageAndActsOnIt() {
        val messaging = backend.part<OpsEndpoints>()
        messaging.addMessage(OpsEndpoints.Message("m1", "guide", headline = "Tonight on TV", description = "The **guide** has it all",
            actionLabel = "Open the guide", dismissLabel = "Later"))
        user.logIn()
        assertTrue(user.tree(), user.shows("Tonight on TV"))
        user.tap("Open the guide")
        assertFalse(user.tree(), user.shows("Tonight on TV"))
        assertTrue(user.tree(), user.findById("guideButton") != null)
        // For the logged-in user's account, the backend records a view when the message shows and
        // then an action on the tap, in that order.
        assertEquals(listOf("m1" to "view", "m1" to "action"), messaging.interactionsOf("user@example.org"))
        assertTrue("GET messaging/message" in backend.requests.toString())
    }

    /** An action that names its content by id loads it and opens it: here the movie's details. */
    @Test
    fun aMovieMessageOpensTheMoviesDetails() {
        // The movie id travels in the message's parameters; "The Long Night" is the title the
        // backend serves for movie-1.
        backend.part<OpsEndpoints>().addMessage(OpsEndpoints.Message("m2", "vod_movie", mapOf("movie_id" to "movie-1"),
            headline = "New this week", actionLabel = "See the movie"))
        user.logIn()
        user.tap("See the movie")
        assertTrue(user.tree(), user.activity is DetailsActivity && user.shows("The Long Night"))
    }
}
