/*
 * Bottom sheet that lists season and episode order options from a parcelled view state.
 * newInstance stores the state in the arguments. onViewCreated reads it back and hands it to the
 * presenter, which calls the show methods to set the header text and add one row per option.
 * Tapping an enabled row passes the option to the listener given through setListener and then
 * dismisses the sheet. Dismissal clears the listener.
 */
package vod.orderoptions

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.media.getThemeColor
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvonex.android.coremodule.util.viewBinding
import com.lanvonex.core.R
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderOptionViewState
import com.lanvonex.core.component.hub.vod.orderflow.ContentOrderViewState
import app.binding.TextRowBinding2
import com.lanvonex.core.databinding.VodContentPurchaseBottomSheetBinding

class VodContentOrderOptionsDialog : BottomSheetDialogFragment(), OrderOptionsView {
    private val binding by viewBinding(VodContentPurchaseBottomSheetBinding::bind)
    /**
     * Cleared in onDismiss, so a listener has to be set again each time the sheet is shown.
     */
    private var listener: OptionListener? = null
    private val presenter = OrderOptionsPresenter(this)

    interface OptionListener {
        fun onOptionSelected(option: ContentOrderOptionViewState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vod_content_purchase_bottom_sheet, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the arguments hold no state, nothing is presented, and no rows or header text are
        // set.
        arguments?.getParcelable<ContentOrderViewState>(ARG_CONTENT_ORDER_OPTIONS)?.let { presenter.present(it) }
    }

    private fun bindOption(option: ContentOrderOptionViewState, row: TextRowBinding2) {
        // Disabled options get the disabled text colour and no click listener, so tapping them
        // does nothing.
        if (option.isDisabled) {
            row.title.setTextColor(requireNotNull(context).getThemeColor(R.color.disabledOptionText))
        } else {
            row.root.setOnClickListener { onOptionClicked(option) }
        }
    }

    private fun onOptionClicked(option: ContentOrderOptionViewState) {
        // The listener is called before dismiss, because onDismiss clears it.
        listener?.onOptionSelected(option)
        dismiss()
    }

    override fun showEpisodeOption(contentOrderOptionViewState: ContentOrderOptionViewState) {
        val row = TextRowBinding2.inflate(layoutInflater)
        // The row text is the episode label followed by the formatted price in parentheses.
        row.title.text = getString(R.string.orderOptionEpisode) + " (" + getString(R.string.orderOptionPrice, contentOrderOptionViewState.price) + ")"
        bindOption(contentOrderOptionViewState, row)
        binding.contentLayout.addView(row.root)
    }

    override fun showSeasonOption(contentOrderOptionViewState: ContentOrderOptionViewState, seasonIndex: Int) {
        val row = TextRowBinding2.inflate(layoutInflater)
        // seasonIndex fills the season label's format argument, and the formatted price follows in
        // parentheses.
        row.title.text = getString(R.string.orderOptionSeason, seasonIndex) + " (" + getString(R.string.orderOptionPrice, contentOrderOptionViewState.price) + ")"
        bindOption(contentOrderOptionViewState, row)
        binding.contentLayout.addView(row.root)
    }

    override fun showEpisodeHeader(episodeNumberText: String, episodeTitle: String) {
        // The number and the title are joined by a dash with two spaces on each side.
        binding.titleText.text = "$episodeNumberText  -  $episodeTitle"
    }

    override fun showSeasonTitle(seasonTitle: String) {
        binding.detailText.text = seasonTitle
    }

    companion object {
        val TAG: String = VodContentOrderOptionsDialog::class.java.simpleName
        private const val ARG_CONTENT_ORDER_OPTIONS = "CONTENT_ORDER_OPTIONS"

        fun newInstance(contentOrderOptionViewState: ContentOrderViewState): VodContentOrderOptionsDialog {
            return VodContentOrderOptionsDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_CONTENT_ORDER_OPTIONS, contentOrderOptionViewState)
                }
            }
        }
    }

    fun setListener(listener: OptionListener?) {
        this.listener = listener
    }
}
