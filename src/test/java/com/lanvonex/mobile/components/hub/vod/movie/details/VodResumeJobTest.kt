/*
 * Rents and plays movie-1, drags the seek bar to its middle and closes the player. It then checks
 * that the position was saved with the backend, that the details show it as progress and that Play
 * resumes near it.
 */
package com.lanvonex.mobile.components.hub.vod.movie.details

import android.view.View
import android.widget.ProgressBar
import app.config.ViewIds
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** Where the user left a movie is saved on the backend, its details show it, and Play resumes there. */
@RunWith(RobolectricTestRunner::class)
class VodResumeJobTest : FromTheLauncher() {

    @Test
    fun aLeftMovieShowsItsProgressAndResumesWhereItWasLeft() {
        openTheMovie()
        user.tap("rent_button").tap("confirmButton").waitFor("Available to watch")
        user.tap("Play").waitFor("Pause").wait(2.0)
        // A drag to 0.5 of the 104-minute movie aims at about 52 minutes.
        user.showControls().drag("controlsView", 0.5f).wait(1.0)
        user.showControls().view("controlsView").findViewById<View>(ViewIds.playerControlsButtonClose)!!.performClick()
        user.wait(3.0)
        assertTrue(backend.requests.toString(), "POST zapi/vod/status/update" in backend.requests)

        // The movie runs 104 minutes: left near its middle.
        user.tap("moviePoster").waitFor("progress_bar")
        val progress = user.view("progress_bar") as ProgressBar
        assertTrue("${progress.progress}/${progress.max}", progress.isShown && progress.progress in 40..60)
        user.tap("Play").waitFor("Pause").wait(1.0)
        val position = (user.showControls().view("videoController") as MobileVideoControllerView).presenter.player.getPosition()
        // The range 40 * 60_000 = 2,400,000 ms to 64 * 60_000 = 3,840,000 ms spans the 52-minute
        // mark.
        assertTrue("at $position", position in 40 * 60_000L..64 * 60_000L)
    }
}
