/*
 * Shows a full-screen, transparent dialog for picking a cast route, with a preselected-device row,
 * a default-device row and a list of routes. Injection happens in onAttach, and the route
 * view-holder type is registered with the list adapter in onCreate. The dialog and its views are
 * built in onCreateDialog. From onResume to onPause the fragment listens to jalnenixManager and
 * scans actively. Every route callback calls refreshUi, which redraws all three sections from the
 * manager's current state. Choosing a route or the preselected row sets dismissPending, so the
 * dialog closes on a later refresh once the default route is no longer active.
 */
package app.jalnenix.route

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.mediarouter.media.MediaRouter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvonex.android.coremodule.util.bindBool
import com.lanvonex.jalnenix.CastCoordinator
import com.lanvonex.jalnenix.CastPreferences
import com.lanvonex.jalnenix.CastPreferences as CastStore
import com.lanvonex.jalnenix.JalnenixColors
import com.lanvonex.jalnenix.JalnenixDrawables
import com.lanvonex.jalnenix.JalnenixLayouts
import com.lanvonex.jalnenix.JalnenixManager
import com.lanvonex.jalnenix.JalnenixPreferenceIds
import com.lanvonex.jalnenix.JalnenixStrings
import com.lanvonex.jalnenix.JalnenixViewIds
import com.lanvonex.jalnenix.jalnenixComponent
import app.howto.HowToDialogFragment
import adapters.HiddenControlState
import androidx.core.content.ContextCompat as DrawableUtils
import javax.inject.Inject

class JalnenixDialogFragment : AppCompatDialogFragment(), JalnenixManager.RouteListener, CastRouteViewHolder.RouteClickListener {

    /**
     * Row type for MediaRouter.RouteInfo items; it gets this fragment as click listener in
     * onCreate, and the listener is cleared in onDestroy.
     */
    @Inject
    lateinit var castDeviceAdapterType: CastRouteAdapter

    /**
     * Adapter behind devicesList; refreshUi gives it jalnenixManager.filteredRoutes on every
     * refresh.
     */
    @Inject
    lateinit var adapter: HiddenControlState

    @Inject
    lateinit var jalnenixManager: JalnenixManager

    @Inject
    lateinit var castCoordinator: CastCoordinator

    @Inject
    lateinit var appPrefs: CastPreferences

    @Inject
    lateinit var castStore: CastStore

    /**
     * Taken from the connecting view's background in onCreateDialog, so it stays null until then;
     * the cast there needs the layout to give that view an AnimationDrawable background.
     */
    private var connectingAnimation: AnimationDrawable? = null

    /**
     * Bound by bindViews inside onCreateDialog, which runs before onResume triggers the first
     * refreshUi that reads these views.
     */
    private lateinit var preselectedDeviceView: View
    private lateinit var preselectedDeviceConnectingView: View
    private lateinit var preselectedDeviceIcon: ImageView
    private lateinit var preselectedDeviceName: TextView
    private lateinit var preselectedDeviceStatus: TextView
    private lateinit var defaultDeviceIcon: TextView
    private lateinit var defaultDeviceName: TextView
    private lateinit var devicesList: RecyclerView

    /**
     * Set to true by a route click or a preselected-row click, and read in refreshUi; nothing here
     * sets it back to false.
     */
    private var dismissPending = false

    /**
     * Boolean preference read through bindBool; isDefaultFlagSet only picks the default row's
     * label.
     */
    private val defaultFlagDelegate: Lazy<Boolean> = bindBool(this, JalnenixPreferenceIds.defaultDeviceFlag)
    private val isDefaultFlagSet: Boolean
        get() = defaultFlagDelegate.value

    private fun dismissDialog() {
        dismiss()
    }

