/*
 * Checks that an interstitial appears after a fresh start only when the backend configures one. A
 * shown dialog is taken as the interstitial.
 */
package com.lanvonex.mobile.ads

import backend.AdEndpoints
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class InterstitialAdJobTest : FromTheLauncher() {

    /**
     * A getter, so each use reads the part from the current backend.
     */
    private val ads get() = backend.part<AdEndpoints>()

    /** A logged-in user starts the app and opens a page (by its link). */
    private fun startAndOpenAPage() {
        user.logIn()
        // Closing and launching again after the login makes this a start of an already logged-in
        // app.
        user.close()
        user.launch()
        user.link("app://settings")
    }

    /**
     * Any dialog that is still showing counts, whatever it is.
     */
    private fun interstitialShown() = ShadowDialog.getShownDialogs().any { it.isShowing }

    @Test
    fun theInterstitialShowsAtStartWhenConfigured() {
        ads.setAd("interstitial", AdEndpoints.AdConfig("/interstitial/start", listOf(listOf(320, 480))))
        startAndOpenAPage()
        assertTrue("interstitial" to null in ads.displayRequests)
        assertTrue(interstitialShown())
    }

    @Test
    fun noInterstitialWithoutOne() {
        startAndOpenAPage()
        assertFalse(interstitialShown())
    }
}
