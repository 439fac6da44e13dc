package com.lanvonex.mobile.components.mediaplayer

import app.pin.WatchIntentState

/**
 * Callbacks the player controls use to report closing, watch state changes and refresh requests.
 */
interface PlayerControlCallback {

    fun onClose()

    /**
     * Called when watch intent state is changed.
     *
     * @param watchIntentState the new watch intent state.
     */
    fun onStateChanged(watchIntentState: WatchIntentState)

    /**
     * Asks for the current content to be reloaded.
     */
    fun onRefresh()
}
