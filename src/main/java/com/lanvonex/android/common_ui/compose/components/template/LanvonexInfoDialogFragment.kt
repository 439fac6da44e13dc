/*
 * Shows a one-button AlertDialog built from an InfoDialogParams kept in the fragment's arguments.
 * newInstance parcels the params into the arguments, onCreateDialog reads them back to build the
 * dialog, and onStart reads them again to turn on link handling. Because the params sit in the
 * arguments, a recreated fragment rebuilds the same dialog.
 */
package com.lanvonex.android.common_ui.compose.components.template

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import kotlinx.parcelize.Parcelize

/**
 * An information dialog with a title, a message and one button that closes it.
 */
class LanvonexInfoDialogFragment : DialogFragment() {

    /**
     * linksEnabled makes links in the message open when tapped.
     */
    @Parcelize
    data class InfoDialogParams(
        val title: String,
        val message: String,
        val linksEnabled: Boolean = false,
        val cancelable: Boolean = true,
        @StringRes val actionLabel: Int,
        @StyleRes val themeRes: Int
    ) : Parcelable

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws when no arguments were set, and requireNotNull throws when the
        // params are missing, so the fragment must be made through newInstance.
        val params = requireNotNull(requireArguments().getParcelable<InfoDialogParams>(ARG_PARAMS))
        // Set on the fragment rather than on the dialog, so that DialogFragment applies it to back
        // presses and taps outside the dialog.
        isCancelable = params.cancelable
        return AlertDialog.Builder(requireContext(), params.themeRes)
            .setTitle(params.title)
            .setMessage(params.message)
            .setPositiveButton(params.actionLabel) { _, _ -> dismiss() }
            .create()
    }

    override fun onStart() {
        super.onStart()
        val params = requireArguments().getParcelable<InfoDialogParams>(ARG_PARAMS)
        // The message TextView exists only once the dialog is shown, hence onStart. Null params or
        // a missing view skip this step.
        if (params?.linksEnabled == true) {
            dialog?.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {
        private const val ARG_PARAMS = "ARG_PARAMS"

        fun newInstance(params: InfoDialogParams): LanvonexInfoDialogFragment =
            LanvonexInfoDialogFragment().apply { arguments = Bundle().apply { putParcelable(ARG_PARAMS, params) } }
    }
}
