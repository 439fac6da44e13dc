package com.lanvonex.mobile.components.settings

import android.view.View
import app.config.ViewIds
import backend.OpsEndpoints
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class SettingsConsentJobTest : FromTheLauncher() {

    @Test
    fun aConsentSwitchedOnInTheSettingsReachesTheBackend() {
        val consents = backend.part<OpsEndpoints>()
        consents.consentCatalogue += OpsEndpoints.Consent("newsletter", "Newsletter", "News about programmes by e-mail")
        user.logIn().tap("Decline")
        assertEquals(mapOf("newsletter" to false), consents.consentsOf("user@example.org"))
        user.link("app://settings").waitFor("consent_switch")
        // The consent's own switch (the analytics switch above it has one too).
        user.view("consent_switch").findViewById<View>(ViewIds.settings_switch)!!.performClick()
        user.settle()
        assertEquals(mapOf("newsletter" to true), consents.consentsOf("user@example.org"))
    }
}