    private fun bindViews(dialog: Dialog) {
        preselectedDeviceView = dialog.requireViewById(JalnenixViewIds.preselectedDeviceContainer)
        preselectedDeviceConnectingView = dialog.requireViewById(JalnenixViewIds.preselectedDeviceConnecting)
        preselectedDeviceIcon = dialog.requireViewById(JalnenixViewIds.preselectedDeviceIcon)
        preselectedDeviceName = dialog.requireViewById(JalnenixViewIds.preselectedDeviceName)
        preselectedDeviceStatus = dialog.requireViewById(JalnenixViewIds.preselectedDeviceStatus)
        defaultDeviceIcon = dialog.requireViewById(JalnenixViewIds.defaultDeviceIcon)
        defaultDeviceName = dialog.requireViewById(JalnenixViewIds.defaultDeviceName)
        devicesList = dialog.requireViewById(JalnenixViewIds.devicesList)

        with(dialog) {
            // Each click is passed to a private companion helper, which calls back into this
            // fragment instance.
            requireViewById<View>(JalnenixViewIds.closeButton).setOnClickListener { onCloseClicked(this@JalnenixDialogFragment, it) }
            requireViewById<View>(JalnenixViewIds.defaultDeviceContainer).setOnClickListener { onRefreshClicked(this@JalnenixDialogFragment, it) }
            requireViewById<View>(JalnenixViewIds.preselectedDeviceContainer).setOnClickListener { onPreselectedClicked(this@JalnenixDialogFragment, it) }
            requireViewById<View>(JalnenixViewIds.howToButton).setOnClickListener { onHowToClicked(this@JalnenixDialogFragment, it) }
        }
    }

    /**
     * Both a null and an empty stored device id count as no preselected device.
     */
    private fun hasAppPrefsSelectedName(): Boolean = !appPrefs.getDeviceId().isNullOrEmpty()

    /**
     * A null primary makes the safe call give null, so it takes the textPrimary branch; only a
     * primary route that is the default one turns the icon and label accent-coloured.
     */
    private fun updateDefaultDeviceViews(primary: MediaRouter.RouteInfo?) {
        if (isDefaultFlagSet) {
            defaultDeviceName.setText(JalnenixStrings.defaultDeviceNameAlternative)
        } else {
            defaultDeviceName.setText(JalnenixStrings.defaultDeviceName)
        }
        if (primary?.isDefault == true) {
            defaultDeviceIcon.setTextColor(ContextCompat.getColor(requireContext(), JalnenixColors.accent))
            defaultDeviceName.setTextColor(ContextCompat.getColor(requireContext(), JalnenixColors.accent))
        } else {
            defaultDeviceIcon.setTextColor(ContextCompat.getColor(requireContext(), JalnenixColors.textPrimary))
            defaultDeviceName.setTextColor(ContextCompat.getColor(requireContext(), JalnenixColors.textPrimary))
        }
    }

