/*
 * Loads the tabs for a sub-navigation id and keeps them in the shared state, tracking each load
 * and each tab change. A selected tab is passed to the view through the timer. Destroying the
 * presenter cancels the timer and disposes the load.
 */
package com.lanvonex.core.component.hub.subnavigation

import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.model.HubItemSubNavigationTab
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import io.reactivex.disposables.Disposable
import schedulers.SchedulerProvider
import app.media.subscribeObservableWithErrorLog as subscribeWithOnNext

class SubNavigationPresenter(
    private val subNavigationRepository: SubNavigationRepository,
    private val delaySelectionTimer: SimpleTimer,
    private val trackingHelper: TrackingDispatcher,
) : BaseSubNavigationPresenter<HubItemSubNavigationTab>() {

    private var currentPublicId: String? = null
    private var loadDisposable: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        delaySelectionTimer.cancel()
        loadDisposable?.dispose()
    }

    fun loadSubNavigation(subNavigationPublicId: String, selectFirstNavigationTabOnLoad: Boolean) {
        // do not load again
        if (currentPublicId == subNavigationPublicId) {
            return
        }
        currentPublicId = subNavigationPublicId
        loadDisposable?.dispose()
        loadDisposable = subNavigationRepository.loadTabs(subNavigationPublicId)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                // Runs on the main thread for every emission, before the state is updated.
                trackingHelper.trackAction(null, null, Tracking.ActionEvents.TAB_NAVIGATION, Tracking.PlaybackEvents.SHOW, subNavigationPublicId)
            }
            .subscribeWithOnNext(
                onNext = { tabs ->
                    if (selectFirstNavigationTabOnLoad) {
                        // Setting the index to -1 first means selectTab finds no current item. It
                        // therefore sends no CLICK_TAB event and always hands the first tab to the
                        // view.
                        setTabsState(tabs, -1)
                        tabs.firstOrNull()?.also { selectTab(it) }
                    } else {
                        // indexOf of the first element is always 0, so pos is 0 for a non-empty
                        // list and -1 for an empty one.
                        val pos = tabs.firstOrNull()?.let { tabs.indexOf(it) } ?: -1
                        setTabsState(tabs, pos)
                    }
                },
            )
    }

    fun selectTab(selectedSubNavigationTab: HubItemSubNavigationTab) {
        val subNavigationTabs = state.subNavigationTabs

        // getOrNull turns an index of -1, or one outside the list, into null instead of throwing.
        val currentItem = subNavigationTabs.getOrNull(state.selectedIndex)

        // don't do anything if we're re-selecting the active tab
        if (currentItem == selectedSubNavigationTab) return

        if (currentItem != null) {
            trackingHelper.trackAction(null, null, Tracking.ActionEvents.TAB_NAVIGATION, Tracking.PlaybackEvents.CLICK_TAB, selectedSubNavigationTab.contentId)
        }

        // A tab that is not in the current list gets index -1.
        setTabsState(subNavigationTabs, subNavigationTabs.indexOf(selectedSubNavigationTab))

        // Hand the selection to the view through the timer instead of directly
        delaySelectionTimer.start(0) {
            view?.onTabSelected2(selectedSubNavigationTab)
        }
    }

    fun setTabsState(subNavigationTabs: List<HubItemSubNavigationTab>, selectedIndex: Int) {
        val tabs = SubNavigationTabsState(subNavigationTabs, selectedIndex)
        // Data-class equality compares the list contents and the index, so an identical state
        // causes no re-render.
        if (tabs != state) {
            state = tabs
            view?.renderState(state)
        }
    }
}
