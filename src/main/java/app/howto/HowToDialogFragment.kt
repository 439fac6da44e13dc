/*
 * Shows a full-screen dialog with a transparent, undimmed background that lists up to three how-to
 * steps. newInstance puts the steps in the argument bundle, onCreate reads them back, and
 * onCreateDialog writes them into three fixed text views. Before any of that, onAttach passes the
 * fragment to a newly built cast component for injection. showDialog dismisses any dialog fragment
 * already shown under the shared tag, then shows this one.
 */
package app.howto

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import com.lanvonex.android.coremodule.util.DensityConverter
import com.lanvonex.jalnenix.R
import com.lanvonex.jalnenix.TitleAndSize
import com.lanvonex.jalnenix.jalnenixComponent

class HowToDialogFragment : AppCompatDialogFragment() {

    lateinit var tracker: DensityConverter

    private lateinit var howToSteps: List<String>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.jalnenixComponent.getCastComponentBuilder().build().injectPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give an empty list, so the dialog still builds and every step view
        // ends up blank.
        howToSteps = arguments?.getStringArrayList(BUNDLE_ARGS_HOWTO_STEPS) ?: arrayListOf()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext()).apply {
            requestWindowFeature(
                Window.FEATURE_NO_TITLE
            )
            setContentView(R.layout.dialog_howto)
            // transparent background
            window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            requireViewById<Button>(TitleAndSize.closeButton).setOnClickListener { this@HowToDialogFragment.onCloseClicked(this, it) }
            requireViewById<FrameLayout>(TitleAndSize.backgroundContainer).setOnClickListener { this@HowToDialogFragment.onDismissClicked(this, it) }
        }
        // Steps are matched to views by index: steps past the third are dropped and missing ones
        // give null text. For example, two steps leave the third view empty.
        listOf(
            dialog.requireViewById<TextView>(TitleAndSize.firstStepText),
            dialog.requireViewById<TextView>(TitleAndSize.secondStepText),
            dialog.requireViewById<TextView>(TitleAndSize.thirdStepText)
        ).forEachIndexed { index, view ->
            view.text = howToSteps.getOrNull(index)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            // The edited attributes are assigned back so the window applies them, and a dimAmount
            // of 0 removes the dim behind the dialog.
            attributes?.apply { dimAmount = 0f }.also { attributes = it }
        }
    }

    private fun onCloseClicked(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun onDismissClicked(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Returns without showing anything for a null context, a context that is not an
     * AppCompatActivity, or a fragment manager whose state is already saved. In that last case,
     * showing would throw.
     */
    fun showDialog(context: Context?) {
        context ?: return
        if (context !is AppCompatActivity) return

        val fragmentManager = context.supportFragmentManager
        if (fragmentManager.isStateSaved) return
        val fragment = fragmentManager.findFragmentByTag(Factory.TAG)
        // Dismissing whatever dialog fragment holds the tag keeps only one copy on screen.
        if (fragment is AppCompatDialogFragment) fragment.dismiss()
        this.show(fragmentManager, Factory.TAG)
    }

    companion object Factory {
        private const val BUNDLE_ARGS_HOWTO_STEPS = "bundle_args_howto_steps"

        private const val TAG = "lanvonex.jalnenix.dialog.howto.tag"
        fun newInstance(howToSteps: List<String>): HowToDialogFragment {
            val dialog = HowToDialogFragment()
            dialog.arguments = (
                Bundle().apply {
                    // The list is copied into an ArrayList because the bundle stores string lists
                    // only in that form.
                    putStringArrayList(BUNDLE_ARGS_HOWTO_STEPS, ArrayList(howToSteps))
                }
                )

            return dialog
        }
    }
}
