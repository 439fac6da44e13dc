/*
 * Drawer screen that shows the recordings upsell layout with one button. The host activity must
 * implement UpsellListener: onAttach casts the context to it, and onDetach clears it. A button
 * click is forwarded to that listener. On a configuration change the fragment refills its root
 * view with a freshly inflated layout. It then wires the button again, because the new button has
 * no click listener yet.
 */
package com.lanvonex.mobile.components.hub

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import app.config.LayoutIds
import app.config.PlayerMessages
import app.config.ViewIds
import app.di.hub.ComponentInjector
import app.navigation2.DrawerBaseFragment
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.models.DrawerItem

@StabilityInferred(parameters = 0)
class UpsellRecordingsFragment : DrawerBaseFragment() {

    companion object {
        fun newInstance(): UpsellRecordingsFragment {
            return UpsellRecordingsFragment()
        }

        /**
         * The safe call makes a click a no-op while the fragment is detached and the listener is
         * null.
         */
        private fun onUpsellButtonClicked(fragment: UpsellRecordingsFragment, view: View) {
            fragment.listener?.onUpsellClicked()
        }
    }

    private var listener: UpsellListener? = null

    @LayoutRes
    override fun getLayoutResId(): Int {
        return LayoutIds.upsellRecordings
    }

    override fun injectComponent(fragmentComponent: ComponentInjector) {
        fragmentComponent.injectHubView(this)
    }

    override fun getTrackingObject(): Tracking.TrackingObject {
        return Tracking.Screen.RECORDINGS_UPSELL
    }

    override fun getDrawerItem(): DrawerItem {
        return DrawerItem.UPSELL_RECORDINGS
    }

    override fun getTitleResId(): Int {
        return PlayerMessages.recordingsUpsellTitle
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement UpsellListener makes this cast throw ClassCastException.
        listener = context as UpsellListener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Re-inflate so the layout matches the new configuration
        val fragmentLayout = view as? ViewGroup
        fragmentLayout?.apply {
            // The old children are removed and the layout is inflated straight into the existing
            // root. The view object itself stays the same.
            removeAllViewsInLayout()
            layoutInflater.inflate(getLayoutResId(), this, true)
            // The newly inflated button needs its click listener set again.
            setupUpsellButton()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUpsellButton()
    }

    private fun setupUpsellButton() {
        // Before onViewCreated or after the view is destroyed, there is nothing to wire.
        val view = view ?: return

        val upsellButton = view.findViewById<Button>(ViewIds.upsellButton)
        // A layout without the button leaves findViewById returning null, and the safe call skips
        // it.
        upsellButton?.setOnClickListener { v -> onUpsellButtonClicked(this, v) }
    }

    interface UpsellListener {
        fun onUpsellClicked()
    }
}
