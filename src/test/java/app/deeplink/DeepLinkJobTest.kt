package app.deeplink

import androidx.appcompat.widget.Toolbar
import app.config.ViewIds
import backend.ChannelEndpoints
import com.lanvonex.mobile.MobileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class DeepLinkJobTest : FromTheLauncher() {

    @Test
    fun aLinkStartsTheAppColdAndIsRoutedWarm() {
        user.link("app://settings")
        user.back()
        assertTrue(user.activity is MobileActivity)
        user.link("app://home").link("app://search?query=Show")
        assertTrue(user.activity is MobileActivity)
    }

    /** Links that start the app before a session: the login shows first, then what they open. */
    @Test
    fun aColdLinkBeforeTheLoginIsFollowedOnceLoggedIn() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.link("app://recordings").logIn().waitFor("Open navigation")
        assertEquals("Recordings", user.activity.findViewById<Toolbar>(ViewIds.toolbar)?.title?.toString())
        user.close()
        user.link("app://channel/ard").wait(2.0)
        assertTrue(backend.requests.toString(), "POST zapi/watch/live/ard" in backend.requests)
    }

    /**
     * A programme link that starts the app opens the programme's details once logged in, as a warm one does,
     * even when the lookup answers before the login has gone (the main thread takes both at once).
     */
    @Test
    fun aColdProgrammeLinkOpensItsDetailsOnceLoggedIn() {
        val channels = backend.part<ChannelEndpoints>()
        val hoursAgo = System.currentTimeMillis() / 1000 - 3 * 3600
        val past = channels.programs(channels.addChannel("zdf", "ZDF", 1), hoursAgo, hoursAgo).single()
        user.account("user@example.org", "secret")
        user.link("app://program/${past.id}").type("emailTextView", "user@example.org").type("passwordTextView", "secret")
        user.findById("loginButton")!!.performClick()
        Thread.sleep(3000)
        user.waitFor("Watch replay").settle()
        assertTrue(user.tree(), user.shows("Watch replay") && !user.shows("This content is not available."))
    }
}
