/*
 * Launches the app, opens a partner-offer link and expects the backend's session part to hold
 * exactly one partner id.
 */
package app.deeplink

import backend.SessionEndpoints
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class PartnerIdJobTest : FromTheLauncher() {

    @Test
    fun aPartnerOfferLinkRegistersThePartnerId() {
        user.launch()
        user.link("app://partneroffer/partner-7")
        // The id is the link's last path segment, partner-7.
        assertEquals(listOf("partner-7"), backend.part<SessionEndpoints>().partners.values.toList())
    }
}
