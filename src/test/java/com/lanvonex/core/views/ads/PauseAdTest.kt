/*
 * Runs the PauseAdPresenter that Gt12AdsModule builds against the ad part of a local ZapiServer.
 * Loading a pause ad fetches its VAST document, with the played time written into the request, and
 * shows the image and then the ad on the attached view. It also sends the creativeView ping and an
 * AD_PAUSE_DISPLAY event to the registered ad tracker. flushClosedEvent then sends the close ping,
 * and only once.
 */
package com.lanvonex.core.views.ads

import android.os.Looper
import app.gt12.di.Gt12AdsModule
import app.tracking.events.TrackerRegistry
import backend.AdEndpoints
import backend.ZapiServer
import com.lanvonex.core.prefs.AdTrackingPrefs
import com.lanvonex.core.provider.AdIdGenerator
import com.lanvonex.core.views.PauseAd
import event.ZEvent
import logging.ZTrackerLogger
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracker.EventTracker
import tracker.TrackerItem
import tracker.ZTracker

@RunWith(RobolectricTestRunner::class)
class PauseAdTest {

    /**
     * An ad tracker that keeps each event name it receives, in order.
     */
    class AdEvents : TrackerItem, EventTracker {
        val names = mutableListOf<String>()
        override fun initialize() {}
        override fun log(zEvent: ZEvent) {
            names += zEvent.eventName
        }
    }

    private val server = ZapiServer().start()
    private val backend = server.part<AdEndpoints>()
    private val adEvents = AdEvents()

    @After
    fun tearDown() = server.close()

    private fun presenter(): PauseAdPresenter {
        // The tracker class is registered before the module builds anything; the adEvents instance
        // handed to ZTracker below is the one whose names are checked.
        TrackerRegistry.setAdTrackers(AdEvents::class)
        val module = Gt12AdsModule()
        return module.provideGt12Ads(
            module.provideRapInterface(module.provideRetrofit(OkHttpClient())),
            module.provideGt12VastParser(),
            ZTracker(true, ZTrackerLogger { }, setOf(adEvents)),
            AdIdGenerator().apply { regenerate() },
            AdTrackingPrefs(RuntimeEnvironment.getApplication())
        )
    }

    /**
     * Polls for up to 10 s, running pending main-looper tasks each round so that callbacks posted
     * to the main thread reach the view; on timeout it fails with the name of what it was waiting
     * for.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun pauseAdIsReadFromVastAtThePlayedTimeAndItsTrackingPingsReachTheBackend() {
        val vastUrl = backend.addPauseAd("https://img.example/pause.png", listOf("creativeView", "close", "start"))
        val shown = mutableListOf<String>()
        val presenter = presenter()
        presenter.attachView(object : PauseAdPresenter.PauseAdView2 {
            override fun showPauseAd() {
                shown += "ad"
            }

            override fun showImage(url: String) {
                shown += url
            }
        })

        // Programme start 2024-05-01T20:00:00Z, paused 90 s into it.
        presenter.loadPauseAd(PauseAd(0, "$vastUrl?Originaldatetime=2024-01-01T00%3A00%3A00Z&sz=640x360"), "cid1", 7L, 1714593600000L, 90_000L)

        // Two entries arrive: the image URL and the showPauseAd mark.
        waitFor("the pause ad") { shown.size == 2 }
        // The image is shown before showPauseAd is called.
        assertEquals(listOf("https://img.example/pause.png", "ad"), shown)
        // Originaldatetime is replaced by the programme start plus the 90 000 ms played, 90 s
        // after the start, while sz passes through unchanged.
        assertEquals("2024-05-01T20:01:30Z", backend.vastRequests.single()["Originaldatetime"])
        assertEquals("640x360", backend.vastRequests.single()["sz"])
        waitFor("the creativeView ping") { backend.pings.isNotEmpty() }
        // Only creativeView is pinged on display; start is listed in the ad but is not sent.
        assertEquals(listOf("creativeView"), backend.pings.map { it.event })
        assertTrue(adEvents.names.contains("AD_PAUSE_DISPLAY"))

        // The close ping is sent only when flushClosedEvent is called.
        presenter.flushClosedEvent()
        waitFor("the close ping") { backend.pings.size == 2 }
        assertEquals(listOf("creativeView", "close"), backend.pings.map { it.event })

        // The close event is sent once only.
        presenter.flushClosedEvent()
        // The short wait gives a second close ping time to arrive if one were sent.
        Thread.sleep(300)
        assertEquals(2, backend.pings.size)
    }
}
