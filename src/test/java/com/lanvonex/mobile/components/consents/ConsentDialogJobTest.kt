/*
 * Stocks the backend with three consents and logs in. The test answers the first two dialogs, then
 * checks the stored answers and the update request.
 */
package com.lanvonex.mobile.components.consents

import backend.OpsEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class ConsentDialogJobTest : FromTheLauncher() {

    @Test
    fun theBackendsOpenConsentsAskTheUserAndTheAnswerReachesTheBackend() {
        val consents = backend.part<OpsEndpoints>()
        consents.consentCatalogue += OpsEndpoints.Consent("newsletter", "Newsletter", "News about programmes by e-mail")
        consents.consentCatalogue += OpsEndpoints.Consent("recommendations", "Personalised recommendations", "Tips from what you watch")
        // This consent is confirmation-only, but it still counts in "of 3".
        consents.consentCatalogue += OpsEndpoints.Consent("terms", "Terms of use", "The terms of the service", confirmationOnly = true)
        user.logIn()
        assertTrue(user.tree(), user.shows("Newsletter (1 of 3)"))
        user.tap("Accept")
        assertTrue(user.tree(), user.shows("Personalised recommendations (2 of 3)"))
        user.tap("Decline")
        // Only the two answered consents appear in the map; "terms" has no entry.
        assertEquals(mapOf("newsletter" to true, "recommendations" to false),
            consents.consentsOf("user@example.org"))
        assertTrue("POST zapi/zuya_update_consent" in backend.requests.toString())
    }
}
