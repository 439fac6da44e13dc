/*
 * Uses openTheMovie to reach movie-1's details, then plays either the rented movie or its trailer.
 * Each test reads the last watch request and checks the matching POST, that its content id is
 * movie-1 and that its csid's manifest was fetched. It also checks that the player, not
 * DetailsActivity, is in front.
 */
package com.lanvonex.mobile.components.hub.vod.movie.details

import backend.WatchEndpoints
import com.lanvonex.mobile.components.detail.DetailsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** A rented movie, and any movie's trailer, play from its details in the player. */
@RunWith(RobolectricTestRunner::class)
class VodMoviePlayJobTest : FromTheLauncher() {

    @Test
    fun aRentedMoviePlays() {
        openTheMovie()
        // Waits for the finished rental before tapping Play.
        user.tap("rent_button").tap("confirmButton").waitFor("Available to watch")

        user.tap("Play").waitFor("Pause")
        val watch = backend.part<WatchEndpoints>().requests.lastOrNull()
        assertTrue(backend.requests.toString(), "POST zapi/watch/vod/video" in backend.requests &&
            watch?.contentId == "movie-1" && "GET stream/${watch.csid}/manifest.mpd" in backend.requests)
        assertTrue(user.tree(), user.activity !is DetailsActivity && user.shows("Pause"))
    }

    /** The movie's trailer plays from its details, without an order. */
    @Test
    fun theMoviesTrailerPlays() {
        openTheMovie()
        // No rent step here: the trailer plays straight from the details.
        user.tap("watch_trailer_button").waitFor("Pause")
        val watch = backend.part<WatchEndpoints>().requests.lastOrNull()
        assertTrue(backend.requests.toString(), "POST zapi/watch/vod/trailer" in backend.requests &&
            watch?.contentId == "movie-1" && "GET stream/${watch.csid}/manifest.mpd" in backend.requests)
        assertTrue(user.tree(), user.activity !is DetailsActivity && user.shows("Pause"))
    }
}
