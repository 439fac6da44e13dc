/*
 * Answers cast visibility and start questions by combining the manager's route state with the
 * player wrapper. A local suspended flag gates isCastActive, shouldShowCast and shouldStartCast.
 * suspend, resume and restart flip that flag and refresh the manager's listeners; suspend also
 * falls back to the default route, and restart selects the preferred one.
 */
package com.lanvonex.jalnenix

import app.ui.callbacks.CastPlayerControlWrapper

class CastCoordinator(
    private val jalneNixManager: JalnenixManager,
    private val castPlayerControlWrapper: CastPlayerControlWrapper,
) {
    private var suspended = false

    val isConnected: Boolean
        get() = jalneNixManager.isConnectingToCast

    val isCasting: Boolean
        get() {
            return isCastActive
        }

    val isCastingOrPlaying: Boolean
        get() = isManagerIdle || isPlaybackActive

    val isNotCasting: Boolean
        get() = !jalneNixManager.isDefaultRouteActive

    /**
     * isCastingOrPlaying is true whenever the default route is not active, so any non-default
     * route shows cast unless suspended.
     */
    val shouldShowCast: Boolean
        get() = !suspended && (isCasting || isCastingOrPlaying)

    val hasRoutes: Boolean
        get() {
            val list = jalneNixManager.routeList
            return list != null && list.isNotEmpty()
        }

    fun shouldStartCast(
        hasNewRoute: Boolean,
        hasNewSession: Boolean,
        forceStart: Boolean,
    ): Boolean {
        // Because && binds tighter than ||, an active cast is enough on its own. A non-default
        // route also needs a new route, a new session or a forced start.
        return !suspended && (
            isCasting ||
                isManagerIdle &&
                (hasNewRoute || hasNewSession || forceStart)
            )
    }

    val isCastActive: Boolean
        get() = !suspended && castPlayerControlWrapper.isAvailable()

    val isPlaybackActive: Boolean
        get() = castPlayerControlWrapper.isPlaybackInProgress()

    private val isManagerIdle: Boolean
        get() = !jalneNixManager.isDefaultRouteActive

    fun resume() {
        suspended = false
        jalneNixManager.refreshListeners()
    }

    fun refreshRoutes() {
        jalneNixManager.refreshListeners()
    }

    fun restart() {
        suspended = false
        jalneNixManager.refreshListeners()
        jalneNixManager.selectPreferredRoute()
    }

    fun suspend() {
        suspended = true
        jalneNixManager.selectDefaultRouteIfNeeded()
        jalneNixManager.refreshListeners()
    }
}
