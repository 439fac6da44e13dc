/*
 * Shows that partner content asks the user to install the partner app, whether it is reached from
 * a hub teaser or from a programme's details. Each test first seeds the backend parts, then logs
 * in and moves through the screens by their visible text. In the first test, tapping Install
 * should hand the shop URL to something outside the app.
 */
package ui.externalapp

import backend.ChannelEndpoints
import backend.CoreEndpoints
import backend.HubEndpoints
import backend.HubEndpoints.Collection
import backend.HubEndpoints.Element
import backend.HubEndpoints.Page
import backend.HubEndpoints.TeaserDef
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher
import java.util.concurrent.CopyOnWriteArrayList

/** A partner app's teaser asks first; without the app, "Install" hands its store page out. */
@RunWith(RobolectricTestRunner::class)
class PartnerAppJobTest : FromTheLauncher() {
    @Test
    fun aPartnerTeaserOffersToInstallThePartnerApp() {
        // The external_app entry carries shop_url, which Install opens. The test expects the
        // install prompt, so the app named by app_reference counts as not installed.
        val content = mapOf("id" to "ext-1", "title" to "The Show", "path" to "/show/1",
            "external_app" to mapOf("id" to "partner", "title" to "Partner TV", "scheme" to "partnertv://", "host" to "content",
                "app_reference" to "org.example.partnertv", "shop_url" to "https://store.example/partnertv"))
        val hub = backend.part<HubEndpoints>()
        // The teaser refers to the content by id and also carries it inline. The page below places
        // this collection as a carousel.
        hub.putCollection(Collection("partners", "From our partners", CopyOnWriteArrayList(listOf(TeaserDef("external_content", teasableId = "ext-1", teasable = content)))))
        hub.putPage(Page("highlights", "Highlights", listOf(Element("partners", "carousel"))))
        user.logIn().waitFor("The Show")
        user.tap("The Show").waitFor("Install Partner TV to watch this.")
        user.tap("Install")
        // The single() call fails unless exactly one intent left the app, and that intent's data
        // must be the store URL.
        assertEquals("https://store.example/partnertv", user.external.single().dataString)
        // The view tree is the failure message, so a failing check prints the screen. After
        // Install the prompt must be gone.
        assertTrue(user.tree(), !user.shows("Install Partner TV to watch this."))
    }

    @Test
    fun aProgrammesDetailsLeadToItsPartnerApp() {
        val channels = backend.part<ChannelEndpoints>()
        // Tomorrow is measured in epoch seconds. For example, 1,700,000,000 becomes 1,700,086,400.
        // Querying from that time to that time must give exactly one programme.
        val tomorrow = System.currentTimeMillis() / 1000 + 24 * 3600
        val show = channels.programs(channels.addChannel("ard", "Das Erste", 1), tomorrow, tomorrow).single()
        channels.connect(show.id, "external_content", "ext-1")
        backend.part<HubEndpoints>().putExternalContent("ext-1", mapOf("id" to "ext-1", "title" to "The Show", "path" to "/show/1",
            "external_app" to mapOf("id" to "partner", "title" to "Partner TV", "scheme" to "partnertv://", "host" to "content",
                "app_reference" to "org.example.partnertv", "shop_url" to "https://store.example/partnertv")))
        // The external content aggregation feature is switched on under the key "1". The
        // programme's details rely on it to offer the partner app.
        backend.part<CoreEndpoints>().setFeature("1", "external_content_aggregation", true)

        // The test waits for the launcher's navigation before opening the app link. The details
        // heading combines the channel title with the programme's slot.
        user.logIn().waitFor("Open navigation").link("app://program/${show.id}").waitFor("Das Erste programme ${show.slot}")
        user.tap("primaryButton").waitFor("Install Partner TV to watch this.")
        assertTrue(user.tree(), user.shows("Install Partner TV to watch this."))
    }
}
