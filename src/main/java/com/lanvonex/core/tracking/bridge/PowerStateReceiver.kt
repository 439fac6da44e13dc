/*
 * Turns screen, screensaver, active-standby and shutdown broadcasts into an On or Off power state,
 * with its cause, held in a state flow. The state starts as On with cause SHUTDOWN. emitOn and
 * emitOff write only when the direction flips, so the first cause of a run wins. For example,
 * screen off followed by a screensaver start stays Off(SLEEP).
 */
package com.lanvonex.core.tracking.bridge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A broadcast receiver that keeps track of the current power state of the OS.
 */
class PowerStateReceiver(private val context: Context) : BroadcastReceiver(), PowerStateListener {

    /**
     * Because the initial value is On, every On broadcast is ignored until some Off broadcast has
     * arrived.
     */
    private val stateFlow = MutableStateFlow<PowerStateListener.PowerState>(
        PowerStateListener.PowerState.On(PowerStateListener.PowerStateCause.SHUTDOWN)
    )

    /**
     * Repeated Off broadcasts are ignored, so a later cause such as SHUTDOWN does not replace an
     * earlier SLEEP while the state is already Off.
     */
    private fun emitOff(state: PowerStateListener.PowerState.Off) {
        // check if already Off
        if (stateFlow.value is PowerStateListener.PowerState.Off) {
            return
        }
        stateFlow.value = state
    }

    private fun emitOn(state: PowerStateListener.PowerState.On) {
        // check if already On
        if (stateFlow.value is PowerStateListener.PowerState.On) {
            return
        }
        stateFlow.value = state
    }

    /**
     * Actions not listed here fall through the when and leave the state unchanged.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> emitOff(PowerStateListener.PowerState.Off(cause = PowerStateListener.PowerStateCause.SLEEP))
            Intent.ACTION_SCREEN_ON -> emitOn(PowerStateListener.PowerState.On(cause = PowerStateListener.PowerStateCause.SLEEP))
            Intent.ACTION_DREAMING_STARTED -> emitOff(PowerStateListener.PowerState.Off(cause = PowerStateListener.PowerStateCause.SCREENSAVER))
            Intent.ACTION_DREAMING_STOPPED -> emitOn(PowerStateListener.PowerState.On(cause = PowerStateListener.PowerStateCause.SCREENSAVER))
            "com.lanvonex.intent.action.ACTIVE_STANDBY_QUIT" -> emitOn(PowerStateListener.PowerState.On(cause = PowerStateListener.PowerStateCause.RECORDINGSMODE))
            "com.lanvonex.intent.action.ACTIVE_STANDBY_ENTER" -> emitOff(PowerStateListener.PowerState.Off(cause = PowerStateListener.PowerStateCause.RECORDINGSMODE))
            // There is no matching On for shutdown; the state returns to On only on screen-on,
            // dreaming-stopped or active-standby-quit.
            Intent.ACTION_SHUTDOWN -> emitOff(PowerStateListener.PowerState.Off(cause = PowerStateListener.PowerStateCause.SHUTDOWN))
        }
    }

}
