/*
 * Hosts the onboarding pager in a full-screen dialog with a transparent background and relays its
 * events. The dialog passes pager input to the adapter, and the adapter's button clicks come back
 * here. onCreateDialog must find the ViewPager and read the page margin before it wires the pager,
 * because both are used right away. Page selection drives the pointer animations. isShown lets
 * callers know that a show call is pending or the dialog is on screen, before the fragment is even
 * added.
 */
package di.inject

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup.LayoutParams
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.lanvonex.jalnenix.R
import com.lanvonex.jalnenix.jalnenixComponent
import core.DimensRes
import dagger.Lazy

/** Onboarding dialog implementation. */
class JalnenixOnboardingDialog : AppCompatDialogFragment(), JalnenixOnboardingAdapter.OnboardingListener,
    OnPageChangeListener {

    /**
     * Filled in by the injection in onAttach, so it must not be read before the fragment is
     * attached; Dagger's Lazy builds the adapter on the first get() and returns that same instance
     * afterwards.
     */
    lateinit var jalnenixFullOnboardingAdapter: Lazy<JalnenixOnboardingAdapter>

    lateinit var viewPager: ViewPager

    /**
     * Stays 0 until setupViewPager reads the dimension in onCreateDialog.
     */
    private var pageMargin: Int = 0

    /** `true` from a call to one of the show methods until the dialog is stopped. */
    var isShown = false
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onCreateDialog, which calls jalnenixFullOnboardingAdapter.get().
        context.jalnenixComponent.getCastComponentBuilder().build().injectCastRemoteButton(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Resets the adapter's notified flag so that onPagesReady fires again once the pages are
        // rebuilt.
        jalnenixFullOnboardingAdapter.get().notifyDataSetChanged()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.onboarding_dialog)
        dialog.window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Assigns viewPager and pageMargin, which the next lines use.
        setupViewPager(dialog)
        // Registered before the adapter is attached, so the adapter's finishUpdate can already
        // report onPagesReady while the pager fills its pages.
        jalnenixFullOnboardingAdapter.get().setListener(this)
        viewPager.pageMargin = pageMargin
        viewPager.addOnPageChangeListener(this)
        viewPager.adapter = jalnenixFullOnboardingAdapter.get()
        return dialog
    }

    override fun onDestroy() {
        // The adapter is injected and can outlive this fragment, so the listener is cleared to
        // stop callbacks into a destroyed dialog.
        jalnenixFullOnboardingAdapter.get().setListener(null)
        super.onDestroy()
    }

    /** @see [OnPageChangeListener.onPageScrolled] */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Unused, but required to implement ViewPager.OnPageChangeListener
    }

    /**
     * Handles the onboarding page changes by updating the current animation which is registered in `JalnenixOnboardingAdapter`.
     *
     * @see [OnPageChangeListener.onPageSelected]
     */
    override fun onPageSelected(position: Int) {
        // Cancels every page's pointer animation and restarts only the one for this position.
        jalnenixFullOnboardingAdapter.get().startPageAnimation(position)
    }

    /** @see [OnPageChangeListener.onPageScrollStateChanged] */
    override fun onPageScrollStateChanged(state: Int) {
        // Unused, but required to implement OnPageChangeListener
    }

    override fun onCloseClicked() {
        dismiss()
    }

    override fun onStop() {
        super.onStop()
        // A later show call is needed before isShown is true again.
        isShown = false
    }

    override fun onPagesReady() {
        // Starts the pointer animation for the page already showing once every page view exists.
        onPageSelected(viewPager.currentItem)
    }

    /**
     * Each show overload sets isShown before delegating, so the flag is already true while the
     * transaction is still pending.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        isShown = true
        return super.show(transaction, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        isShown = true
        super.show(manager, tag)
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        isShown = true
        super.showNow(manager, tag)
    }

    override fun onNextClicked() {
        val currentPage = viewPager.currentItem
        // With the two pages, the button on page 0 moves to page 1, and the button on page 1
        // (index 1 = size - 1) dismisses the dialog.
        if (currentPage < OnboardingPage.values().size - 1) {
            viewPager.currentItem = currentPage + 1
        } else {
            dismiss()
        }
    }

    private fun setupViewPager(dialog: Dialog) {
        viewPager = dialog.requireViewById(R.id.viewPager)
        pageMargin = requireContext().resources.getDimensionPixelSize(DimensRes.onboarding_page_margin)
    }
}
