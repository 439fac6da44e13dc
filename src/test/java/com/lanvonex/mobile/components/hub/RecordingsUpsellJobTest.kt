/*
 * Logs in, opens the drawer's recordings upsell and taps its button, expecting the shop to be
 * reached.
 */
package com.lanvonex.mobile.components.hub

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class RecordingsUpsellJobTest : FromTheLauncher() {

    @Test
    fun anAccountWithoutRecordingsIsOfferedThemInTheShop() {
        user.logIn()
        user.tap("Open navigation").tap("drawer_upsell_recordings")
        // Passes if the label is shown or a view with that id is merely in the tree.
        assertTrue(user.shows("upsellButton") || user.findById("upsellButton") != null)
        user.tap("upsellButton")
        assertTrue(user.findById("drawer_shop")?.isActivated == true || user.shows("Shop"))
    }
}
