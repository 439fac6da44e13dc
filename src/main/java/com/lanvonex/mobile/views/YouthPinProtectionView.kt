/*
 * A FrameLayout that inflates a four-field PIN screen and serves as the PinView of a PinPresenter.
 * Key events on the fields go to the presenter, which calls back through the PinView methods to
 * set texts, visibilities, progress and focus. Typing in a field moves focus to the next one, and
 * text in the fourth field submits all four values. The presenter is attached when set and again
 * on window attach, and detached on window detach; every visibility change is reported to it.
 */
package com.lanvonex.mobile.views

import android.content.Context
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.SnackBarProvider
import app.ui.setTextChangeListener as onTextChange
import app.pin.PinPresenter
import com.github.lzyzsd.circleprogress.DonutProgress
import com.lanvonex.android.coremodule.util.bindView
import ei.PinView
import app.platform.AlertDialogProvider
import app.config.LayoutIds
import app.config.ViewIds

class YouthPinProtectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), PinView {

    /**
     * One listener is shared by all four fields; onPinKey recovers which field was pressed from
     * the view id.
     */
    private val keyListener: OnKeyListener = OnKeyListener { v, keyCode, event -> onPinKey(v, keyCode, event) }

    /**
     * Setting a presenter attaches this view to it at once and hides the keyboard. Setting null
     * only clears the field and hides the keyboard.
     */
    var youthPinPresenter: PinPresenter? = null
        set(value) {
            field = value
            value?.attach(this)
            hideKeyboard()
        }

    var alertDialogProvider: AlertDialogProvider? = null

    var snackBarProvider: SnackBarProvider? = null

    private val pinFields
        get() = listOf(pinField1, pinField2, pinField3, pinField4)

    private val inputFields: View by bindView(ViewIds.pinInputFields)
    private val pinBlockedViews: View by bindView(ViewIds.pinBlockedViews)
    private val headingTextView: TextView by bindView(ViewIds.pinHeading)
    private val contentTextView: TextView by bindView(ViewIds.pinContent)
    private val forgotPinView: TextView by bindView(ViewIds.forgotPin)
    private val pinField1: EditText by bindView(ViewIds.pinField1)
    private val pinField2: EditText by bindView(ViewIds.pinField2)
    private val pinField3: EditText by bindView(ViewIds.pinField3)
    private val pinField4: EditText by bindView(ViewIds.pinField4)
    private val blockedProgress: DonutProgress by bindView(ViewIds.pinBlockedProgress)

    init {
        // Must run before setupPinFields, which looks up the field views by id, and those exist
        // only after inflation.
        LayoutInflater.from(context).inflate(LayoutIds.youthPinProtection, this)
        setupPinFields()
    }

    private fun EditText.clearAndFocus() {
        setText("")
        requestFocus()
    }

    /**
     * Each field gets its own listener, so the keyboard opens on the field that was touched.
     */
    private fun createPinTouchListener(pinField: EditText) = View.OnTouchListener { v, event -> onPinTouch(pinField, v, event) }
    private fun onPinTouch(pinField: EditText, view: View, event: MotionEvent): Boolean {
        // Only the press-down is consumed. Other touch events return false and are left to the
        // field itself.
        if (event.action != MotionEvent.ACTION_DOWN) return false
        showKeyboard(pinField)
        view.performClick()
        return true
    }

    private fun onPinKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Position of the pressed field within the PIN
        val pinIndex = when (view.id) {
            ViewIds.pinField4 -> 3
            ViewIds.pinField3 -> 2
            ViewIds.pinField2 -> 1
            else -> 0
        }

