package com.lanvonex.mobile.components.bottomsheet

import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.core.view.children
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
 * The player's tracks sheet names the stream's audio and subtitle tracks by the backend's
 * language names, and the tracks picked there are switched on in the player.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageTracksJobTest : FromTheLauncher() {

    @Test
    fun tracksPickedByTheirLanguageNamesAreSwitchedOn() {
        // A movie streamed as one audio track carrying German and English: the tracks button counts
        // these declared languages, not the audio tracks the player can decode.
        backend.part<VodEndpoints>().movies["movie-1"] = VodEndpoints.Movie("movie-1", "The Long Night", 104, listOf(
            VodEndpoints.Term("movie-1-tvod-hd", "tvod", "3.99", "hd", externalStreamId = "rakuten_tv", audioLanguages = listOf("de", "en")),
        ))
        openTheMovie()
        user.tap("rent_button").tap("confirmButton").waitFor("Available to watch")
        user.tap("Play").waitFor("Pause").wait(2.0)

        // The manifest's German and English audio, German playing; its German subtitles, off at first.
        openTracks()
        assertTrue(backend.requests.toString(), "GET zapi/cached/language_names" in backend.requests)
        assertTrue(user.tree(), checked(AUDIO, "German") && !checked(AUDIO, "English"))
        assertTrue(user.tree(), checked(SUBTITLES, "Off") && !checked(SUBTITLES, "German"))
        // Before the app's pick of the first track lands, the player's own default (the device's
        // English) may have fetched a segment or two: the pick must fetch more.
        val englishBeforePick = englishSegments()

        pick(AUDIO, "English")
        assertFalse(user.tree(), user.shows("Subtitles"))
        assertTrue(backend.requests.toString(), englishSegments() > englishBeforePick)
        openTracks()
        pick(SUBTITLES, "German")
        openTracks()
        assertTrue(user.tree(), checked(AUDIO, "English") && checked(SUBTITLES, "German") && !checked(SUBTITLES, "Off"))
    }

    /** Taps the tracks button of the player's own controls (the zapping pages beside it carry copies). */
    private fun openTracks() {
        user.showControls().view("controlsView").findViewById<View>(ViewIds.playerControlsMediaMenuButton)!!.performClick()
        user.waitFor("German")
    }

    private fun englishSegments() = backend.requests.count { "/en-" in it && it.endsWith(".m4s") }

    private fun choice(list: String, name: String) = (user.view(list) as ViewGroup).children.first { (it as TextView).text == name }

    private fun checked(list: String, name: String) = (choice(list, name) as Checkable).isChecked

    private fun pick(list: String, name: String) {
        choice(list, name).performClick()
        user.wait(2.0)
    }

    private companion object {
        const val AUDIO = "audioTracksRecyclerView"
        const val SUBTITLES = "subtitleTracksRecyclerView"
    }
}
