/*
 * Drives a parental PIN prompt on a PinView from WatchIntentState values. applyPinState records
 * the state, sets the shared pinLocked flag and dispatches to one of four outcomes: PIN input with
 * remaining tries, a blocked countdown, a scheduled prompt or a configuration error. Two timers
 * call back into the presenter. The required timer invokes it as a function to raise the prompt,
 * and the blocked timer drives onTick and onFinish. attach replays the current state onto a newly
 * attached view, and most methods do nothing while no view is attached. Completed PINs go back to
 * the PlayerCallbacks listener.
 */
package app.pin

import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.annotation.VisibleForTesting
import common.Logger
import com.lanvonex.android.coremodule.util.AlexaDetector
import com.lanvonex.android.coremodule.util.CountdownTimer
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.pin.PinStateLogger
import com.lanvonex.pin.data.PinBlockedTimer
import ei.PinView
import callbacks.PlayerCallbacks
import tracker.ZTracker
import app.platform.StringProvider
import app.tracking.events.ParentalPinEvents
import app.tracking.events.ParentalPinRequestEvent
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.format.PeriodFormatterBuilder
import app.config.PluralIds
import app.config.StringIds

class PinPresenter(
    private val pinRequiredTimer: SimpleTimer,
    private val pinBlockedTimer: PinBlockedTimer,
    private val stringProvider: StringProvider,
    private val amazonLibraryCheck: AlexaDetector,
    private val zTracker: ZTracker,
    private val logPinStateChangesUseCase: PinStateLogger
) : CountdownTimer.TimerListener, () -> Unit {

    private var view: PinView? = null
    private var listener: PlayerCallbacks? = null
    /**
     * -1 means no attempt count is known, and 0 means blocked; handleKeyEvent checks for 0 before
     * opening the keyboard.
     */
    private var attemptsLeft = -1
    private var pinState: WatchIntentState = Initial
    /**
     * Prints minutes and seconds with two digits each, so 65000 ms formats as "01:05".
     */
    private val periodFormatter by lazy {
        PeriodFormatterBuilder()
            .minimumPrintedDigits(2)
            .printZeroAlways()
            .appendMinutes()
            .appendSeparator(":")
            .minimumPrintedDigits(2)
            .printZeroAlways()
            .appendSeconds()
            .toFormatter()
    }

    /**
     * Stops both timers so that neither callback fires after the prompt has changed.
     */
    private fun stopTimers() {
        pinRequiredTimer.cancel()
        pinBlockedTimer.stop()
    }

    private fun showPinInput() {
        val pinView = view ?: return
        trackPinPrompt()
        pinView.clearPinFields()
        pinView.setPinBlockedViewsVisible(false)
        pinView.setPinInputFieldsVisible(true)
        pinView.setForgotPinViewVisible(true)
        pinView.setPinHeadingText(stringProvider.getString(StringIds.parentalPinPromptTitle))
        pinView.setContentText(stringProvider.getString(StringIds.youthPinRequestHint), false)
        pinView.clearPinFields()
        pinView.show()
        pinView.dismissErrors()
    }

    /**
     * Returns true after focusing the first empty field. It returns false only when all four
     * fields are filled, which is the case submitPin acts on.
     */
    private fun validatePinFields(inputField1: String, inputField2: String, inputField3: String, inputField4: String): Boolean {
        when {
            inputField1.isEmpty() -> view?.focusPinField(0)
            inputField2.isEmpty() -> view?.focusPinField(1)
            inputField3.isEmpty() -> view?.focusPinField(2)
            inputField4.isEmpty() -> view?.focusPinField(3)
            else -> return false
        }
        return true
    }

    private fun resetPinInput() {
        stopTimers()
        view?.dismissAlertDialog()
    }

    private fun showPinConfigurationError() {
        resetPinInput()
        val pinView = view ?: return
        val errorMessage = stringProvider.getString(StringIds.pinConfigurationError)
        pinView.showConfigurationError(errorMessage)
    }

    /**
     * first is an absolute block-end time in milliseconds compared with the current clock, and
     * second is the full block duration used by onTick.
     */
    private fun showPinBlocked(pinInputState: LongPairState) {
        resetPinInput()
        attemptsLeft = 0
        val pinBlockedUntilTime = pinInputState.first
        val clock = getClock().millis
        val timeout = pinInputState.second
        // For example, a block ending 90000 ms from now leaves 90000 ms, which is shown as
        // "01:30".
        val millis = pinBlockedUntilTime - clock
        view?.run {
            onPinBlockedDismissed()
            setPinInputFieldsVisible(false)
            setPinBlockedViewsVisible(true)
            setForgotPinViewVisible(false)
            setPinHeadingText(stringProvider.getString(StringIds.youthPinBlocked))
            setContentText(stringProvider.getString(StringIds.youthPinBlockedTime, formatDuration(millis)), false)
            hideKeyboard()
            show()
        }

        pinBlockedTimer.duration = timeout
        // Repeats every second from the remaining time. onTick refreshes the text and progress,
        // and onFinish reopens input.
        pinBlockedTimer.startRepeating(millis, DateUtils.SECOND_IN_MILLIS, this)
    }

    private fun showPinAttempt(pinInputState: IntPairState) {
        resetPinInput()
        clearInputFields()
        // second is the number of tries left, and first is the block length in minutes that is
        // shown when one try remains.
        attemptsLeft = pinInputState.second
        showPinInput()
        listener?.onPlaybackStopped()
        // With more than three tries left, the remaining-tries message and the warnings are
        // skipped.
        if (attemptsLeft > 3) return
        val attemptsMessage = stringProvider.getString(StringIds.pinTriesRemaining, attemptsLeft)
        view?.setContentText(attemptsMessage, true)
        when (attemptsLeft) {
            1 -> {
                // 0 falls back to 10
                var minutes = pinInputState.first
                if (minutes == 0) {
                    minutes = 10
                }
                view?.showErrorWithRetry(stringProvider.getQuantityString(PluralIds.pinBlockMinutes, minutes, minutes))
            }
            2 -> view?.showErrorWithRetry(stringProvider.getString(StringIds.firstWrongPinAttempt))
        }
    }

    /**
     * The delay is first minus the lead in second. For example, 30000 and 5000 start the timer
     * with 25000 and log "25s". A negative first schedules nothing.
     */
    private fun schedulePinRequired(pinInputState: LongPairLeadState) {
        pinRequiredTimer.cancel()
        val requiredAtUtc = pinInputState.first
        if (requiredAtUtc < 0) return
        val leadMs = pinInputState.second
        val scheduleIn = requiredAtUtc - leadMs
        if (scheduleIn <= 0) {
            // If the lead already covers the wait, the prompt opens at once with three tries,
            // reusing the intent of the state just stored.
            showPinAttempt(IntPairState(0, 3, pinState.intent!!))
        } else {
            pinRequiredTimer.start(scheduleIn, this)
            Logger.d(logTag, "Pin scheduled in ${scheduleIn / 1000}s.")
        }
    }

    fun setListener(listener: PlayerCallbacks?) {
        this.listener = listener
    }

    override fun onTick(millisUntilFinish: Long) {
        view?.setContentText(stringProvider.getString(StringIds.youthPinBlockedTime, formatDuration(millisUntilFinish)), false)
        // progress in per mille of the blocked duration
        val progressValue = ((millisUntilFinish * 1000) / pinBlockedTimer.duration.toLong()).toInt()
        view?.setBlockedProgress(progressValue)
    }

    @JvmOverloads
    fun applyPinState(pinInputState: WatchIntentState = pinState) {
        // Logs before overwriting so that both the old and new states are recorded.
        logPinStateChangesUseCase.log(PinStateLogger.Change(pinState, pinInputState))
        pinState = pinInputState
        // Only the attempt and blocked states count as locked. The flag lives in the companion and
        // is shared by every instance.
        pinLocked = pinInputState is LongPairState || pinInputState is IntPairState
        when (pinInputState) {
            is IntPairState -> {
                // The blocked event is tracked whenever the tries value is 3 or more, before the
                // prompt is shown.
                if (pinInputState.second >= 3) {
                    trackPinBlocked()
                }
                showPinAttempt(pinInputState)
            }
            is LongPairState -> showPinBlocked(pinInputState)
            is LongPairLeadState -> schedulePinRequired(pinInputState)
            is WithIntent -> showPinConfigurationError()
            // Initial leaves the view as it is.
            Initial -> Unit
        }
    }

    /**
     * The stored state is replayed so that a re-attached view shows the current prompt. Input mode
     * 2 is used when Alexa is available, and 1 otherwise.
     */
    fun attach(view: PinView) {
        this.view = view
        applyPinState(pinState)
        view.setPinInputMode(if (amazonLibraryCheck.isAlexaAvailable()) 2 else 1)
    }

    fun clearInputFields() {
        view?.clearPinFields()
    }

    fun detachView() {
        view = null
    }

    fun isPinVisible(): Boolean = view?.isShown() ?: false

    /**
     * This is the callback that pinRequiredTimer receives through start.
     */
    override fun invoke() {
        onPinRequired()
    }

    @VisibleForTesting
    fun getClock(): DateTime = DateTime()

    fun onPinRequired() {
        if (view == null) {
            return
        }
        showPinInput()
        listener?.onPlaybackStopped()
    }

    @VisibleForTesting
    fun trackPinPrompt() {
        zTracker.track(ParentalPinEvents.PinPrompt)
    }

    /**
     * The block has ended, so the attempt count is reset to unknown and input is shown again.
     */
    override fun onFinish() {
        if (view == null) {
            return
        }
        attemptsLeft = -1
        showPinInput()
    }

    fun hidePin() {
        stopTimers()
        view?.run {
            hideKeyboard()
            hide()
        }
    }

    fun handleKeyEvent(view: View?, inputField: Int, keyCode: Int, event: KeyEvent?): Boolean {
        val pinView = this.view ?: return false

        // DPAD center opens the keyboard unless the PIN is blocked
        return if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && attemptsLeft != 0) {
            pinView.showKeyboard()
            true
        } else {
            // A delete key pressed on an empty field moves focus back one field. The first field,
            // or an unknown index, returns false.
            val editText = view as EditText?
            if (editText != null && editText.hasFocus() && keyCode == KeyEvent.KEYCODE_DEL && event != null &&
                event.action == KeyEvent.ACTION_DOWN && editText.text.toString().isEmpty()
            ) {
                when (inputField) {
                    1 -> pinView.focusPinField(0)
                    2 -> pinView.focusPinField(1)
                    3 -> pinView.focusPinField(2)
                    else -> return false
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * The four digits are joined into one string and sent only when every field is filled.
     */
    fun submitPin(inputField1: String, inputField2: String, inputField3: String, inputField4: String) {
        if (!validatePinFields(inputField1, inputField2, inputField3, inputField4)) {
            view?.hideKeyboard()
            listener?.onYouthProtectionPinEntered(inputField1 + inputField2 + inputField3 + inputField4)
        }
    }

    fun showKeyboard() {
        view?.onPinPromptShown()
        view?.showKeyboard()
    }

    fun requestPinFocus() {
        view?.focusFirstPinField()
    }

    fun updatePinVisibility(visible: Boolean) {
        if (!visible) {
            view?.hideKeyboard()
        }
    }

    /**
     * Clears timers and state without logging, touching the view or changing pinLocked.
     */
    fun reset() {
        pinBlockedTimer.stop()
        pinRequiredTimer.cancel()
        attemptsLeft = -1
        pinState = Initial
    }

    private fun formatDuration(durationInMillis: Long) =
        Period(durationInMillis).toString(periodFormatter)

    // Tracking

    private fun trackPinBlocked() {
        zTracker.track(ParentalPinRequestEvent)
    }

    companion object {
        /**
         * Written only by applyPinState and readable without an instance.
         */
        var pinLocked = false
        private val logTag = PinPresenter::class.java.simpleName
    }
}
