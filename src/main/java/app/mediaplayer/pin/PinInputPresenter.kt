/*
 * Forwards player PIN callbacks to a PinInputView held between attachView and detachView; with no
 * view attached, every call does nothing. An IntPairState runs the error-and-reset path and hides
 * the dialog before the state itself is shown. Close reports cancellation and refresh reports
 * dismissal.
 */
package app.mediaplayer.pin

import app.config.ViewPresenter
import app.pin.IntPairState
import app.pin.WatchIntentState
import com.lanvonex.mobile.components.mediaplayer.PlayerControlCallback

class PinInputPresenter : PlayerControlCallback, ViewPresenter<PinInputView> {
    private var view: PinInputView? = null

    fun attachView(view: PinInputView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    fun hidePinDialogIfShown() {
        view?.hidePinDialog()
    }

    override fun onClose() {
        view?.onPinCancelled()
    }

    fun showErrorAndReset() {
        view?.showPinError()
        view?.resetPinInput()
    }

    fun showSuccessAndReset() {
        view?.showPinSuccess()
        view?.resetPinInput()
    }

    override fun onStateChanged(pinInputState: WatchIntentState) {
        if (pinInputState is IntPairState) {
            showErrorAndReset()
            hidePinDialogIfShown()
        }
        view?.showPinState(pinInputState)
    }

    override fun onRefresh() {
        view?.onPinDismissed()
    }
}
