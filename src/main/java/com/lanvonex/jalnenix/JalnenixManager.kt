/*
 * Wraps an AndroidX MediaRouter that discovers remote-playback routes, caches its route list and
 * selected route, and pushes copies of that list to registered RouteListeners. The router,
 * selector and callback are created lazily on the first getRouter call. After that, every
 * MediaRouter.Callback event goes through updateRoutes, which refreshes the cache and notifies
 * listeners. startActiveScan registers a listener and switches the callback to active scanning,
 * which a timer later turns back to discovery; removing the last listener detaches the callback.
 * The chosen device's name and id are kept in CastPreferences so that selectPreferredRoute can
 * select that device again.
 */
package com.lanvonex.jalnenix

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.mediarouter.media.MediaControlIntent.CATEGORY_REMOTE_PLAYBACK
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import androidx.mediarouter.media.MediaRouter.ProviderInfo
import androidx.mediarouter.media.MediaRouter.RouteInfo
import app.jalnenix.route.JalnenixDialogFragment
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.android.coremodule.util.SimpleTimer
import common.Logger
import java.util.concurrent.CopyOnWriteArraySet

class JalnenixManager constructor(
    private val castPrefs: CastPreferences,
    private val context: Context,
    private val endActiveScan: SimpleTimer,
    private val androidOSProvider: AndroidOsProvider,
    private val routeFilter: RouteFilter,
    private val mediaRouteFactory: MediaRouterFactory
) {

    /**
     * Both methods receive a fresh mutable copy of the cached list, or null when the cache is
     * null.
     */
    interface RouteListener {
        fun onRouteListUpdated(routes: List<RouteInfo>?)
        fun onRouteListChanged(routes: List<RouteInfo>?)
    }

    //region variables
    private var router: MediaRouter? = null
    /**
     * A non-null selector is what lets setActiveScan register a new callback.
     */
    private var routeSelector: MediaRouteSelector? = null
    /**
     * The callback currently registered with the router; null means none is registered.
     */
    private var routeCallback: RouteCallback? = null
    /**
     * Written by updateRoutes and selectPreferredRoute, and read by the selection properties.
     */
    private var selectedRoute: RouteInfo? = null
    /**
     * Starts empty, and becomes null if refreshRoutes runs while no router exists.
     */
    private var routes: List<RouteInfo>? = ArrayList()
    /**
     * CopyOnWriteArraySet lets listeners be added or removed while a notify loop iterates, and it
     * ignores duplicate listeners.
     */
    private val listeners: MutableSet<RouteListener> = CopyOnWriteArraySet()
    //endregion

    //region properties
    private fun getRouter(): MediaRouter? {
        if (router == null) {
            ensureRouterInitialized()
        }
        return router
    }

    val routeList: List<RouteInfo?>?
        get() = routes

    val filteredRoutes: List<RouteInfo?>?
        get() = if (routes != null) routeFilter.filterList(routes!!) else null

    //endregion
    //region internal functions
    private fun updateRoutes(router: MediaRouter) {
        routes = router.routes
        notifyRoutesSnapshot()

        if (selectedRoute == null || !isRouteSelected(selectedRoute!!.id)) {
            selectedRoute = findSelectedRoute()
            notifyRoutesChanged()
        }
    }

    /**
     * A linear scan that returns the first route whose id equals the given one.
     */
    private fun findRouteById(routes: List<RouteInfo?>?, id: String?): RouteInfo? {
        if (routes != null) {
            for (route in routes) {
                if (route?.id == id) {
                    return route
                }
            }
        }
        return null
    }

    /**
     * A selected Bluetooth route is reported as the router's default route, so Bluetooth output
     * counts as the default route everywhere this is used.
     */
    private fun findSelectedRoute(): RouteInfo? {
        val router = getRouter()
        if (router != null) {
            val selectedRoute = router.selectedRoute
            if (selectedRoute != null) {
                return if (!selectedRoute.isBluetooth) {
                    selectedRoute
                } else {
                    router.defaultRoute
                }
            }
        }

        return null
    }

    //endregion
    //region creation of the components
    private fun ensureRouterInitialized() {
        if (router == null) {
            router = mediaRouteFactory.create()
        }
        if (routeSelector == null) {
            routeSelector = MediaRouteSelector.Builder()
                .addControlCategory(CATEGORY_REMOTE_PLAYBACK)
                .build()
        }
        if (routeCallback == null) {
            routeCallback = RouteCallback()
            router?.addCallback(
                routeSelector!!, routeCallback!!,
                MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY
            )
        }
    }

    /**
     * A null or empty id gives false. Matching uses the cached list, so the result reflects the
     * last update rather than the router's live routes.
     */
    private fun hasRouteWithId(preferredDeviceId: String?): Boolean {
        if (TextUtils.isEmpty(preferredDeviceId)) {
            return false
        } else {
            val routeList = routeList
            if (routeList != null) {
                for (route in routeList) {
                    if (TextUtils.equals(route?.id, preferredDeviceId)) {
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Returns false before the router exists, without creating it. Otherwise it compares against
     * findSelectedRoute, so while a Bluetooth route is selected only the default route's id
     * matches.
     */
    private fun isRouteSelected(routeId: String?): Boolean {
        if (router == null) {
            return false
        }
        return if (TextUtils.isEmpty(routeId)) {
            false
        } else {
            TextUtils.equals(findSelectedRoute()?.id, routeId)
        }
    }

    /**
     * Each listener gets its own copy, so a listener that changes its list affects neither the
     * other listeners nor the cache.
     */
    private fun notifyRoutesSnapshot() {
        for (delegate in listeners) {
            delegate.onRouteListUpdated(routes?.toMutableList())
        }
    }

    private fun notifyRoutesChanged() {
        for (delegate in listeners) {
            delegate.onRouteListChanged(routes?.toMutableList())
        }
    }

    //endregion
    //region callback
    fun removeListener(listener: RouteListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            removeRouteCallback()
        }
    }

    /**
     * Clearing routeCallback lets setActiveScan and ensureRouterInitialized create a new one.
     */
    private fun removeRouteCallback() {
        if (router != null && routeCallback != null) {
            router?.removeCallback(routeCallback!!)
            routeCallback = null
        }
    }

    //endregion
    //region public methods
    fun saveRoute(routeInfo: RouteInfo) {
        if (routeFilter.shouldIgnore(routeInfo)) {
            return
        }
        castPrefs.setDeviceName(routeInfo.name)
        castPrefs.setDeviceId(routeInfo.id)
    }

    /**
     * Swaps in a new callback instead of changing the flags of the old one. Before
     * ensureRouterInitialized has run routeSelector is null, so the call then only logs and
     * removes the callback.
     */
    fun setActiveScan(activeScan: Boolean) {
        Logger.d(
            TAG, (if (activeScan) "started" else "stopped") +
                " active scan for cast devices"
        )
        removeRouteCallback()
        if (routeSelector != null) {
            routeCallback = RouteCallback()
            getRouter()?.addCallback(
                routeSelector!!, routeCallback!!,
                if (activeScan)
                    MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN
                else
                    MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY
            )
        }
    }

    fun openCastDialog(context: Context) {
        JalnenixDialogFragment.newInstance().showDialog(context)
    }


    /**
     * Looks only in the cached list; if the saved id is absent, nothing is selected and the cache
     * is unchanged.
     */
    fun selectPreferredRoute() {
        val route = findRouteById(routeList, castPrefs.getDeviceId()) ?: return
        selectedRoute = route
        getRouter()?.selectRoute(route)
    }

    /**
     * Because isDefaultRouteActive treats a selected Bluetooth route as the default, such a route
     * stays selected.
     */
    fun selectDefaultRouteIfNeeded() {
        if (!isDefaultRouteActive) {
            getRouter()?.selectRoute(getRouter()!!.defaultRoute)
        }
    }

    /**
     * Scanning is switched on before the listener is added.
     */
    fun startActiveScan(listener: RouteListener) {
        setActiveScan(true)

        // turn off active scan after some time
        endActiveScan.start(25000) {
            if (listeners.isNotEmpty()) {
                setActiveScan(false)
            }
        }

        // listeners
        listeners.add(listener)
    }

    //endregion
    //region properties
    fun getPrimaryRoute(): RouteInfo? {
        // Gives null when the cached list is null.
        return if (routeList == null) null else routeFilter.primaryRoute(routeList!!)
    }


    fun getRouteSummary(): String? {
        return if (routeList != null) routeFilter.summary(routeList!!) else null
    }

    /**
     * Comes from the preferences, not the router; a null or empty saved name becomes the localized
     * unknown-device string.
     */
    val selectedDeviceName: String
        get() {
            val name = castPrefs.getDeviceName()
            return if (TextUtils.isEmpty(name)) {
                context.resources.getString(R.string.device_name_unknown)
            } else name as String
        }

    /**
     * Reads the live list without notifying listeners, and may create the router. If no router
     * exists the cache becomes null.
     */
    fun refreshRoutes(): List<RouteInfo>? {
        routes = getRouter()?.routes
        return routes
    }

    /**
     * True only for a selected, non-default route that is still connecting.
     */
    val isConnectingToCast: Boolean
        get() = (selectedRoute != null
                && !selectedRoute!!.isDefault
                && selectedRoute!!.isConnecting && selectedRoute!!.isSelected)
    val isDefaultRouteSelected: Boolean
        get() = if (selectedRoute != null) selectedRoute!!.isDefault else false

    /**
     * Both ids are null when no router exists, and that case also counts as active. A selected
     * Bluetooth route maps to the default route here, so it also gives true.
     */
    val isDefaultRouteActive: Boolean
        get() {
            val selectedRouteId = if (findSelectedRoute() != null) findSelectedRoute()!!.id else null
            val defaultRouteId = if (getRouter() != null) getRouter()!!.defaultRoute.id else null
            return selectedRouteId == defaultRouteId //Note: if this is null, then the default is active
        }

    fun isLollipopOrLater(): Boolean {
        return androidOSProvider.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)
    }

    /**
     * Gives false when the cached list is null.
     */
    fun hasRoutes(): Boolean {
        return if (routeList != null) routeFilter.applyFilter(routeList!!).isNotEmpty() else false
    }

    fun hasNoRoutes(): Boolean {
        return routeFilter.isEmpty(routeList)
    }

    /**
     * Resends onRouteListChanged with the cached list without reading the router again.
     */
    fun refreshListeners() {
        notifyRoutesChanged()
    }

    fun isPreferredRouteAvailable(): Boolean {
        return hasRouteWithId(castPrefs.getDeviceId())
    }

    //endregion
    //region callback
    inner class RouteCallback : MediaRouter.Callback() {
        private fun updateRoutes(router: MediaRouter) {
            this@JalnenixManager.updateRoutes(router)
        }

        override fun onProviderAdded(router: MediaRouter, provider: ProviderInfo) {
            super.onProviderAdded(router, provider)
            updateRoutes(router)
        }

        override fun onProviderChanged(router: MediaRouter, provider: ProviderInfo) {
            super.onProviderChanged(router, provider)
            updateRoutes(router)
        }

        override fun onProviderRemoved(router: MediaRouter, provider: ProviderInfo) {
            super.onProviderRemoved(router, provider)
            updateRoutes(router)
        }

        override fun onRouteAdded(router: MediaRouter, route: RouteInfo) {
            super.onRouteAdded(router, route)
            updateRoutes(router)
        }

        /**
         * For a selected route an extra onRouteListChanged goes out, so listeners see changes such
         * as connecting state even when updateRoutes left the selection as it was.
         */
        override fun onRouteChanged(router: MediaRouter, route: RouteInfo) {
            super.onRouteChanged(router, route)
            updateRoutes(router)
            if (route.isSelected) {
                notifyRoutesChanged()
            }
        }

        override fun onRoutePresentationDisplayChanged(
            router: MediaRouter,
            route: RouteInfo
        ) {
            super.onRoutePresentationDisplayChanged(router, route)
            updateRoutes(router)
        }

        override fun onRouteRemoved(router: MediaRouter, route: RouteInfo) {
            super.onRouteRemoved(router, route)
            updateRoutes(router)
        }

        /**
         * Unlike the other overrides, this one does not call super.
         */
        override fun onRouteSelected(router: MediaRouter, route: RouteInfo, reason: Int) {
            updateRoutes(router)
        }

        override fun onRouteUnselected(router: MediaRouter, route: RouteInfo, reason: Int) {
            super.onRouteUnselected(router, route, reason)
            updateRoutes(router)
        }
    }
    //endregion

    companion object {
        private const val TAG = "JalnenixManager"
    }
}
