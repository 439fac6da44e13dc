package drawer2

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

abstract class DrawerStateListener : DrawerLayout.DrawerListener {

    private val stateHistory = mutableListOf<Int>()

    final override fun onDrawerClosed(drawerView: View) {
        // not relevant
    }

    final override fun onDrawerOpened(drawerView: View) {
        // not relevant
    }

    /**
     * Only offsets exactly 1f or 0f matter. History builds up between returns to 0, so dragging
     * seen anywhere since then decides which callback runs at 1f.
     */
    final override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        when (slideOffset) {
            1f ->
                if (stateHistory.contains(DrawerLayout.STATE_DRAGGING)) {
                    onFullyOpened()
                } else {
                    onFullyClosed()
                }

            0f ->
                stateHistory.clear()
        }
    }

    /**
     * Every state change is recorded, including repeats.
     */
    override fun onDrawerStateChanged(newState: Int) {
        stateHistory += newState
    }

    /**
     * Called when the drawer reaches its fully open offset after having been dragged.
     */
    abstract fun onFullyOpened()

    /**
     * Called when the drawer reaches its fully open offset without having been dragged.
     */
    abstract fun onFullyClosed()
}
