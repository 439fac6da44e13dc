/*
 * Shows a modal sheet that lists recording actions. newInstance stores the action list in the
 * arguments, and onCreate restores it. setupDialog inflates the layout, attaches the presenter,
 * forces the sheet fully open and builds one view per action. A click goes to the presenter, which
 * calls back the BottomSheetView methods. The fragment then forwards the choice to the listener
 * and dismisses itself. Callers set the data through showSheet and the listener through
 * setListener before the user picks anything, because onDismiss clears the listener and detaches
 * the presenter.
 */
package app.recording

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import app.config.BaseActivity
import app.config.LayoutIds
import app.config.ViewIds
import bottomsheet.BottomSheetPresenter
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.model.BottomSheetData
import com.lanvonex.core.model.EpisodeBottomSheetData
import com.lanvonex.core.model.ProgramBottomSheetData
import com.lanvonex.mobile.components.bottomsheet.BottomSheetActionView
import java.io.Serializable

class RecordingBottomSheetFragment : BottomSheetDialogFragment(), BottomSheetView {
    /**
     * This is set to null in onDismiss, so each new showing needs setListener again.
     */
    private var listener: RecordingActionListener? = null
    /**
     * Only showSheet sets this. It is handed to the presenter in populateActions and read again on
     * every click.
     */
    private var bottomSheetData: BottomSheetData? = null
    /**
     * Filled in onCreate from the arguments or from saved state, both under the same key.
     */
    private var actionItems: List<RecordingItemState.RecordingAction> = emptyList()
    /**
     * Kept from setupDialog so that the show and hide methods can find views; while it is null
     * they do nothing.
     */
    private var dialog: Dialog? = null
    lateinit var bottomSheetPresenter: BottomSheetPresenter

    companion object {
        val TAG: String = RecordingBottomSheetFragment::class.java.simpleName

        /**
         * The Serializable cast throws at runtime if the list passed in is of a type that is not
         * Serializable.
         */
        fun newInstance(bottomSheetActionItemList: List<RecordingItemState.RecordingAction>): RecordingBottomSheetFragment {
            val recordingBottomSheetFragment = RecordingBottomSheetFragment()

            val fragmentBundle = Bundle().apply {
                putSerializable(
                    "recordingBottomSheetVariantList",
                    bottomSheetActionItemList as Serializable
                )
            }
            recordingBottomSheetFragment.arguments = fragmentBundle
            return recordingBottomSheetFragment
        }
    }

    /**
     * Injection happens here, before setupDialog uses the presenter. If the host activity is not a
     * BaseActivity, the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as BaseActivity).component.injectRecordingBottomSheetFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is read first, and the arguments then overwrite it, so a fragment made by
        // newInstance always takes its list from the arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey("recordingBottomSheetVariantList")) {
            actionItems = (savedInstanceState.getSerializable("recordingBottomSheetVariantList") as List<RecordingItemState.RecordingAction>)
        }

        arguments?.let {
            actionItems = (it.getSerializable("recordingBottomSheetVariantList") as List<RecordingItemState.RecordingAction>)
        }
    }

    /**
     * Detaching and clearing the listener here means no callback reaches the caller once the sheet
     * has closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        bottomSheetPresenter.detachView()
        listener = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is the key that onCreate reads back after recreation.
        outState.putSerializable(
            "recordingBottomSheetVariantList",
            actionItems as Serializable
        )
    }

    /**
     * The order of steps matters. The dialog field is stored before attachView so that presenter
     * callbacks such as showTitle can find views. The content view is set before its parent is
     * read, because that parent carries the CoordinatorLayout params holding the sheet behavior.
     * The expanded state opens the sheet fully instead of at its peek height.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        this.dialog = dialog
        val contentView = View.inflate(context, LayoutIds.recordingBottomSheet, null)
        this.dialog?.setContentView(contentView)
        bottomSheetPresenter.attachView(this)
        ((contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams).behavior?.let { behavior ->
            (behavior as BottomSheetBehavior<*>).state = BottomSheetBehavior.STATE_EXPANDED
        }
        populateActions(this.dialog)
    }

    /**
     * Clears the action container first so that repeated calls do not duplicate views. Then it
     * hands the items and data to the presenter and adds one BottomSheetActionView per action, in
     * list order. With an empty list the container stays empty, but the teaser button is still
     * wired.
     */
    private fun populateActions(dialog: Dialog?) {
        dialog?.let {
            it.findViewById<LinearLayout>(ViewIds.bottomSheetActions)!!.removeAllViews()
            bottomSheetPresenter.setActionItems(actionItems)
            bottomSheetPresenter.setData(bottomSheetData)
            for (action in actionItems) {
                with(BottomSheetActionView(it.context)) {
                    this.setBottomSheetActionItem(action)
                    this.setOnClickListener {
                        // Reads the bottomSheetData field when the click happens, not when the
                        // view is created.
                        bottomSheetPresenter.onBottomSheetAction(bottomSheetData, action)
                    }
                    it.findViewById<LinearLayout>(ViewIds.bottomSheetActions)!!.addView(this)
                }
            }
            it.findViewById<TextView>(ViewIds.teaserButton)!!.setOnClickListener {
                bottomSheetPresenter.showTeaser(bottomSheetData)
            }
        }
    }

