/*
 * Display operations that PinInputPresenter calls on whichever view is attached to it.
 */
package app.mediaplayer.pin

import app.pin.WatchIntentState

interface PinInputView {
    fun showPinState(pinInputState: WatchIntentState)

    fun showPinError()

    fun showPinSuccess()

    fun showPinLoading()

    fun hidePinDialog()

    fun resetPinInput()

    fun onPinDismissed()

    fun onPinCancelled()
}
