/*
 * Decides when to show the onboarding dialog, in two stages recorded in preferences. attachView
 * starts an active route scan, and route list updates, refresh and attachView each re-check the
 * conditions. A check needs a non-empty app id, known routes, an attached view and a fragment
 * manager, and no visible or added dialog. The first stage shows the dialog after routes are
 * found. The second stage shows it later, only when the view reports it is eligible.
 */
package di.inject

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.mediarouter.media.MediaRouter
import com.lanvonex.jalnenix.CastPreferences
import com.lanvonex.jalnenix.CastConfig as JalnenixConfig
import com.lanvonex.jalnenix.JalnenixManager

/**
 * Presenter class for the onboarding process of the jalnenix
 */
class JalnenixOnboardingPresenter(
    dialogImplFactory: OnboardingDialogFactory,
    private val jalnenixManager: JalnenixManager,
    private val appPrefs: CastPreferences,
    private val config: JalnenixConfig,
) : JalnenixManager.RouteListener {

    /**
     * Implemented by the attached view to say whether the second onboarding stage may be shown
     * now.
     */
    interface EligibilityChecker {

        fun isEligible(): Boolean
    }

    /**
     * Built once by the factory and reused for every showing.
     */
    private val dialog: JalnenixOnboardingDialog

    private var view: EligibilityChecker? = null

    private var fragmentManager: FragmentManager? = null

    private fun showDialog(fragment: DialogFragment) {
        // Without a fragment manager nothing is shown.
        if (fragmentManager == null) return
        fragment.show(
            fragmentManager!!,
            "JALNENIX_ONBOARDING_DIALOG",
        )
    }

    private fun maybeShowOnboarding() {
        val appId = config.appId()
        if (appId == null || appId.isEmpty()) return
        if (!jalnenixManager.hasRoutes()) return

        // Without an attached view no stage can be shown, not even the first.
        val localView = view ?: return
        if (fragmentManager == null) return
        val existingFragment = fragmentManager
            ?.findFragmentByTag("JALNENIX_ONBOARDING_DIALOG")
        // Skips a new show while the dialog is pending or shown, or while a fragment with this tag
        // is still added.
        if (!dialog.isShown && (existingFragment == null || !existingFragment.isAdded)) {
            // The flag is written before the show. If routes are found and the flag is false, it
            // becomes true and the dialog shows once. Later checks need isEligible() and an unset
            // playback flag.
            if (!appPrefs.isOnboardingFullDeviceDetected()) {
                appPrefs.setOnboardingFullDeviceDetected(true)
                showDialog(dialog)
            } else if (localView.isEligible() && !appPrefs.isOnboardingFullPlayback()) {
                appPrefs.setOnboardingFullPlayback(true)
                showDialog(dialog)
            }
        }
    }

    fun refresh() {
        maybeShowOnboarding()
    }

    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    fun attachView(view: EligibilityChecker?) {
        this.view = view
        fragmentManager = fragmentManager

        if (view != null) {
            // A non-null view starts scanning with this presenter as the route listener; detaching
            // removes it again.
            jalnenixManager.startActiveScan(this)
        } else {
            jalnenixManager.removeListener(this)
        }
        maybeShowOnboarding()
    }

    override fun onRouteListChanged(routes: List<MediaRouter.RouteInfo>?) {
        // nothing to do
    }

    /**
     * Each updated route list is another chance to meet the conditions.
     */
    override fun onRouteListUpdated(routes: List<MediaRouter.RouteInfo>?) {
        maybeShowOnboarding()
    }

    init {
        dialog = dialogImplFactory.createDialog()
    }
}
