/*
 * Drives the cast menu item's icon and visibility from route updates and the coordinator's
 * connection state. Each route callback reruns updateIcon, which picks a static or animated icon
 * controller and shows the connecting, connected or idle look. Each controller owns a timer, so
 * the connecting look holds for a 3000 ms window before the connected look can replace it. Nothing
 * is drawn until setMenuItem has accepted an item.
 */
package com.lanvonex.jalnenix

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.MenuItem
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.mediarouter.media.MediaRouter
import com.lanvonex.android.coremodule.util.PlayServicesChecker
import com.lanvonex.android.coremodule.util.SimpleTimer

@Suppress("MultipleEmitters")
class CastMenuItemController(
    private val castConfig: CastConfig,
    private val castCoordinator: CastCoordinator,
    private val jalnenixManager: JalnenixManager,
    private val resources: Resources,
    private val googlePlayServiceProvider: PlayServicesChecker,
) : JalnenixManager.RouteListener {
    private var menuItem: MenuItem? = null
    /**
     * Only affects visibility; the icon is still updated while hidden.
     */
    private var hidden = false

    fun selectIcon(): CastIconController {
        // The choice is made on every call, so a change in routes can switch between the static
        // and animated controller mid-session.
        return if (castConfig.isStaticIconEnabled && jalnenixManager.hasRoutes()) staticIcon else animatedIcon
    }

    private val animatedIcon = AnimatedCastIcon()
    private val staticIcon = StaticCastIcon()

    private fun updateIcon() {
        if (menuItem == null) return
        val iconController = selectIcon()
        // Connecting is checked first, so it wins even when isCastingOrPlaying is also true.
        when {
            castCoordinator.isConnected -> iconController.showConnectingIcon()
            castCoordinator.isCastingOrPlaying -> iconController.showConnectedIcon()
            else -> iconController.showIdleIcon()
        }
        menuItem?.isVisible = !hidden
    }

    fun show() {
        hidden = false
        updateIcon()
    }

    fun hide() {
        hidden = true
        updateIcon()
    }

    fun register() {
        jalnenixManager.startActiveScan(this)
    }

    fun unregister() {
        jalnenixManager.removeListener(this)
    }

    fun setMenuItem(newMenuItem: MenuItem) {
        // The call returns early when casting is disabled, the item is unchanged or Play Services
        // are unavailable. In that case menuItem keeps its old value.
        if (!castConfig.isCastEnabled || this.menuItem == newMenuItem || !googlePlayServiceProvider.isAvailable()) return
        // Cancels the current controller's timer and animation, so a pending window or alpha pulse
        // does not carry over to the new item.
        selectIcon().reset()
        this.menuItem = newMenuItem
        updateIcon()
    }

    override fun onRouteListUpdated(list: List<MediaRouter.RouteInfo>?) {
        updateIcon()
    }

    override fun onRouteListChanged(routeInfos: List<MediaRouter.RouteInfo>?) {
        updateIcon()
    }

    interface CastIconAnimation {
        fun start()
        fun stop()
    }

    object ActiveCastIconStates : CastIconStates(
        idleState = CastIconState(R.drawable.ic_cast_idle, R.color.cast_icon_default),
        connectingState = CastIconState(R.drawable.ic_cast_connecting, R.color.cast_icon_default),
        connectedState = CastIconState(R.drawable.ic_cast_connected, R.color.cast_icon_default),
    )

    /**
     * Every state uses the same animated drawable; only the connected state differs, by its color.
     */
    object IdleCastIconStates : CastIconStates(
        idleState = CastIconState(R.drawable.ic_cast_animated, R.color.cast_icon_default),
        connectingState = CastIconState(R.drawable.ic_cast_animated, R.color.cast_icon_default),
        connectedState = CastIconState(R.drawable.ic_cast_animated, R.color.cast_icon_active),
    )

    open class CastIconStates(
        val idleState: CastIconState,
        val connectingState: CastIconState,
        val connectedState: CastIconState,
    )

    @Suppress("DataClassShouldBeImmutable")
    data class CastIconState(
        @DrawableRes val iconResId: Int,
        @ColorRes val iconColorResId: Int,
    )

    // Pulses the alpha of the menu item icon while connecting.
    inner class AnimatedCastIcon : CastIconController(IdleCastIconStates) {
        /**
         * Alpha swings between 255 and 100 over 400 ms and reverses endlessly until it is
         * cancelled.
         */
        private val animator = ValueAnimator().apply {
            val opaque = 255
            val translucent = 100
            setIntValues(opaque, translucent)
            duration = 400
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

        @SuppressLint("Range")
        override fun createAnimation(): CastIconAnimation = object : CastIconAnimation {
            override fun start() {
                animator.apply {
                    // The animator is shared across createAnimation calls, so listeners are
                    // cleared first to keep repeated starts from stacking them.
                    removeAllUpdateListeners()
                    addUpdateListener {
                        menuItem?.icon?.run { alpha = it.animatedValue as Int }
                    }
                    start()
                }
            }

            override fun stop() {
                animator.cancel()
            }
        }
    }

    inner class StaticCastIcon : CastIconController(ActiveCastIconStates) {
        override fun createAnimation(): CastIconAnimation = object : CastIconAnimation {
            override fun start() {
                // Static icons are not animated
            }

            override fun stop() {
                // Static icons are not animated
            }
        }
    }

    abstract inner class CastIconController(
        val castIcon: CastIconStates,
    ) {
        private val timer = SimpleTimer()

        abstract fun createAnimation(): CastIconAnimation

        fun showIdleIcon() {
            timer.cancel()
            createAnimation().stop()
            menuItem?.let {
                setMenuItemIcon(it, resources, castIcon.idleState)
            }
        }

        fun showConnectingIcon() {
            // While the timer runs, repeated connecting calls do nothing, so the pulse is not
            // restarted on every route update.
            if (timer.isRunning()) return
            menuItem?.let {
                setMenuItemIcon(it, resources, castIcon.connectingState)
            }
            createAnimation().start()
            // When the delay ends, the callback moves to the connected look only if the
            // coordinator reports casting or playing.
            timer.start(TIMER_DELAY_TIME_MS) {
                if (castCoordinator.isCastingOrPlaying) {
                    showConnectedIcon()
                }
            }
        }

        fun showConnectedIcon() {
            // Blocked while the connecting timer runs, so the connecting look holds for that
            // window.
            if (timer.isRunning()) return
            createAnimation().stop()
            menuItem?.let {
                setMenuItemIcon(it, resources, castIcon.connectedState)
            }
        }

        open fun reset() {
            timer.cancel()
            createAnimation().stop()
        }
    }

    companion object {
        private const val TIMER_DELAY_TIME_MS = 3000L
    }
}
