/*
 * Image variant of the in-app message dialog: it inflates its own layout, adds a close icon that
 * dismisses, sizes the dialog window on start, and restyles the lone dismiss button when the
 * primary one is hidden. Everything else, including presenter binding and the other buttons, comes
 * from InAppMessageDialogFragment.
 */
package com.lanvonex.in_app_messaging.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.ui.setWidthPercent
import com.lanvonex.android.coremodule.util.bindFragmentView
import com.lanvonex.in_app_messaging.ui.model.InAppMessageData
import coreresources.R as CoreR
import inappresources.R

class ImageInAppMessageDialogFragment : InAppMessageDialogFragment() {

    private val closeIcon by bindFragmentView<ImageView>(R.id.close_icon)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.in_app_message_image, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeIcon.setOnClickListener { onCloseIconClick(it) }
    }

    private fun onCloseIconClick(view: View) {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Sizing is done in onStart, when the dialog window exists. Tablets get a fixed dimension
        // width and other devices 95 percent, and the transparent background leaves only the
        // layout's own drawing visible.
        dialog?.window?.let {
            with(it) {
                if (resources.getBoolean(CoreR.bool.is_tablet)) {
                    setLayout(
                        resources.getDimensionPixelSize(R.dimen.in_app_message_dialog_width),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                } else {
                    setWidthPercent(95)
                }
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    /**
     * After the base class centers the dismiss button, the button takes the action colors and
     * background so it looks like the primary action.
     */
    override fun hidePrimaryButton() {
        super.hidePrimaryButton()
        dismissButton.apply {
            setTextColor(ContextCompat.getColor(context, R.color.in_app_message_action_text))
            background = ContextCompat.getDrawable(context, R.drawable.in_app_message_action_background)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(inAppMessageData: InAppMessageData): ImageInAppMessageDialogFragment {
            return ImageInAppMessageDialogFragment().apply {
                // The key must match the one the base class reads in onViewCreated; otherwise it
                // finds no data and dismisses.
                arguments = bundleOf("IN_APP_MESSAGE_DATA" to inAppMessageData)
            }
        }
    }
}
