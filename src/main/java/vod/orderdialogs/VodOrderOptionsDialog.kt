/*
 * Shows a bottom sheet listing VOD order options, one row per option, and reports the tapped one.
 * newInstance packs the options as a parcelable ArrayList and the VodType as its serialized Int.
 * onViewCreated unpacks both, inflates the rows into binding.content and, for TVOD only, replaces
 * the label text with a note. A tap calls the listener and then dismisses the sheet, and onDismiss
 * clears the listener, so it must be set again via setListener for each showing.
 */
package vod.orderdialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.LayoutIds
import app.config.PlayerMessages
import app.config.ViewIds
import app.binding.VodPurchaseBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.android.coremodule.util.viewBinding
import com.lanvonex.core.component.hub.vod.orderflow.OrderOptionViewState
import android.content.DialogInterface

class VodOrderOptionsDialog : BottomSheetDialogFragment() {

    interface OptionListener {
        fun onOptionSelected(option: OrderOptionViewState)
    }

    private val binding by viewBinding(VodPurchaseBottomSheetBinding::bind)
    private var listener: OptionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.vodPurchaseBottomSheet, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val orderOptions = arguments?.getParcelableArrayList<OrderOptionViewState>(ARGS_ORDER_OPTIONS)
        orderOptions?.let { addOptionViews(it) }
        // Only TVOD changes the label; other types keep the layout's own text.
        when (VodType.fromSerialized(arguments?.getInt(ARGS_VOD_TYPE))) {
            VodType.TVOD -> binding.label.setText(PlayerMessages.tvodOptionsNote)
            else -> {
                // no-op
            }
        }
    }

    private fun addOptionViews(orderOptions: List<OrderOptionViewState>) {
        orderOptions.forEach {
            // Passing the parent with attachToRoot false gives the row the container's layout
            // params, and addView below attaches it. An empty list adds no rows.
            val inflated = layoutInflater.inflate(
                    LayoutIds.orderOptionItem, binding.content, false
            ) as ConstraintLayout
            // requireViewById throws if the row layout lacks the id.
            inflated.requireViewById<TextView>(ViewIds.orderOptionType).text = it.type.name
            inflated.requireViewById<TextView>(ViewIds.orderOptionDescription).text = it.price
            // Each row's lambda captures its own option, so a tap reports that row's entry.
            inflated.setOnClickListener { _ -> onOptionClicked(it) }
            binding.content.addView(inflated)
        }
    }

    private fun onOptionClicked(purchaseOption: OrderOptionViewState) {
        listener?.onOptionSelected(purchaseOption)
        dismiss()
    }

    fun setListener(listener: OptionListener?) {
        this.listener = listener
    }

    companion object {
        private const val ARGS_ORDER_OPTIONS = "ARGS_ORDER_OPTIONS"
        private const val ARGS_VOD_TYPE = "ARGS_VOD_TYPE"
        private val TAG = VodOrderOptionsDialog::class.java.simpleName

        fun newInstance(
            orderOptionViewStates: List<OrderOptionViewState>,
            vodType: VodType
        ): VodOrderOptionsDialog = VodOrderOptionsDialog().apply {
            arguments = Bundle().apply {
                // The list is copied into an ArrayList because this Bundle call accepts only that
                // type.
                putParcelableArrayList(
                        ARGS_ORDER_OPTIONS, ArrayList(orderOptionViewStates)
                )
                putInt(ARGS_VOD_TYPE, vodType.serialized)
            }
        }

        val tag: String
            get() = TAG
    }
}
