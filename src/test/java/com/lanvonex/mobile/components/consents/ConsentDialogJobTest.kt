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
        user.logIn()
        assertTrue(user.tree(), user.shows("Newsletter (1 of 3)"))
        user.tap("Accept")
        assertTrue(user.tree(), user.shows("Personalised recommendations (2 of 3)"))
        user.tap("Decline")
        assertEquals(mapOf("newsletter" to true, "personalised_recommendations" to false),
            backend.part<OpsEndpoints>().consentsOf("user@example.org"))
        assertTrue("POST zapi/zuya_update_consent" in backend.requests.toString())
    }
}