        // With no presenter the key is not consumed, so the field handles it normally.
        return youthPinPresenter?.handleKeyEvent(view, pinIndex, keyCode, event) ?: false
    }

    private fun onForgotPinClicked(view: View) {
        youthPinPresenter?.requestPinFocus()
    }

    private fun onPinBlockedRetry(view: View) {
        youthPinPresenter?.showKeyboard()
    }

    private fun setupPinFields() {
        val passwordTransformationMethod: TransformationMethod = PinTransformationMethod()

        pinFields.forEach { pinField ->
            pinField.setOnKeyListener(keyListener)
            pinField.transformationMethod = passwordTransformationMethod
            pinField.setOnTouchListener(createPinTouchListener(pinField))
        }

        // Non-empty text moves focus forward. Emptying a field leaves focus where it is.
        pinField1.onTextChange { text -> if (!text.isNullOrEmpty()) pinField2.requestFocus() }
        pinField2.onTextChange { text -> if (!text.isNullOrEmpty()) pinField3.requestFocus() }
        pinField3.onTextChange { text -> if (!text.isNullOrEmpty()) pinField4.requestFocus() }
        // Submits only when field 4 gets non-blank text. The other fields are read as they are,
        // even if empty.
        pinField4.onTextChange {
            if (!it.isNullOrBlank()) {
                youthPinPresenter?.submitPin(pinField1.text.toString(), pinField2.text.toString(), pinField3.text.toString(), pinField4.text.toString())
            }
        }

        forgotPinView.setOnClickListener(this::onForgotPinClicked)
    }

    /**
     * Empty text triggers neither a focus move nor a submit in the listeners, so clearing does
     * nothing more before focus returns to field 1.
     */
    override fun clearPinFields() {
        pinField4.setText("")
        pinField3.setText("")
        pinField2.setText("")
        pinField1.setText("")
        focusFirstPinField()
    }

    override fun dismissAlertDialog() {
        alertDialogProvider?.dismiss()
    }

    override fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(pinField1.windowToken, 0)
    }

    /**
     * Clears the chosen field and focuses it. An index outside 0 to 3 does nothing.
     */
    override fun focusPinField(index: Int) {
        when (index) {
            0 -> pinField1.clearAndFocus()
            1 -> pinField2.clearAndFocus()
            2 -> pinField3.clearAndFocus()
            3 -> pinField4.clearAndFocus()
        }
    }

    /**
     * Overrides View.isShown: only this view's own flag counts, not whether its parents are
     * visible.
     */
    override fun isShown() = visibility == View.VISIBLE

    /**
     * These callbacks, and setPinInputMode below, do nothing in this view.
     */
    override fun onErrorDismissed() = Unit


    override fun onPinBlockedDismissed() = Unit

    override fun onPinPromptShown() = Unit

    override fun setBlockedProgress(progressPercentage: Int) {
        blockedProgress.progress = progressPercentage
    }

    override fun setContentText(contentText: String, isActivated: Boolean) {
        contentTextView.text = contentText
        // isActivated changes the drawable state, which state-list resources can react to.
        contentTextView.isActivated = isActivated
    }

    override fun showConfigurationError(configurationErrorText: String) {
        snackBarProvider?.showMessageText(this, configurationErrorText)
    }

    override fun setForgotPinViewVisible(visible: Boolean) {
        forgotPinView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setPinBlockedViewsVisible(visible: Boolean) {
        pinBlockedViews.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setPinHeadingText(headingText: String) {
        headingTextView.text = headingText
    }

    override fun setPinInputFieldsVisible(visible: Boolean) {
        inputFields.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setPinInputMode(inputMode: Int) = Unit

    /**
     * Clearing the fields also returns focus to field 1.
     */
    override fun dismissErrors() {
        snackBarProvider?.dismiss()
        clearPinFields()
    }

    override fun focusFirstPinField() {
        pinField1.requestFocus()
    }

    override fun hide() {
        // Goes through the overridden setVisibility, so the presenter is told.
        setVisibility(View.GONE)
    }

    override fun show() {
        setVisibility(View.VISIBLE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        youthPinPresenter?.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        youthPinPresenter?.detachView()
    }

    override fun showErrorWithRetry(message: String) {
        snackBarProvider?.apply {
            showRetry(this@YouthPinProtectionView, message, this@YouthPinProtectionView::onPinBlockedRetry)
        }
    }

    override fun showKeyboard(pinField: EditText?) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            // A null field falls back to field 1. Clearing focus and requesting it again re-fires
            // focus, so select-all-on-focus highlights the existing digit and the next key
            // replaces it.
            val field = pinField ?: pinField1
            field.setSelectAllOnFocus(true)
            field.clearFocus()
            field.requestFocus()
            showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Every visibility change is reported to the presenter, whether it comes from show, hide
        // or an outside caller.
        youthPinPresenter?.updatePinVisibility(visibility == View.VISIBLE)
    }
}
