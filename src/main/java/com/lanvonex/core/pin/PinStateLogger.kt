package com.lanvonex.core.pin

import app.pin.WatchIntentState
import common.Logger

/**
 * Logs each change of the youth-protection PIN state, old and new.
 */
class PinStateLogger {

    data class Change(val from: WatchIntentState, val to: WatchIntentState)

    fun log(change: Change) {
        Logger.d(TAG, "PIN state ${change.from.javaClass.simpleName} -> ${change.to.javaClass.simpleName}")
    }

    private companion object {
        const val TAG = "PinState"
    }
}
