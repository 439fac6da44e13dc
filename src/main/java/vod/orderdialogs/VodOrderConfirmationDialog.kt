/*
 * Shows a bottom sheet asking the user to confirm one VOD order option. newInstance stores a
 * ConfirmationViewState in the fragment arguments, and onViewCreated reads it back to fill the
 * title, price, optional subtitle and button text. The confirm button reports the option to the
 * listener before closing the sheet. The listener is a plain field set through setListener and
 * cleared in onDismiss, so it must be set again for each showing.
 */
package vod.orderdialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.VodPurchaseConfirmationBottomSheetBinding
import app.config.LayoutIds
import app.config.PlayerMessages
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.android.coremodule.util.viewBinding
import com.lanvonex.core.component.hub.vod.orderflow.ConfirmationViewState
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState

class VodOrderConfirmationDialog : BottomSheetDialogFragment() {

    interface ConfirmationListener {
        fun onConfirmed(orderOption: OrderOptionViewState)
    }

    private val binding by viewBinding(VodPurchaseConfirmationBottomSheetBinding::bind)
    private var listener: ConfirmationListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(LayoutIds.vodPurchaseConfirmationBottomSheet, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without this argument nothing is bound, and the confirm button gets no click handler.
        val state = arguments?.getParcelable<ConfirmationViewState>(ARGS_VIEW_STATE)
        state?.let {
            binding.run {
                title.text = it.title
                optionText.text = it.option.price
                subtitle.text = it.subtitle
                subtitle.visibility = if (it.subtitle == null) View.GONE else View.VISIBLE
                // EST options use the EST wording and every other type falls back to the TVOD
                // string; both are formatted with the option type name.
                confirmButton.text = when (it.option.vodType) {
                    VodType.EST ->
                        getString(PlayerMessages.estOrderText, it.option.type.name)

                    else -> getString(PlayerMessages.tvodOrderText, it.option.type.name)
                }
                // Here it is the view state, not the clicked view. The listener is called before
                // dismiss() because onDismiss nulls it.
                confirmButton.setOnClickListener { _ ->
                    listener?.onConfirmed(it.option)
                    dismiss()
                }
            }
        }
    }

    fun setListener(listener: ConfirmationListener?) {
        this.listener = listener
    }

    companion object {
        private const val ARGS_VIEW_STATE = "ARGS_VIEW_STATE"
        private val TAG = VodOrderConfirmationDialog::class.java.simpleName

        fun newInstance(
            confirmationViewState: ConfirmationViewState
        ) = VodOrderConfirmationDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARGS_VIEW_STATE, confirmationViewState)
            }
        }

        val tag: String
            get() = TAG
    }
}
