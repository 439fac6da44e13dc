/*
 * Tests JalnenixManager against a real MediaRouter that is fed by the Devices provider. The
 * manager, its RouteFilter and the test share one CastPreferences, so saving a route changes both
 * the filtering and the stored device id. Route changes reach the router through the main looper,
 * so idle() runs the pending work before each group of assertions. Routes are looked up by name
 * through refreshRoutes.
 */
package com.lanvonex.jalnenix

import android.content.Context
import android.content.IntentFilter
import android.os.Looper
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouter
import androidx.mediarouter.media.MediaRouter.RouteInfo
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.android.coremodule.util.SimpleTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CastRouteTest {

    /** The network as the router sees it: the TVs and speakers found. */
    class Devices(context: Context) : MediaRouteProvider(context) {
        /**
         * Replaces the whole set of routes. A later publish with fewer routes removes the missing
         * ones from the router.
         */
        fun publish(vararg routes: MediaRouteDescriptor) {
            descriptor = MediaRouteProviderDescriptor.Builder().addRoutes(routes.toList()).build()
        }

        /**
         * A controller that does nothing, enough for the router to select the route.
         */
        override fun onCreateRouteController(routeId: String): RouteController = object : RouteController() {}
    }

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = CastPreferences(context.getSharedPreferences("app", Context.MODE_PRIVATE))
    private val manager = JalnenixManager(prefs, context, SimpleTimer(), AndroidOsProvider(), RouteFilter(prefs), MediaRouterFactory(context))
    private val devices = Devices(context)
    /**
     * Counts onRouteListUpdated calls, so the test can check that listeners heard of a selection.
     */
    private var updates = 0

    /**
     * By default the route is enabled and plays remotely. Its description "<name> is ready" is
     * what getRouteSummary returns once that device is saved.
     */
    private fun device(id: String, name: String, category: String = MediaControlIntent.CATEGORY_REMOTE_PLAYBACK, enabled: Boolean = true) =
        MediaRouteDescriptor.Builder(id, name)
            .setDescription("$name is ready")
            .addControlFilter(IntentFilter().apply { addCategory(category) })
            .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
            .setEnabled(enabled)
            .build()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * single throws if there is no route with that name, or more than one.
     */
    private fun route(name: String): RouteInfo = manager.refreshRoutes()!!.single { it.name == name }

    /**
     * A null list gives an empty set. Comparing sets ignores route order.
     */
    private fun names(routes: List<RouteInfo?>?) = routes.orEmpty().map { it?.name }.toSet()

    @Test
    fun castDevicesAreFilteredAndTheSavedOneIsPreselected() {
        manager.startActiveScan(object : JalnenixManager.RouteListener {
            override fun onRouteListUpdated(routes: List<RouteInfo>?) {
                updates++
            }
            override fun onRouteListChanged(routes: List<RouteInfo>?) {}
        })
        // Routes are refreshed once before the provider exists, so the assertions below depend on
        // later updates.
        manager.refreshRoutes()
        MediaRouter.getInstance(context).addProvider(devices)
        devices.publish(
            device("tv1", "Living room TV"),
            device("tv2", "Bedroom TV"),
            device("radio", "Kitchen radio", category = MediaControlIntent.CATEGORY_LIVE_AUDIO),
            device("off", "Garage TV", enabled = false),
        )
        idle()

        // Only enabled remote-playback devices are offered; the phone itself is not among them.
        assertEquals(setOf("Living room TV", "Bedroom TV"), names(manager.filteredRoutes))
        assertTrue(manager.hasRoutes())
        // With no saved device, the primary route is the phone's default route.
        assertTrue(manager.getPrimaryRoute()!!.isDefault)
        assertTrue(manager.isDefaultRouteActive)
        assertFalse(manager.isPreferredRouteAvailable())

        // Neither the phone nor a device that can't play is kept as the preferred device.
        manager.saveRoute(route("Kitchen radio"))
        manager.saveRoute(manager.refreshRoutes()!!.single { it.isDefault })
        // Neither save stored a device id.
        assertEquals("", prefs.getDeviceId())

        manager.saveRoute(route("Living room TV"))
        assertEquals("Living room TV", manager.selectedDeviceName)
        assertTrue(manager.isPreferredRouteAvailable())
        // The saved device is left out of filteredRoutes, leaving only Bedroom TV.
        assertEquals(setOf("Bedroom TV"), names(manager.filteredRoutes))
        assertEquals("Living room TV is ready", manager.getRouteSummary())

        // Choosing the preselected device casts to it, and the listeners hear of it.
        updates = 0
        manager.selectPreferredRoute()
        idle()
        assertSame(route("Living room TV").id, manager.getPrimaryRoute()!!.id)
        assertFalse(manager.isDefaultRouteActive)
        // updates was reset just before the selection, so only callbacks caused by selecting the
        // route count here.
        assertTrue(updates > 0)

        // Stopping returns playback to the phone.
        manager.selectDefaultRouteIfNeeded()
        idle()
        assertTrue(manager.isDefaultRouteActive)

        // Once the device is gone it is no longer offered as preselected.
        devices.publish(device("tv2", "Bedroom TV"))
        idle()
        assertFalse(manager.isPreferredRouteAvailable())
        assertNull(manager.getRouteSummary())
        assertEquals(setOf("Bedroom TV"), names(manager.filteredRoutes))
    }
}
