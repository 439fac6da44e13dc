/*
 * Renders sub-navigation tabs from presenter state and routes tab selections through the
 * presenter. The presenter reports the chosen tab back through onSubNavigationSelected to the
 * external listener. Each real tab carries its HubItemSubNavigationTab as its tag, which the
 * selection listener reads back. setSubNavigationPresenter must run before any tab is selected or
 * the view detaches, because the presenter field is lateinit.
 */
package com.lanvonex.mobile.components.hub.subnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.lanvonex.core.component.hub.subnavigation.SubNavigationPresenter
import com.lanvonex.core.component.hub.subnavigation.SubNavigationTabsState
import com.lanvonex.core.component.hub.subnavigation.SubNavigationTabsView
import com.lanvonex.core.component.hub.subnavigation.TabSelectionListener
import com.lanvonex.core.model.HubItemSubNavigationTab

class SubNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr), SubNavigationTabsView<HubItemSubNavigationTab> {

    lateinit var hubItemSubNavigationViewPresenter: SubNavigationPresenter
    var subNavigationTabSelectionListener: TabSelectionListener<HubItemSubNavigationTab>? = null

    init {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                // Check for tags, in case it's the "fake" one
                (tab.tag as? HubItemSubNavigationTab)?.let {
                    // addTab with a true flag selects that tab, so renderState also reaches this
                    // call for the tab at selectedIndex.
                    hubItemSubNavigationViewPresenter.selectTab(it)
                }
            }

            override fun onTabUnselected(tab: Tab) = Unit

            override fun onTabReselected(tab: Tab) = Unit
        })
    }


    override fun selectSubNavigation(subNavigationPublicId: String, forceReload: Boolean) {
        hubItemSubNavigationViewPresenter.loadSubNavigation(subNavigationPublicId, forceReload)
    }

    override fun onSubNavigationSelected(subNavigationTab: HubItemSubNavigationTab) {
        subNavigationTabSelectionListener?.onTabSelected2(subNavigationTab)
    }

    override fun renderState(subNavigationTabsState: SubNavigationTabsState<HubItemSubNavigationTab>) {
        // The tab row is rebuilt from scratch. For tabs [A,B] with selectedIndex 1, this adds A,
        // then B as selected, then the untagged trailing tab. An empty list hides the view but
        // still adds the trailing tab.
        removeAllTabs()
        val tabs = subNavigationTabsState.subNavigationTabs
        visibility = if (tabs.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        tabs.forEachIndexed { index, subNavigationTab ->
            addTab(newTab().apply {
                text = subNavigationTab.title
                tag = subNavigationTab
            }, subNavigationTabsState.selectedIndex == index)
        }
        // Trailing empty tab without a tag; selecting it is ignored
        addTab(newTab(), false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Nothing here rebinds the presenter or listener on reattach, so both must be set again
        // after a detach.
        hubItemSubNavigationViewPresenter.detachView()
        subNavigationTabSelectionListener = null
    }

    fun setSubNavigationPresenter(hubItemSubNavigationViewPresenter: SubNavigationPresenter) {
        this@SubNavigationView.hubItemSubNavigationViewPresenter = hubItemSubNavigationViewPresenter
        hubItemSubNavigationViewPresenter.attachView(this@SubNavigationView)
    }
}
