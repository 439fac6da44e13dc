package app.pin

import android.widget.TextView
import backend.ChannelEndpoints
import backend.WatchEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/**
 * A youth-protected channel asks for the account's PIN in the player; a wrong PIN costs a
 * try, the right one sends the watch request again with it and the channel plays.
 */
@RunWith(RobolectricTestRunner::class)
class YouthPinJobTest : FromTheLauncher() {

    /** Plays a youth-protected channel of an account whose PIN is 1234, up to the PIN's entry. */
    private fun playAProtectedChannel(): WatchEndpoints {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        val watch = backend.part<WatchEndpoints>()
        watch.ageRestricted += "ard"
        watch.accountPins["user@example.org"] = "1234"
        user.playTheFirstChannel().waitFor("pinField1")
        return watch
    }

    @Test
    fun theYouthPinUnlocksAProtectedChannel() {
        val watch = playAProtectedChannel()
        assertTrue(user.tree(), user.shows("Tries remaining: 3"))

        "9999".forEachIndexed { i, digit -> user.type("pinField${i + 1}", "$digit") }
        user.waitFor("Tries remaining: 2", 10.0)
        assertTrue(user.tree(), user.shows("Tries remaining: 2"))

        "1234".forEachIndexed { i, digit -> user.type("pinField${i + 1}", "$digit") }
        user.waitFor("Pause", 10.0)
        assertEquals(listOf("1234"), watch.requests.map { it.form["youth_protection_pin"] })
        assertTrue(backend.requests.toString(), "GET stream/${watch.requests.single().csid}/manifest.mpd" in backend.requests)
        assertTrue(user.tree(), "#playerControlsButtonPlayPause \"Pause\"" in user.tree())
    }

    /** The third wrong PIN blocks it (264): the countdown reads mm:ss and counts down. */
    @Test
    fun threeWrongPinsBlockItWithACountdown() {
        playAProtectedChannel()
        for (shown in listOf("Tries remaining: 2", "Tries remaining: 1", "PIN blocked")) {
            "9999".forEachIndexed { i, digit -> user.type("pinField${i + 1}", "$digit") }
            user.waitFor(shown, 10.0)
        }
        val countdown = { (user.findById("pinContent") as TextView).text.toString() }
        val before = countdown()
        user.wait(2.0)
        assertTrue(countdown(), countdown().matches(Regex("Try again in 09:\\d\\d\\.")))
        assertNotEquals(before, countdown())
    }

    /** An account without a PIN can't unlock it (263): the player says so. */
    @Test
    fun aPinThatCannotBeCheckedIsToldOf() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        backend.part<WatchEndpoints>().ageRestricted += "ard"
        user.playTheFirstChannel().waitFor("The PIN could not be checked.", 10.0)
        assertTrue(user.tree(), user.shows("The PIN could not be checked."))
    }
}
