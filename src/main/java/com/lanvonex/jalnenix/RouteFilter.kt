package com.lanvonex.jalnenix

import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouter.RouteInfo

/**
 * Sorts the router's routes into cast devices and the rest, and picks out the device saved in the
 * cast preferences.
 */
class RouteFilter(private val castPrefs: CastPreferences) {

    /**
     * Routes that can't be cast to: the phone itself, Bluetooth audio, disabled routes and routes
     * without remote playback.
     */
    fun shouldIgnore(route: RouteInfo?): Boolean {
        return route == null ||
            route.isDefault ||
            route.isBluetooth ||
            !route.isEnabled ||
            !route.supportsControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
    }

    /**
     * The cast devices among the routes.
     */
    fun applyFilter(routes: List<RouteInfo?>): List<RouteInfo> {
        return routes.filterNotNull().filterNot { shouldIgnore(it) }
    }

    /**
     * The cast devices to list for choosing: every one but the saved device, which is offered on
     * its own.
     */
    fun filterList(routes: List<RouteInfo?>): List<RouteInfo?> {
        val savedId = castPrefs.getDeviceId()
        return applyFilter(routes).filter { it.id != savedId }
    }

    /**
     * What the picker reads through JalnenixManager.hasNoRoutes: whether the saved device is among
     * the cast devices. Without it, the picker shows the saved device's row as unavailable.
     */
    fun isEmpty(routes: List<RouteInfo?>?): Boolean {
        val savedId = castPrefs.getDeviceId()
        return routes != null && applyFilter(routes).any { it.id == savedId }
    }

    /**
     * The route playing now: the selected one, or null when the router reports none.
     */
    fun primaryRoute(routes: List<RouteInfo?>): RouteInfo? {
        return routes.firstOrNull { it != null && it.isSelected }
    }

    /**
     * What the saved device reports about itself, or null while it is not found.
     */
    fun summary(routes: List<RouteInfo?>): String? {
        val savedId = castPrefs.getDeviceId()
        return applyFilter(routes).firstOrNull { it.id == savedId }?.description
    }
}
