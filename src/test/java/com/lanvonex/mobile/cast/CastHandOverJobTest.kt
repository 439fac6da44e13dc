/*
 * Plays a channel, announces a TV route through CastRouteTest.Devices, and picks it from the cast
 * menu. The test then reports a session start to the cast component itself. The PlayerFragment log
 * shows which control the player ended on.
 */
package com.lanvonex.mobile.cast

import android.content.IntentFilter
import android.os.Bundle
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouter
import app.config.App
import backend.ChannelEndpoints
import com.google.android.gms.cast.framework.Session
import com.lanvonex.jalnenix.CastRouteTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import start.FromTheLauncher

/**
 * A TV picked while a channel plays takes the playback over once its cast session starts.
 * No Play services here, so the session start the SDK's session manager reports to CastHelper is
 * made by the test.
 */
@RunWith(RobolectricTestRunner::class)
class CastHandOverJobTest : FromTheLauncher() {

    @Test
    fun aTvPickedWhilePlayingTakesThePlaybackOverWhenItsSessionStarts() {
        // One channel, so that playTheFirstChannel has something to play.
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.playTheFirstChannel().waitFor("Pause").wait(1.0)
        val router = MediaRouter.getInstance(user.app)
        // The route is announced as still connecting, so the handover waits for the session start
        // reported below.
        CastRouteTest.Devices(user.app).also { router.addProvider(it) }.publish(
            MediaRouteDescriptor.Builder("tv1", "Living room TV")
                .addControlFilter(IntentFilter().apply { addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK) })
                .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                .setConnectionState(MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTING)
                .build(),
        )
        user.tap("Cast").tap("Living room TV")
        // Waits up to 100 × 0.2 s = 20 s for the router to select the TV. There is no assertion
        // here.
        for (i in 1..100) if (router.selectedRoute.name != "Living room TV") user.wait(0.2)

        (user.app as App).applicationComponent.getMobileCastComponent().onSessionStarting(object : Session(user.app, "cast", "session") {
            override fun end(stopCasting: Boolean) {}
            override fun resume(routeInfoExtra: Bundle?) {}
            override fun start(routeInfoExtra: Bundle?) {}
        })
        // Gives the handover time to run before the log is read.
        user.wait(1.0)

        // Only the last onPlayerControl entry must be remote playback, so earlier local ones are
        // allowed. last() throws if there are none.
        val players = ShadowLog.getLogsForTag("PlayerFragment").map { it.msg }.filter { it.startsWith("onPlayerControl") }
        assertTrue(players.toString(), players.last() == "onPlayerControl: remote playback")
    }
}
