package cast

import app.pin.WatchIntentState

/**
 * What the player asks of the cast controller bar while casting.
 */
interface CastControllerApi {
    fun showCastDialog()

    fun hideControls()

    fun showControls()

    fun onPlaybackStarted()

    fun showProgress()

    fun hideProgress()

    fun resetState()

    fun handlePinInputState(pinInputState: WatchIntentState)
}
