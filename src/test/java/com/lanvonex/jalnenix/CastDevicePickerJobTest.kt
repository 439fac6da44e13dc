package com.lanvonex.jalnenix

import android.content.IntentFilter
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class CastDevicePickerJobTest : FromTheLauncher() {

    @Test
    fun theCastItemOpensThePickerWithItsHowToAndCastsToTheChosenTv() {
        user.logIn().waitFor("Open navigation")
        // A TV on the network, as a cast route provider announces it.
        val router = MediaRouter.getInstance(user.app)
        CastRouteTest.Devices(user.app).also { router.addProvider(it) }.publish(
            MediaRouteDescriptor.Builder("tv1", "Living room TV")
                .setDescription("Ready to cast")
                .addControlFilter(IntentFilter().apply { addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK) })
                .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                .build(),
        )

        // The picker lists the routes as the router's scan finds them.
        user.tap("Cast").waitFor("Living room TV")
        assertTrue(user.shows("Living room TV"))
        assertTrue(user.shows("This device"))

        user.tap("How do I cast?").waitFor("Tap the cast icon and choose your Chromecast.")
        assertTrue(user.shows("Tap the cast icon and choose your Chromecast."))
        user.back()

        user.tap("Living room TV")
        for (i in 1..100) if (router.selectedRoute.name != "Living room TV") user.wait(0.2)
        assertEquals("Living room TV", router.selectedRoute.name)
        assertFalse(user.shows("How do I cast?"))

        // Back on the phone, the chosen TV keeps a row of its own, saying what it says of itself.
        user.tap("Cast").tap("This device")
        for (i in 1..100) if (!router.selectedRoute.isDefault) user.wait(0.2)
        user.tap("Cast").waitFor("Living room TV")
        assertTrue(user.tree(), user.shows("Ready to cast"))
        assertFalse(user.shows("Unavailable"))
    }
}
