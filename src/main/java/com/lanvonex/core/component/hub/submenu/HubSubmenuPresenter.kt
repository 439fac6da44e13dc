/*
 * Shows a hub page or hub content in a submenu view, depending on the type of the selected
 * sub-navigation tab. Editorial pages, and the empty page used before any tab is selected, come
 * from LoadHubUseCase as a HubPage stream observed on the main thread. Teaser-collection tabs are
 * built directly into HubContent by the mapper. Only one load subscription is kept at a time, and
 * each new load disposes the previous one; detach drops the view and that subscription.
 */
package com.lanvonex.core.component.hub.submenu

import io.reactivex.Observable
import common.Logger
import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.batchrecordingremoval.BatchRecordingRemovalModeData
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.hubusecase.LoadHubUseCase
import com.lanvonex.core.model.HubItemSubNavigationTab
import com.lanvonex.core.model.TeasableType
import io.reactivex.disposables.Disposable
import hub.ui.HubContentMapper
import schedulers.SchedulerProvider
import app.media.subscribeObservableWithErrorLog as subscribeWithOnNext

class HubSubmenuPresenter(
    private val loadHubUseCase: LoadHubUseCase,
    private val hubContentFactory: HubContentMapper,
) {

    private var view: SubmenuView? = null
    private var loadDisposable: Disposable? = null
    private var selectedTab: HubItemSubNavigationTab? = null

    private var loading = false

    private var hubPage: HubPage? = null
    private var hubContent: HubContent? = null

    private fun finishLoading() {
        view?.hideLoading()
        loading = false
    }

    /**
     * The reload flag only affects teaser collections. Other tab types leave the screen unchanged.
     */
    private fun showTab(tab: HubItemSubNavigationTab, reload: Boolean = true) {
        when (tab.teasableType) {
            TeasableType.EDITORIAL_PAGE -> loadEditorialPage(tab.contentId)
            TeasableType.EDITORIAL_TEASER_COLLECTION -> loadSeldeMex(tab, reload)
            else -> Unit // WILL NOT HANDLE
        }
    }

    private fun loadEmptyTab() {
        loadDisposable?.dispose()
        subscribeHubPage(loadHubUseCase.execute(LoadHubUseCase.Params.Empty))
    }

    private fun loadEditorialPage(contentId: String) {
        loadDisposable?.dispose()
        subscribeHubPage(loadHubUseCase.execute(LoadHubUseCase.Params.EditorialPage(contentId)))
    }

    private fun loadSeldeMex(tab: HubItemSubNavigationTab, reload: Boolean) {
        val contentId = tab.contentId
        // attach passes the selected tab itself with reload set to false, so its contentId always
        // matches here and nothing is rebuilt. onSubNavigationTabSelected uses the default reload
        // of true, so it always rebuilds.
        if (contentId == selectedTab?.contentId && !reload) {
            return
        }
        loadDisposable?.dispose()
        // Takes the empty-state flag from the last loaded HubPage, or false if no page has loaded
        // yet.
        val hubContent = hubContentFactory.createHubContent(tab, hubPage?.displayEmptyState ?: false)
        startLoading()
        view?.showHubContent(hubContent)
        this.hubContent = hubContent
    }

    /**
     * Re-applies the stored flag to the view. It is called by refresh.
     */
    private fun updateLoadingState() =
        if (loading) view?.showLoading() else view?.hideLoading()

    private fun startLoading() {
        view?.showLoading()
        loading = true
    }

    private fun subscribeHubPage(observable: Observable<HubPage>) {
        // Each emitted page ends loading and is shown, then routed to either sub-navigation or the
        // empty state. It then replaces the stored HubContent, so a later refresh no longer
        // re-shows teaser content.
        loadDisposable = observable.observeOn(SchedulerProvider.mainThread())
            .subscribeWithOnNext(
                onNext = {
                    finishLoading()
                    view?.showHubPage(it)
                    handleHubPage(it)
                    hubContent = null
                    hubPage = it
                },
            )
    }
    private fun handleHubPage(page: HubPage) {
        val subNavigationPublicId = page.subNavigationPublicId
        if (subNavigationPublicId != null) {
            val empty = page.hubItemViewStates.isEmpty()
            view?.showSubNavigation(subNavigationPublicId, empty)
            // The return leaves handleHubPage, so when a view is attached the empty state is shown
            // only for pages without a sub-navigation id.
            view?.run { showContent(); return }
        }
        view?.showEmptyState()
    }

    fun attach(view: SubmenuView) {
        this.view = view
        // If no tab has been selected yet, the empty hub page is requested instead.
        selectedTab?.let { showTab(it, reload = false) } ?: loadEmptyTab()
    }

    fun detach() {
        view = null
        loadDisposable?.dispose()
    }

    fun refresh() {
        // Content is shown only for a teaser collection built by loadSeldeMex that no loaded page
        // has replaced since.
        hubContent?.also {
            view?.showContent()
        }
        updateLoadingState()
        view?.showSubmenuComplete()
    }

    /** Hides the sub menu of the current tab. */
    fun dismiss() {
        view?.hideBatchRemovalMode()
    }

    fun onBatchRemovalRequested() {
        val currentNavigationTab = selectedTab

        // Becomes true only when a tab is selected and a view is attached. In every other case the
        // message below is logged, including when a tab is selected but no view is attached.
        var isCurrentNavigationTabLoaded = false

        if (currentNavigationTab != null) {
            val hubPageWithBatchRecordingRemovalMode = BatchRecordingRemovalModeData(
                title = currentNavigationTab.title,
            )

            view?.showBatchRemovalMode(hubPageWithBatchRecordingRemovalMode)
            view?.hideBatchRemovalMode()
            view?.let {
                it.hideLoading()
                isCurrentNavigationTabLoaded = true
            }
        }

        if (!isCurrentNavigationTabLoaded) {
            Logger.log(HubSubmenuPresenter::class.java.simpleName, "current Navigation tab is null")
        }
    }

    fun onSubNavigationTabSelected(subNavigationTab: HubItemSubNavigationTab) {
        this.selectedTab = subNavigationTab
        showTab(subNavigationTab)
    }
}
