/*
 * Shows the hub's sub-navigation tabs and view-mode toggle, and serves as the SubmenuView for
 * HubSubmenuPresenter. A tab tap goes from SubNavigationView to this fragment and on to the
 * presenter. The presenter replies through the SubmenuView methods, which either update the child
 * views or pass content, pages and visibility changes to the parent through Listener. Toggle
 * changes go straight to the listener and skip the presenter. The presenters come from the parent
 * HubFragment's component. The listener lives from onAttach to onDetach, and the submenu presenter
 * is attached between onViewCreated and onDestroyView.
 */
package hub.subnavigation

import android.content.Context
import android.os.Bundle
import android.view.View
import app.config.LayoutIds
import app.config.ViewIds
import app.di.hub.ComponentInjector
import com.lanvonex.android.coremodule.util.bindFragmentView
import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.submenu.HubSubmenuPresenter
import com.lanvonex.core.component.hub.submenu.SubmenuView
import com.lanvonex.core.component.hub.subnavigation.SubNavigationPresenter
import com.lanvonex.core.component.hub.subnavigation.TabSelectionListener
import com.lanvonex.core.model.HubItemSubNavigationTab
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.components.hub.HubFragment
import com.lanvonex.mobile.components.hub.subnavigation.SubNavigationView
import com.lanvonex.mobile.components.hub.toggle.HubToggleSwitchView
import hub.ui.LayoutType
import base.BaseFragment
import viewmode.ViewModeListener
import viewmode.ViewModePresenter

class HubSubMenuFragment : BaseFragment(), TabSelectionListener<HubItemSubNavigationTab>,
    SubmenuView, ViewModeListener {

    /**
     * Set by hubComponent.inject in injectDependencies; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hubItemSubNavigationViewPresenter: SubNavigationPresenter
    lateinit var hubToggleSwitchPresenter: ViewModePresenter
    lateinit var hubSubMenuPresenter: HubSubmenuPresenter

    /**
     * The parent fragment, cast to Listener. It is null after onDetach, so the safe calls drop any
     * presenter callbacks that arrive later.
     */
    private var listener: Listener? = null

    private val toggleSwitchView: HubToggleSwitchView by bindFragmentView(this, ViewIds.hubToggleSwitch);
    private val subNavigationView: SubNavigationView by bindFragmentView(this, ViewIds.subNavigation)

    override fun getLayoutResId() = LayoutIds.fragmentHubSubMenu

    /**
     * Left empty; this fragment is injected in injectDependencies through the parent's component.
     */
    override fun injectComponent(fragmentComponent: ComponentInjector) {
    }

    override fun injectDependencies() {
        // Must be hosted inside HubFragment, otherwise the cast or the not-null assertion throws.
        val hubFragment = parentFragment as HubFragment?
        hubFragment!!.hubComponent.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent must implement Listener; a null parent or a parent of another type makes this
        // cast throw.
        listener = parentFragment as Listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child views get their presenters before the selection listeners are set and before
        // the submenu presenter is attached, so early callbacks find everything wired.
        subNavigationView.setSubNavigationPresenter(hubItemSubNavigationViewPresenter)
        toggleSwitchView!!.setPresenter(hubToggleSwitchPresenter)

        subNavigationView.subNavigationTabSelectionListener = this
        toggleSwitchView!!.toggleSwitchViewSelectionListener = this
        hubSubMenuPresenter.attach(this)
    }

    override fun onTabSelected2(subNavigationTab: HubItemSubNavigationTab) {
        hubSubMenuPresenter.onSubNavigationTabSelected(subNavigationTab)
    }

    override fun onViewModeChanged(type: LayoutType) {
        listener?.onTypeSelected(type)
    }

    override fun showSubNavigation(subNavigationId: String, selected: Boolean) {
        subNavigationView.selectSubNavigation(subNavigationId, selected)
    }

    override fun showHubContent(hubContent: HubContent) {
        listener?.onContentLoaded(hubContent)
    }

    override fun showHubPage(hubPage: HubPage) {
        listener?.onPageSelected(hubPage)
    }

    /**
     * Passes false as the second argument, whereas showSubNavigation forwards the presenter's
     * flag.
     */
    fun selectSubNavigation(subNavigationId: String) {
        subNavigationView.selectSubNavigation(subNavigationId, false)
    }

    override fun showContent() {
        subNavigationView.setVisibility(View.VISIBLE)
        listener?.onShown()
    }

    override fun showLoading() {
        toggleSwitchView!!.showLoading()
    }

    override fun hideLoading() {
        toggleSwitchView?.hideLoading()
    }

    override fun hideBatchRemovalMode() {
        // The listener hears onHidden before the sub-navigation is set to GONE, the reverse of the
        // order in showContent.
        listener?.onHidden()
        subNavigationView.setVisibility(View.GONE)
    }

    fun refreshSubMenu() {
        hubSubMenuPresenter.refresh()
    }

    fun dismissSubMenu() {
        hubSubMenuPresenter.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attach in onViewCreated, so the presenter keeps no reference to a destroyed
        // view.
        hubSubMenuPresenter.detach()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface Listener {
        fun onTypeSelected(type: LayoutType?)
        fun onShown()
        fun onPageSelected(hubPage: HubPage?)
        fun onHidden()
        fun onContentLoaded(hubContent: HubContent?)
    }

    companion object {
        /**
         * Simple class name of this fragment, returned by getTag().
         */
        private val TAG: String = HubSubMenuFragment::class.java.getSimpleName()
        fun newInstance(): HubSubMenuFragment {
            return HubSubMenuFragment()
        }

        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Returns null, so this fragment supplies no tracking object.
     */
    override fun getTrackingObject(): Tracking.TrackingObject? {
        return null
    }
}