    /**
     * Draws the row only when a device id is stored and a primary route exists; otherwise it hides
     * the row and leaves the other views as they were.
     */
    private fun updatePreselectedDeviceViews() {
        val primary = jalnenixManager.getPrimaryRoute()

        if (hasAppPrefsSelectedName() && primary != null) {
            preselectedDeviceView.visibility = View.VISIBLE
            preselectedDeviceName.text = jalnenixManager.selectedDeviceName
            // Spinner and icon are mutually exclusive: the spinner shows only while the
            // coordinator is connected and the manager has no routes.
            if (castCoordinator.isConnected && jalnenixManager.hasNoRoutes()) {
                preselectedDeviceIcon.visibility = View.GONE
                preselectedDeviceConnectingView.visibility = View.VISIBLE
                connectingAnimation?.start()
            } else {
                preselectedDeviceIcon.visibility = View.VISIBLE
                preselectedDeviceConnectingView.visibility = View.GONE
                connectingAnimation?.stop()
            }
            // Plain cast icon is set first on every pass; the last branch below replaces it with
            // the connected icon, so this order must stay.
            preselectedDeviceIcon.setImageDrawable(DrawableUtils.getDrawable(requireContext(), JalnenixDrawables.castIcon))
            // Tint and status branches. If the manager has routes, the row is greyed out as
            // unavailable. Otherwise a default primary shows the route summary. Any other primary
            // is shown as connecting or connected in accent. Example: stored id, hasNoRoutes true,
            // primary.isDefault false, isConnecting true gives the connected icon, accent tint and
            // the connecting status.
            if (!jalnenixManager.hasNoRoutes()) {
                preselectedDeviceIcon.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        JalnenixColors.textDisabled
                    ), PorterDuff.Mode.SRC_ATOP
                )
                preselectedDeviceStatus.setText(JalnenixStrings.statusUnavailable)
                preselectedDeviceStatus.setTextColor(ContextCompat.getColor(requireContext(), JalnenixColors.textDisabled))
                preselectedDeviceName.setTextColor(ContextCompat.getColor(requireContext(), JalnenixColors.textDisabled))
            } else if (primary.isDefault) {
                preselectedDeviceIcon.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        JalnenixColors.textPrimary
                    ), PorterDuff.Mode.SRC_ATOP
                )
                preselectedDeviceStatus.text = jalnenixManager.getRouteSummary()
                preselectedDeviceStatus.setTextColor(ContextCompat.getColor(requireContext(), JalnenixColors.textSecondary))
                preselectedDeviceName.setTextColor(ContextCompat.getColor(requireContext(), JalnenixColors.textPrimary))
            } else {
                preselectedDeviceIcon.setImageDrawable(DrawableUtils.getDrawable(requireContext(), JalnenixDrawables.castConnectedIcon))
                preselectedDeviceIcon.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        JalnenixColors.accent
                    ), PorterDuff.Mode.SRC_ATOP
                )
                preselectedDeviceStatus.setText(
                    if (primary.isConnecting) {
                        JalnenixStrings.statusConnecting
                    } else {
                        JalnenixStrings.statusConnected
                    }
                )
                preselectedDeviceStatus.setTextColor(ContextCompat.getColor(requireContext(), JalnenixColors.accent))
                preselectedDeviceName.setTextColor(ContextCompat.getColor(requireContext(), JalnenixColors.accent))
            }
        } else {
            preselectedDeviceView.visibility = View.GONE
        }
    }

    /**
     * Builds three localized step strings and hands them to HowToDialogFragment along with this
     * fragment's context, which may be null.
     */
    private fun showHowToSteps() {
        val steps = listOf(
            resources.getString(JalnenixStrings.howtoChromecastStep1),
            resources.getString(JalnenixStrings.howtoChromecastStep2),
            resources.getString(JalnenixStrings.howtoChromecastStep3)
        )
        HowToDialogFragment.newInstance(steps).showDialog(context)
    }

    /**
     * Restarts casting only when the preferred route is available, but always marks the dialog for
     * dismissal on the next refresh.
     */
    private fun onPreselectedDeviceSelected() {
        if (jalnenixManager.isPreferredRouteAvailable()) {
            castCoordinator.restart()
        }
        dismissPending = true
    }

    /**
     * Bound to the default-device row: the coordinator is suspended before the dialog closes.
     */
    private fun stopCastAndDismiss() {
        castCoordinator.suspend()
        dismiss()
    }

    /**
     * Order matters: rows and list are redrawn first, then the pending dismissal is checked, and
     * overlays are hidden last through a null-safe dialog lookup.
     */
    private fun refreshUi() {
        updatePreselectedDeviceViews()
        updateDefaultDeviceViews(jalnenixManager.getPrimaryRoute())
        adapter.setRoutes(jalnenixManager.filteredRoutes)
        // Example: after a route click, dismissPending is true. If isDefaultRouteActive is still
        // true, the dialog stays open until a later callback reports it false, and that refresh
        // dismisses it.
        if (dismissPending && !jalnenixManager.isDefaultRouteActive) {
            dismiss()
        }
        hideOverlayViews()
    }

    private fun hideOverlayViews() {
        //hide overlay views into dialog, when there is preselected device
        if (!hasAppPrefsSelectedName()) {
            return
        }
        // Once hidden here, nothing in this class makes these views visible again.
        dialog?.run {
            requireViewById<View>(JalnenixViewIds.overlayContainer).visibility = View.GONE
            requireViewById<View>(JalnenixViewIds.howToButton).visibility = View.GONE
            requireViewById<View>(JalnenixViewIds.overlayDivider).visibility = View.GONE
        }
    }

    /**
     * Called by the route row: saves the chosen route, restarts the coordinator and defers the
     * dismissal to refreshUi.
     */
    override fun onRouteClicked(routeInfo: MediaRouter.RouteInfo) {
        jalnenixManager.saveRoute(routeInfo)
        castCoordinator.restart()
        dismissPending = true
    }

    /**
     * Route list is read back from jalnenixManager inside refreshUi, not taken from the argument.
     */
    override fun onRouteListUpdated(routes: List<MediaRouter.RouteInfo>?) {
        refreshUi()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injects all @Inject fields before onCreate, which already uses castDeviceAdapterType and
        // adapter.
        context.jalnenixComponent.getCastComponentBuilder().build().injectViewHolder(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        castDeviceAdapterType.setListener(this)
        // Registration runs in onCreate, before onCreateDialog attaches the adapter to
        // devicesList.
        adapter.register(MediaRouter.RouteInfo::class.java, castDeviceAdapterType)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Content view is set before bindViews, because bindViews looks up the views in it; the
        // window is stretched to match its parent with a transparent background.
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(JalnenixLayouts.jalnenixDialog)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bindViews(dialog)

        devicesList.layoutManager = LinearLayoutManager(activity)
        devicesList.adapter = adapter

        // Needs preselectedDeviceConnectingView, so it must come after bindViews.
        connectingAnimation = preselectedDeviceConnectingView.background as AnimationDrawable
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the row type from this fragment so clicks no longer reach a destroyed fragment.
        castDeviceAdapterType.setListener(null)
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume: scanning stops and the listener is removed while the fragment is
        // paused.
        jalnenixManager.setActiveScan(false)
        jalnenixManager.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        jalnenixManager.startActiveScan(this)
        // Redraws at once from refreshRoutes, instead of waiting for the first listener callback
        // after the scan starts.
        onRouteListChanged(jalnenixManager.refreshRoutes()?.toMutableList())
    }

    override fun onRouteListChanged(routes: List<MediaRouter.RouteInfo>?) {
        refreshUi()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Attributes are read, changed and reassigned so the window applies a zero dim amount
            // and the content behind stays undimmed.
            val layoutParams = attributes
            layoutParams.dimAmount = 0f
            attributes = layoutParams
        }
    }

    /**
     * Does nothing unless given an AppCompatActivity. Any fragment already shown under the same
     * tag is dismissed first, so only the new one is shown under that tag.
     */
    fun showDialog(context: Context?) {
        if (context == null || context !is AppCompatActivity) {
            return
        }
        context.supportFragmentManager?.let { fragmentManager ->
            val oldDialog = fragmentManager.findFragmentByTag("lanvonex.jalnenix.dialog.tag") as AppCompatDialogFragment?
            oldDialog?.dismiss()
            show(fragmentManager, "lanvonex.jalnenix.dialog.tag")
        }
    }

    /**
     * Click helpers take the fragment explicitly and forward to its private methods.
     */
    companion object {
        fun newInstance(): JalnenixDialogFragment {
            return JalnenixDialogFragment()
        }

        private fun onCloseClicked(fragment: JalnenixDialogFragment, view: View) {
            fragment.dismissDialog()
        }

        private fun onRefreshClicked(fragment: JalnenixDialogFragment, view: View) {
            fragment.stopCastAndDismiss()
        }

        private fun onPreselectedClicked(fragment: JalnenixDialogFragment, view: View) {
            fragment.onPreselectedDeviceSelected()
        }

        private fun onHowToClicked(fragment: JalnenixDialogFragment, view: View) {
            fragment.showHowToSteps()
        }
    }
}
