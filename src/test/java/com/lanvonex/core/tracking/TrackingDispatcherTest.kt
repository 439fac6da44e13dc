/*
 * Checks that TrackingDispatcher hands each tracked action to every listener in its set, and that
 * a Braze listener logs some events only for tenants whose config enables Braze. Two
 * BrazeTrackingListeners are built over tenant configs that differ only in the braze value. Each
 * has its own BrazeClient subclass that records event names in a list instead of sending them, so
 * the two lists can be compared.
 */
package com.lanvonex.core.tracking

import android.content.Context
import app.config.AppPreferences
import app.config.ExternalLinkTenantConfig
import app.evsano.EvsaNoManager
import config.ConfigStorage
import config2.ConfigValues
import environment.EnvironmentProvider
import featureflags.FeatureFlagManager
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uuid.DeviceIdProvider
import uuid.RandomUuidGenerator

@RunWith(RobolectricTestRunner::class)
class TrackingDispatcherTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds an implementation of interface T whose every method returns null, for collaborators
     * whose results this test does not use; it works only for interface types.
     */
    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Records each custom event name in call order; logged is what the assertions compare.
     */
    private class BrazeEvents(context: Context) : BrazeClient(context) {
        val logged = mutableListOf<String>()
        override fun logCustomEvent(eventName: String) {
            logged += eventName
        }
    }

    private fun brazeListener(tenantConfig: String, braze: BrazeClient): BrazeTrackingListener {
        // Both listeners use the same "app" shared preferences; only the saved tenant config
        // differs between them.
        val appPrefs = AppPreferences(context.getSharedPreferences("app", Context.MODE_PRIVATE), EnvironmentProvider(),
            DeviceIdProvider("app", "", RandomUuidGenerator()), nothing<ConfigValues>())
        val storage = ConfigStorage(context).apply { saveConfig(tenantConfig) }
        val variant = ExternalLinkTenantConfig(appPrefs, storage)
        return BrazeTrackingListener(braze, TrackingValues(nothing<EvsaNoManager>(), FeatureFlagManager(emptyList()), appPrefs), variant)
    }

    @Test
    fun trackedEventsReachEveryListenerAndOnlyBrazeEnabledTenantsReportThem() {
        val enabled = BrazeEvents(context)
        val disabled = BrazeEvents(context)
        val dispatcher = TrackingDispatcher(setOf(
            brazeListener("""{"app":{"braze":{"value":true}}}""", enabled),
            brazeListener("""{"app":{"braze":{"value":false}}}""", disabled),
        ))

        // Mapping as asserted below: WATCH with LIVE gives watch_live, RECORDINGS with SET gives
        // recording_set, and SET with LIVE gives no event.
        dispatcher.trackAction(Tracking.Screen.OSD, null, Tracking.ActionEvents.WATCH, Tracking.PlaybackEvents.LIVE, null)
        dispatcher.trackAction(Tracking.Screen.OSD, null, Tracking.ActionEvents.RECORDINGS, Tracking.PlaybackEvents.SET, null)
        dispatcher.trackAction(Tracking.Screen.OSD, null, Tracking.ActionEvents.SET, Tracking.PlaybackEvents.LIVE, null)
        // The action tracked between setPaused(true) and setPaused(false) yields no logged event
        // in either list.
        dispatcher.setPaused(true)
        dispatcher.trackAction(Tracking.Screen.OSD, null, Tracking.ActionEvents.WATCH, Tracking.PlaybackEvents.REPLAY, null)
        dispatcher.setPaused(false)
        // untrackProgram with true yields auto_renew_changed, which even the Braze-disabled tenant
        // logs, so this event does not depend on the tenant switch.
        dispatcher.untrackProgram(null, true)

        assertEquals(listOf("watch_live", "recording_set", "auto_renew_changed"), enabled.logged)
        assertEquals(listOf("auto_renew_changed"), disabled.logged)
    }
}
