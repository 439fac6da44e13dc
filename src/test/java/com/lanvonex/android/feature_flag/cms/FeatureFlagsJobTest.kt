/*
 * Turns the vod_page feature off for tenant "1" in the test backend before launch, opens the
 * navigation drawer, and checks that the static data was fetched and which drawer entries appear.
 */
package com.lanvonex.android.feature_flag.cms

import backend.CoreEndpoints
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class FeatureFlagsJobTest : FromTheLauncher() {

    @Test
    fun theDrawerFollowsTheCmsFlagsOfTheTenantsSet() {
        backend.part<CoreEndpoints>().setFeature("1", "vod_page", false)
        user.launch().back()
        user.tap("Open navigation")
        assertTrue("GET zapi/cached/mobile/get_static_data/1" in backend.requests)
        // user.tree() is only the failure message, so a failing check prints the current view
        // tree.
        assertTrue(user.tree(), user.shows("Highlights"))
        assertFalse(user.shows("Movies and series"))
    }
}
