/*
 * Registers consents in the test backend's catalogue and declines at login. It then switches both
 * consents on in the settings and reads each account's stored values back from the backend. During
 * the clicks, the IO scheduler is swapped for a TestScheduler, so both updates are queued and only
 * leave together.
 */
package com.lanvonex.mobile.components.settings

import android.view.View
import app.config.ViewIds
import backend.OpsEndpoints
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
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
        // Decline stores each consent known at login as false; offers is only added afterwards, so
        // it is absent here.
        assertEquals(mapOf("newsletter" to false), consents.consentsOf("user@example.org"))
        consents.consentCatalogue += OpsEndpoints.Consent("offers", "Offers", "Offers by e-mail")
        user.link("app://settings").waitFor("consent_switch")
        // Each consent's own switch (the analytics switch above them has one too), the second
        // switched before the first one's update has left: the network holds both till then.
        val switches = listOf("Newsletter", "Offers").map { title ->
            generateSequence(user.view(title)) { it.parent as? View }.first { it.id == ViewIds.consent_switch }
                .findViewById<View>(ViewIds.settings_switch)!!
        }
        val network = TestScheduler()
        // Schedulers.io() now returns the test scheduler, so work subscribed on it during the
        // clicks waits for triggerActions.
        RxJavaPlugins.setIoSchedulerHandler { network }
        try {
            switches.forEach { it.performClick() }
        } finally {
            // Passing null restores the default IO scheduler, also when a click throws.
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        network.triggerActions()
        user.settle()
        assertEquals(mapOf("newsletter" to true, "offers" to true), consents.consentsOf("user@example.org"))
    }
}
