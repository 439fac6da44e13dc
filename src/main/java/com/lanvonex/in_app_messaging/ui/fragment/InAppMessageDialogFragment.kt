/*
 * Shows an in-app message as a dialog whose content an injected InAppMessagePresenter drives
 * through the InAppMessageView callbacks. The fragment is injected on attach, attaches the
 * presenter and binds the message data from its arguments once the view exists, and detaches the
 * presenter on dismiss. The show and hide callbacks toggle the image, subtitle, body and two
 * buttons. Hiding either button clears both buttons' side margins and stretches the other across
 * the container, and a button takes focus only when the body is short. Action selection and
 * dismissal are forwarded to an optional InAppMessageActionListener.
 */
package com.lanvonex.in_app_messaging.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spanned
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.DialogFragment
import app.ui.setVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.android.coremodule.util.bindFragmentView
import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType
import com.lanvonex.in_app_messaging.manager.InAppMessagingManager
import com.lanvonex.in_app_messaging.ui.model.InAppMessageData
import inapp.messages.InAppMessageActionListener
import inappresources.R
import javax.inject.Inject
import ui.inappmessage.InAppMessagePresenter
import ui.inappmessage.InAppMessageView

open class InAppMessageDialogFragment : DialogFragment(), InAppMessageView {
    @Inject
    lateinit var presenter: InAppMessagePresenter

    private val containerLayout by bindFragmentView<ConstraintLayout>(R.id.container_layout)
    private val imageView by bindFragmentView<SimpleDraweeView>(R.id.image_view)
    private val subtitleTextView by bindFragmentView<TextView>(R.id.subtitle_text_view)
    private val bodyTextView by bindFragmentView<TextView>(R.id.body_text_view)
    private val actionButton by bindFragmentView<Button>(R.id.action_button)
    protected val dismissButton by bindFragmentView<Button>(R.id.dismiss_button)

    private var listener: InAppMessageActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is lateinit, so if the component is null here, onViewCreated throws when
        // it touches the presenter.
        InAppMessagingManager
            .getComponent()
            ?.injectFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.in_app_message, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attach(this)
        // Missing data dismisses the dialog at once; the click listeners below are still set
        // afterwards.
        val data = arguments?.getParcelable<InAppMessageData>("IN_APP_MESSAGE_DATA")
        data?.let {
            presenter.bind(it)
        } ?: dismiss()

        bodyTextView.movementMethod = ScrollingMovementMethod()
        actionButton.setOnClickListener { onActionButtonClick(it) }
        dismissButton.setOnClickListener { onDismissButtonClick(it) }
    }

    override fun showTitle(url: String) {
        imageView.setVisible(true)
        imageView.setImageURI(url)
    }

    override fun showMessage(text: String) {
        subtitleTextView.setVisible(true)
        subtitleTextView.text = text
    }

    override fun showBody(spannedText: Spanned) {
        bodyTextView.setVisible(true)
        bodyTextView.text = spannedText
    }

    override fun showPrimaryButton(text: String) {
        actionButton.setVisible(true)
        actionButton.text = text

        // Line count is known only after layout, so focus is decided just before the next draw. A
        // body of up to five lines lets the action button take focus.
        doAfterPreDraw {
            if (it) {
                actionButton.requestFocus()
            }
        }
    }

    override fun hidePrimaryButton() {
        actionButton.setVisible(false)
        // With a short body the dismiss button takes focus. With a longer, scrolling body, focus
        // is left alone and moving down from the body reaches the dismiss button.
        doAfterPreDraw {
            if (it) {
                dismissButton.requestFocus()
            } else {
                bodyTextView.nextFocusDownId = dismissButton.id
            }
        }

        // Margins are cleared first so that side margins set for two buttons do not push the
        // remaining one off center once it is constrained to both container edges.
        resetMargins()
        val set = ConstraintSet()
        set.clone(containerLayout)
        set.connect(dismissButton.id, ConstraintSet.START, containerLayout.id, ConstraintSet.START)
        set.connect(dismissButton.id, ConstraintSet.END, containerLayout.id, ConstraintSet.END)
        set.applyTo(containerLayout)
    }

    override fun showSecondaryButton(text: String) {
        dismissButton.setVisible(true)
        dismissButton.text = text
    }

    override fun hideSecondaryButton() {
        dismissButton.setVisible(false)

        resetMargins()
        val set = ConstraintSet()
        set.clone(containerLayout)
        set.connect(actionButton.id, ConstraintSet.START, containerLayout.id, ConstraintSet.START)
        set.connect(actionButton.id, ConstraintSet.END, containerLayout.id, ConstraintSet.END)
        set.applyTo(containerLayout)
    }

    /**
     * Mode 0 centers the subtitle and body; any other value aligns them to the start.
     */
    override fun setLayoutMode(mode: Int) {
        val gravity = if (mode == 0) {
            Gravity.CENTER
        } else {
            Gravity.START
        }
        subtitleTextView.gravity = gravity
        bodyTextView.gravity = gravity
    }

    override fun setTitleSize(size: Int) {
        // Caps the body's visible lines; longer text scrolls through the movement method set in
        // onViewCreated.
        bodyTextView.maxLines = size
    }

    override fun dismissView() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The presenter is told and detached before the outside listener hears of the dismissal,
        // and the base dismissal runs last.
        presenter.onDismiss()
        presenter.detach()
        listener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun performAction(inAppMessageAction: InAppMessageActionType) {
        // When no listener is set, the chosen action is dropped.
        listener?.onActionSelected(inAppMessageAction)
    }

    fun setListener(listener: InAppMessageActionListener) {
        this.listener = listener
    }

    private fun onActionButtonClick(view: View) {
        presenter.onActionClick()
    }

    private fun onDismissButtonClick(view: View) {
        dismiss()
    }

    private fun resetMargins() {
        val params = (dismissButton.layoutParams as ConstraintLayout.LayoutParams)
        params.marginEnd = 0
        params.marginStart = 0
        dismissButton.layoutParams = params

        val actionParams = (actionButton.layoutParams as ConstraintLayout.LayoutParams)
        actionParams.marginEnd = 0
        actionParams.marginStart = 0
        actionButton.layoutParams = actionParams
    }

    // Runs once before the next draw, passing whether the body text takes at most five lines
    private fun doAfterPreDraw(onPreDraw: (twoLines: Boolean) -> Unit) {
        OneShotPreDrawListener.add(bodyTextView) {
            val isSingleLined = bodyTextView.lineCount <= 5
            onPreDraw(isSingleLined)
        }
    }

    companion object
}
