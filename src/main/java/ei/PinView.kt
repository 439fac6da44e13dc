package ei

import android.widget.EditText

/**
 * The youth-protection PIN prompt as its presenter drives it: four digit fields, a heading and a
 * message, the blocked countdown and the forgot-PIN link.
 */
interface PinView {
    fun clearPinFields()

    fun dismissAlertDialog()

    fun hideKeyboard()

    fun focusPinField(index: Int)

    fun isShown(): Boolean

    fun onErrorDismissed()

    fun onPinBlockedDismissed()

    fun onPinPromptShown()

    fun setBlockedProgress(progressPercentage: Int)

    fun setContentText(contentText: String, isActivated: Boolean)

    fun showConfigurationError(configurationErrorText: String)

    fun setForgotPinViewVisible(visible: Boolean)

    fun setPinBlockedViewsVisible(visible: Boolean)

    fun setPinHeadingText(headingText: String)

    fun setPinInputFieldsVisible(visible: Boolean)

    fun setPinInputMode(inputMode: Int)

    fun dismissErrors()

    fun focusFirstPinField()

    fun hide()

    fun show()

    fun showErrorWithRetry(message: String)

    fun showKeyboard(pinField: EditText? = null)
}
