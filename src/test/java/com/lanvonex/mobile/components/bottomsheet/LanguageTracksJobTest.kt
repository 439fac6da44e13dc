package com.lanvonex.mobile.components.bottomsheet

import android.view.View
import android.widget.Checkable
import app.config.ViewIds
import backend.VodEndpoints
import com.lanvonex.mobile.components.hub.vod.movie.details.openTheMovie
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/**
 * J13.5: the player's tracks sheet names the stream's subtitle tracks by the backend's language
 * names, and the track picked there is switched on in the player.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageTracksJobTest : FromTheLauncher() {

    @Test
    fun aSubtitleTrackPickedByItsLanguageNameIsSwitchedOn() {
        // A movie streamed as one audio track carrying German and English: the tracks button counts
        // these declared languages, not the audio tracks the player can decode.
        backend.part<VodEndpoints>().movies["movie-1"] = VodEndpoints.Movie("movie-1", "The Long Night", 104, listOf(
            VodEndpoints.Term("movie-1-tvod-hd", "tvod", "3.99", "hd", externalStreamId = "rakuten_tv", audioLanguages = listOf("de", "en")),
        ))
        openTheMovie()
        user.tap("rent_button").tap("confirmButton").waitFor("Available to watch")
        user.tap("Play").waitFor("Pause").wait(2.0)

        // The manifest's German subtitles, named as the backend names "de", subtitles off at first.
        openTracks()
        assertTrue(backend.requests.toString(), "GET zapi/cached/language_names" in backend.requests)
        assertTrue(user.tree(), (user.view("Off") as Checkable).isChecked && !(user.view("German") as Checkable).isChecked)

        user.tap("German").wait(2.0)
        assertFalse(user.tree(), user.shows("Subtitles"))
        openTracks()
        assertTrue(user.tree(), (user.view("German") as Checkable).isChecked && !(user.view("Off") as Checkable).isChecked)
    }

    /** Taps the tracks button of the player's own controls (the zapping pages beside it carry copies). */
    private fun openTracks() {
        user.showControls().view("controlsView").findViewById<View>(ViewIds.playerControlsMediaMenuButton)!!.performClick()
        user.waitFor("German")
    }
}