    override fun showChannelLogo(channelLogoString: String) {
        // SimpleDraweeView loads the image from the given URI string.
        dialog?.findViewById<SimpleDraweeView>(ViewIds.channelLogo)?.let {
            it.visibility = View.VISIBLE
            it.setImageURI(channelLogoString)
        }
    }

    override fun hideChannelLogo() {
        // INVISIBLE keeps the logo's space in the layout, whereas the other hide methods use GONE,
        // which collapses it.
        dialog?.findViewById<View>(ViewIds.channelLogo)?.visibility = View.INVISIBLE
    }

    override fun showTitle(title: String) {
        dialog?.findViewById<TextView>(ViewIds.title)?.let {
            it.text = title
            it.visibility = View.VISIBLE
        }
    }

    override fun hideTitle() {
        dialog?.findViewById<View>(ViewIds.title)?.visibility = View.GONE
    }

    override fun showEpisodeTitle(episodeTitle: String) {
        // The inner safe calls turn this into a no-op when there is no dialog or no view.
        dialog?.findViewById<TextView>(ViewIds.episodeTitle).let {
            it?.text = episodeTitle
            it?.visibility = View.VISIBLE
        }
    }

    override fun hideEpisodeTitle() {
        dialog?.findViewById<View>(ViewIds.episodeTitle)?.visibility = View.GONE
    }

    override fun showPlaceholder() {
        dialog?.findViewById<View>(ViewIds.placeholder)?.visibility =
            (View.VISIBLE)
    }

    override fun hidePlaceholder() {
        dialog?.findViewById<View>(ViewIds.placeholder)
            ?.visibility = (View.GONE)
    }

    /**
     * The listener is notified before dismiss because onDismiss sets the listener to null.
     */
    override fun onProgramActionSelected(programBottomSheetData: ProgramBottomSheetData, bottomSheetActionItem: RecordingItemState.RecordingAction) {
        listener?.onProgramActionSelected(bottomSheetActionItem, programBottomSheetData)
        dismiss()
    }

    override fun onEpisodeActionSelected(episodeBottomSheetData: EpisodeBottomSheetData, bottomSheetActionItem: RecordingItemState.RecordingAction) {
        listener?.onEpisodeActionSelected(bottomSheetActionItem, episodeBottomSheetData)
        dismiss()
    }

    override fun onChannelActionSelected(channelId: Long, cid: String) {
        listener?.onChannelActionSelected(channelId, cid)
        dismiss()
    }

    fun setListener(listener: RecordingActionListener?) {
        this.listener = listener
    }

    /**
     * The data is stored before show so that it is already in place when setupDialog runs
     * populateActions.
     */
    fun showSheet(fragmentManager: FragmentManager, bottomSheetData: BottomSheetData?) {
        this.bottomSheetData = bottomSheetData
        show(fragmentManager, TAG)
    }
}
