/*
 * Shows one hub as a vertical list of lanes, with a sub-menu child fragment above it and a
 * container for a tab's collection. newInstance stores the hub's type, page id and title as
 * arguments, and injectComponent rebuilds the hub from them before the hub component is created.
 * onViewCreated wires a HubAdapter back to this fragment for carousel, marquee, tracking and
 * teaser callbacks, attaches the fragment to the presenter and adds the sub menu once. The
 * presenter pushes lanes back through the HubView methods, which all go through submit so an ad
 * lane can be inserted into, or filtered out of, the last list. Outgoing navigation goes to the
 * host activity, held as listener between onAttach and onDetach.
 */
package com.lanvonex.mobile.components.hub

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppPreferences
import app.config.ColorIds
import app.config.ExternalLinkTenantConfig
import app.config.LayoutIds
import app.config.PlayerMessages
import app.config.ViewIds
import app.di.hub.ComponentInjector
import app.evsano.EvsaNoManager
import app.launcher.AppLauncher
import app.navigation2.DrawerBaseFragment
import app.platform.AlertDialogProvider
import app.platform.BroadcastSender
import app.recording.RecordingActionListener
import app.recording.RecordingBottomSheetFragment
import app.teaser.action.CollectionAction
import app.teaser.action.TeaserActionListener
import app.ui.SnackBarProvider
import com.lanvonex.core.component.ads.HighlightsAd
import com.lanvonex.core.component.hub.AdScreenViewState
import com.lanvonex.core.component.external.ExternalAppData
import com.lanvonex.core.component.hub.BaseHub
import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.HubPresenter
import com.lanvonex.core.component.hub.HubScreen
import com.lanvonex.core.component.hub.HubView
import com.lanvonex.core.component.hub.RecordingsHubScreen
import com.lanvonex.core.component.hub.SeriesHubScreen
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.item.AdViewState
import com.lanvonex.core.component.hub.item.HubItemViewState
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexView
import com.lanvonex.core.component.recording.recordingnumber.RecordingNumberPresenter
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.model.ProgramBottomSheetData
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.tracking.CollectionTrackingFactory
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.core.tracking.model.InteractionTrackingData
import com.lanvonex.mobile.components.hub.carousel.CarouselViewHolder
import com.lanvonex.mobile.components.hub.drilldown.DrillDownFragment
import com.lanvonex.mobile.components.hub.hubcontent.HubContentFragment
import com.lanvonex.mobile.components.hub.marquee.MarqueeViewHolder
import com.lanvonex.mobile.models.DrawerItem
import hub.subnavigation.HubSubMenuFragment
import hub.ui.LayoutType
import teaser.ProgramTeaser
import ui.externalapp.ExternalAppDialogFragment

/**
 * One hub (the highlights, recordings or VOD start page, or a page opened from one): its lanes of
 * marquees and carousels, the tabs of its sub-navigation and, under a tab, the collection the tab
 * opens. Teaser actions go through the hub presenter; what leaves the hub (playback, details,
 * other pages) goes to the host activity.
 */
class HubFragment : DrawerBaseFragment(), HubView, HubSubMenuFragment.Listener,
    CarouselViewHolder.CarouselListener, MarqueeViewHolder.MarqueeListener, TeaserActionListener,
    SeldeMexView.SeldeMexViewCallbacks, RecordingActionListener, HubContentFragment.Listener {

    /**
     * Each of these lateinit fields must be assigned before its first read; reading one that is
     * still unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var hubItemViewHolderFactory: HubItemViewHolderFactory
    lateinit var hubPresenter: HubPresenter
    lateinit var localBroadcastManagerProvider: BroadcastSender
    lateinit var packageManagerWrapper: AppLauncher
    lateinit var alertDialogProvider: AlertDialogProvider
    lateinit var evsaNoManager: EvsaNoManager
    lateinit var appPrefs: AppPreferences
    lateinit var recordingNumberViewPresenter: RecordingNumberPresenter
    lateinit var snackBarProvider: SnackBarProvider
    lateinit var trackingHelper: TrackingDispatcher
    lateinit var trackingLabelFactory: CollectionTrackingFactory
    lateinit var variant: ExternalLinkTenantConfig

    /** Built in injectComponent for the screens inside this hub. */
    lateinit var hubComponent: HubComponent

    /**
     * Built from the arguments in injectComponent; getTrackingObject, getDrawerItem, getTitleResId
     * and onViewCreated all read it, so they depend on injectComponent having run first.
     */
    lateinit var hub: BaseHub
    /**
     * The host activity, non-null only between onAttach and onDetach; every forwarding call uses
     * ?., so navigation requested while detached is silently dropped.
     */
    private var listener: DrillDownFragment.HubContentFragmentListener? = null
    /**
     * Created in onViewCreated and cleared in onDestroyView; submit and setView skip it through ?.
     * when no view exists.
     */
    private var adapter: HubAdapter? = null
    /**
     * The layout last picked in the sub menu, handed to each new HubContentFragment in
     * showHubContent; it stays GRID until onTypeSelected reports a non-null type.
     */
    private var layoutType: LayoutType = LayoutType.GRID

    /**
     * Bound in bindViews and nullable, so every UI method here reaches them through ?. and does
     * nothing without a bound view.
     */
    private var recyclerView: RecyclerView? = null
    private var loadingView: ProgressBar? = null
    private var emptyView: TextView? = null

    override fun getLayoutResId() = LayoutIds.fragmentHub

    /**
     * The order matters: hub has to be rebuilt from the arguments before createHubComponent,
     * because HubModule is built from it.
     */
    override fun injectComponent(componentInjector: ComponentInjector) {
        hub = hubFromArguments()
        componentInjector.injectHubView(this)
        hubComponent = componentInjector.createHubComponent(HubModule(hub))
    }

    override fun getTrackingObject(): Tracking.TrackingObject = hub.trackingObject

    /**
     * Any hub that is not one of these three subclasses maps to DrawerItem.NONE.
     */
    override fun getDrawerItem(): DrawerItem = when (hub) {
        is HubScreen -> DrawerItem.HIGHLIGHTS
        is RecordingsHubScreen -> DrawerItem.HUBTYPE_RECORDINGS
        is SeriesHubScreen -> DrawerItem.VOD
        else -> DrawerItem.NONE
    }

    /**
     * Any other hub type gets -1 instead of a string resource.
     */
    override fun getTitleResId(): Int = when (hub) {
        is HubScreen -> PlayerMessages.menu_highlights
        is RecordingsHubScreen -> PlayerMessages.menu_recordings
        is SeriesHubScreen -> PlayerMessages.menu_vod
        else -> -1
    }

    /**
     * requireArguments throws IllegalStateException when no arguments are set, so the fragment has
     * to be made through newInstance. A missing page id or title becomes an empty string through
     * orEmpty, and a missing type reads as 0 from getInt.
     */
    private fun hubFromArguments(): BaseHub {
        val args = requireArguments()
        return BaseHub.create(
            args.getInt(ARG_HUB_TYPE),
            args.getString(ARG_PAGE_ID).orEmpty(),
            args.getString(ARG_TITLE).orEmpty()
        )
    }

    override fun onAttach(context: Context) {
        // A host that does not implement HubContentFragmentListener fails in the cast below with
        // ClassCastException.
        super.onAttach(context)
        // The host activity must take the hub's outgoing actions.
        listener = context as DrillDownFragment.HubContentFragmentListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * An id missing from the inflated layout leaves its field null, and the ?. calls then skip it.
     */
    override fun bindViews(view: View) {
        recyclerView = view.findViewById(ViewIds.hubRecyclerView)
        loadingView = view.findViewById(ViewIds.hubLoading)
        emptyView = view.findViewById(ViewIds.hubEmptyState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter reports every kind of lane event back to this fragment, which routes it to
        // the presenter or the host.
        adapter = HubAdapter(hubItemViewHolderFactory).also {
            it.carouselListener = this
            it.marqueeListener = this
            it.tracker = this
            it.teaserListener = this
        }
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = adapter
        hubPresenter.attachView(this)
        // The highlights page carries an ad lane (HighlightsAdsUseCase); the backend answers whether one is booked.
        hubPresenter.setAdsEnabled(hub is HubScreen)
        // A tablet's screen has room for the tablet ad size (HubPresenter picks the ad by it).
        hubPresenter.setAdScreenViewState(AdScreenViewState(resources.configuration.orientation, resources.getBoolean(ColorIds.isTablet)))
        // The sub menu loads the hub's page and reports it back through onPageSelected.
        if (childFragmentManager.findFragmentByTag(HubSubMenuFragment.getTag()) == null) {
            // The tag check keeps a recreated view from adding a second sub menu while the child
            // fragment manager still holds the first. commitNow runs the transaction at once, so
            // subMenu() can find the fragment immediately afterwards.
            childFragmentManager.beginTransaction()
                .replace(ViewIds.hubSubMenuContainer, HubSubMenuFragment.newInstance(), HubSubMenuFragment.getTag())
                .commitNow()
        }
    }

    /**
     * Runs on every start, so the hub is tracked again each time the user comes back to it, not
     * just on the first show.
     */
    override fun onStart() {
        super.onStart()
        hubPresenter.trackHub(hub)
    }

    override fun onPause() {
        super<DrawerBaseFragment>.onPause()
    }

    /**
     * The presenter is detached so it stops calling into a fragment whose views are gone. The
     * list's adapter reference is cleared as well.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hubPresenter.detachView()
        recyclerView?.adapter = null
        adapter = null
    }

    /**
     * Null when the sub menu has not been added yet or the tag belongs to a fragment of another
     * type.
     */
    private fun subMenu(): HubSubMenuFragment? =
        childFragmentManager.findFragmentByTag(HubSubMenuFragment.getTag()) as? HubSubMenuFragment

    /**
     * Does nothing while the fragment has no view.
     */
    private fun showSnackBar(message: Int) {
        view?.let { snackBarProvider.showMessageRes(it, message) }
    }

    /**
     * startActivity throws ActivityNotFoundException if no installed app can handle the parsed
     * URI.
     */
    private fun openUri(uri: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    // region HubView
    override fun showEmptyState() {
        emptyView?.visibility = View.GONE
    }

    override fun showError() {
        emptyView?.visibility = View.VISIBLE
    }

    override fun scrollToTab(id: Int) {
        // The given id is used directly as an adapter position.
        recyclerView?.smoothScrollToPosition(id)
    }

    // The ad is a lane of the page at the place the ad request chose (AdContainerViewHolder shows it).
    override fun showAdBanner(hubPageAd: HighlightsAd) {
        // The ad's position is capped at the list size. With three lanes, position 5 becomes 3 and
        // the ad is appended at the end, while position 1 puts it between the first and second
        // lane.
        submit(lanes.toMutableList().apply { add(hubPageAd.position.coerceAtMost(size), AdViewState(hubPageAd.ad)) })
    }

    /**
     * Drops each lane that equals a new AdViewState built from the same ad; the remaining lanes
     * keep their order.
     */
    override fun hideAdBanner(pageAd: HighlightsAd) = submit(lanes.filter { it != AdViewState(pageAd.ad) }.toMutableList())

    /** The lanes last handed to the list, which diffs them off the main thread: an ad lane goes in among these. */
    private var lanes: List<HubItemViewState> = emptyList()

    /**
     * Keeps lanes equal to what the adapter last received, so later ad inserts and removals start
     * from the shown list. A null list is stored as empty in lanes.
     */
    private fun submit(items: MutableList<HubItemViewState>?) {
        lanes = items.orEmpty()
        adapter?.submitList(items)
    }

    override fun showGalraNex(items: List<HubItemViewState>?) {
        // Lanes whose ids setView recorded as hidden are filtered out before display, so an empty
        // lane stays hidden when the page reloads.
        submit(items?.let { hubPresenter.removeHiddenItems(it.toMutableList()) })
    }

    override fun appendGalraNex(hubItemListViewStates: List<HubItemViewState>) {
        // The given states replace the whole list, unchanged and without the hidden-item filter
        // that showGalraNex applies.
        submit(hubItemListViewStates.toMutableList())
    }

    /** A tab's collection stands in place of the page's lanes. */
    override fun showHubContent(hubContent: HubContent) {
        // Hiding the lanes and replacing the container's fragment shows only the tab's collection;
        // onPageSelected removes that fragment and shows the lanes again. commit is asynchronous,
        // so the new fragment appears on a later frame.
        recyclerView?.visibility = View.GONE
        childFragmentManager.beginTransaction()
            .replace(ViewIds.hubContentContainer, HubContentFragment.newInstance(hubContent, layoutType))
            .commit()
    }

    override fun hideLoadingIndicator() {
        loadingView?.visibility = View.GONE
    }

    override fun onRecordSeriesSuccess() = showSnackBar(PlayerMessages.seriesMessage)

    override fun showRecordSeriesDialog(numberOfEpisodes: Int, title: String, programId: Long, trackingReferenceLabel: String) {
        // Only the positive button starts the series recording; any other button or a dismissal
        // leaves it unrecorded.
        alertDialogProvider.showConfirmDialog(PlayerMessages.seriesMessage, title) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                hubPresenter.recordSeries(programId, title, true, trackingReferenceLabel)
            }
        }
    }

    override fun onRecordSeriesPreconditionFailed() = showSnackBar(PlayerMessages.recordingErrorMessage)

    override fun onRecordSeriesError() = showSnackBar(PlayerMessages.recordingErrorMessage)
    // endregion

    // region HubViewListener
    override fun onExternalAppClicked(item: ExternalAppData) {
        // The dialog is shown on the parent fragment manager without a tag.
        ExternalAppDialogFragment.newInstance(item).show(parentFragmentManager, null)
    }

    override fun onRefresh() {
        // Reloading is delegated to the sub menu and does nothing if it has not been added;
        // onRetry and refreshAfterCancel take the same path.
        subMenu()?.refreshSubMenu()
    }

    override fun onShowDetails(epgId: String) = openUri(epgId)

    override fun onWatchRecording(recording: RecordingWatchIntentParams) {
        listener?.openWatchIntent(recording)
    }

    override fun onVodEpisodeClicked(
        vodEpisodePlayableData: VodEpisodePlayableData,
        vodStatus: VodStatus?,
        trackingObject: Tracking.TrackingObject
    ) {
        listener?.openWatchIntent(VodEpisodeWatchIntentParams(vodEpisodePlayableData, vodStatus, trackingObject, -1L))
    }

    override fun onSeldeMexClicked(id: String, title: String?) {
        alertDialogProvider.showAlert(id) { listener?.onAlertConfirmed() }
    }

    override fun onTeaserClicked(id: String) {
        // The id is wrapped as a HubContent and sent with this hub's own tracking object, not one
        // from the teaser.
        listener?.onHubContentClicked(HubContent(id), hub.trackingObject)
    }

    override fun onVodMovieClicked(vodMovie: VodMovie, vodStatus: VodStatus?, term: Term?, trackingObject: Tracking.TrackingObject) {
        listener?.openWatchIntent(VodMovieWatchIntentParams(vodMovie, vodStatus, term, trackingObject, -1L))
    }

    override fun onRecordingToggled(programId: String, shouldRecord: Boolean, trackingXps: Tracking.TrackingObject) {
        listener?.onPlaybackTracked(programId, trackingXps)
    }

    override fun onSeriesClicked(seriesId: String, tabToSelect: String) = openUri(seriesId)

    override fun onProgramClicked(programId: Long, imageAssetId: String, trackingObject: Tracking.TrackingObject, disableOfflineRecording: Boolean) {
        listener?.playProgram(programId, imageAssetId, trackingObject, disableOfflineRecording)
    }

    override fun openProgramDetails(programId: Long, cid: String, trackingObject: Tracking.TrackingObject) {
        listener?.openProgramDetails(programId, cid, trackingObject)
    }

    override fun openSeriesDetails(seriesId: Int, cid: String, recordingsOnly: Boolean, trackingObject: Tracking.TrackingObject) {
        listener?.openSeriesDetails(seriesId, cid, recordingsOnly, trackingObject)
    }

    override fun onSeriesRecordingChanged(seriesId: Int, cid: String, enabled: Boolean, trackingObject: Tracking.TrackingObject) {
        listener?.onSeriesRecordingChanged(seriesId, cid, enabled, trackingObject)
    }

    override fun onPageClicked(item: HubPage, trackingObject: Tracking.TrackingObject) {
        listener?.onPageClicked(item, trackingObject)
    }

    override fun onHubContentClicked(item: HubContent, trackingObject: Tracking.TrackingObject) {
        listener?.onHubContentClicked(item, trackingObject)
    }

    override fun onMovieInfoClicked(vodMovie: VodMovie, trackingObject: Tracking.TrackingObject) {
        listener?.onMovieInfoClicked(vodMovie, trackingObject)
    }

    override fun onVodSeriesDetails(vodSeries: VodSeries, prisaNiaId: String?, vodEpisodeId: String?, trackingObject: Tracking.TrackingObject) {
        listener?.onVodSeriesDetails(vodSeries, prisaNiaId, vodEpisodeId, trackingObject)
    }

    override fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    override fun showMessage(messageId: Int) = showSnackBar(messageId)

    override fun showSuccess() = showSnackBar(PlayerMessages.recordingScheduledMessage)

    override fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    override fun showStopSeriesRecordingError() = showSnackBar(PlayerMessages.recordingErrorMessage)

    override fun refreshAfterCancel() = onRefresh()

    override fun showCancelError() = showSnackBar(PlayerMessages.errorMessage)

    override fun showCancelRecordingDialog(title: String, programId: Long) {
        // The cancellation appears as an undo snack bar titled with the programme, and undo asks
        // the presenter to restore the recording.
        view?.let { snackBarProvider.showUndo(it, title) { hubPresenter.unDeleteRecording() } }
    }

    override fun showCancelPlayingDialog(onConfirm: () -> Unit) {
        // onConfirm runs only for the positive button; every other choice just closes the dialog.
        alertDialogProvider.showConfirmDialog(PlayerMessages.recordingCancelled, null) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) onConfirm()
        }
    }

    override fun showUndeleteSuccess() = showSnackBar(PlayerMessages.confirmationMessage)

    override fun showUndeleteError() = showSnackBar(PlayerMessages.errorMessage)
    // endregion

    // region sub menu
    override fun onTypeSelected(type: LayoutType?) {
        // A null type falls back to GRID. The choice applies only to collections opened after it,
        // not to one already showing.
        layoutType = type ?: LayoutType.GRID
    }

    override fun onShown() {
        // onShown and onHidden only toggle the sub-menu container's visibility.
        view?.findViewById<View>(ViewIds.hubSubMenuContainer)?.visibility = View.VISIBLE
    }

    override fun onPageSelected(hubPage: HubPage?) {
        // A tab's page takes the place of the collection a tab showed before.
        childFragmentManager.findFragmentById(ViewIds.hubContentContainer)?.let { childFragmentManager.beginTransaction().remove(it).commit() }
        // Even a null page brings the lanes back, while only a non-null page is passed to the
        // presenter to load.
        recyclerView?.visibility = View.VISIBLE
        hubPage?.let { hubPresenter.updateHubPage(it, true) }
    }

    override fun onHidden() {
        view?.findViewById<View>(ViewIds.hubSubMenuContainer)?.visibility = View.GONE
    }

    override fun onContentLoaded(hubContent: HubContent?) {
        // A null result is ignored; otherwise the collection goes to the presenter's
        // showHubContent.
        hubContent?.let(hubPresenter::showHubContent)
    }
    // endregion

    // region lanes
    override fun onCollectionActionTriggered(collectionAction: CollectionAction, trackingObject: Tracking.TrackingObject) {
        // Every collection action from a lane goes to the presenter together with the lane's
        // tracking object.
        hubPresenter.handleTeaserAction(collectionAction, trackingObject)
    }

    /** A programme teaser's recording control offers its recording actions in a sheet. */
    override fun onProgramRecordingStateClicked(programTeaser: ProgramTeaser, recordingViewState: RecordingItemState) {
        hubPresenter.showRecordingState(programTeaser, recordingViewState)
    }

    override fun onProgramTeaserLongClicked(programTeaser: ProgramTeaser, bottomSheetActionItemList: List<RecordingItemState.RecordingAction>) {
        // Setting this fragment as the sheet's listener makes a chosen action arrive in
        // onProgramActionSelected. The sheet data pairs the teaser with this fragment's analytics
        // name.
        RecordingBottomSheetFragment.newInstance(bottomSheetActionItemList).also { it.setListener(this) }
            .showSheet(parentFragmentManager, ProgramBottomSheetData(programTeaser, trackingObject.analyticsName))
    }

    override fun onProgramActionSelected(bottomSheetActionItem: RecordingItemState.RecordingAction, programBottomSheetData: ProgramBottomSheetData) {
        hubPresenter.onBottomSheetAction(bottomSheetActionItem, programBottomSheetData)
    }

    /**
     * The channel id is passed as the programme id, together with this fragment's tracking object.
     */
    override fun onChannelActionSelected(channelId: Long, cid: String) = openProgramDetails(channelId, cid, trackingObject)

    /** A lane whose collection came back empty is hidden. */
    override fun setView(view: SeldeMexView) {
        // An empty collection id is ignored. Otherwise the id is recorded as hidden and the
        // adapter's current list is filtered again. For example, lanes A, B and C, where B reports
        // id "b", become A and C.
        val id = view.getCollectionId()
        if (id.isNotEmpty()) {
            hubPresenter.addHiddenItemId(id)
            adapter?.let { it.submitList(hubPresenter.removeHiddenItems(it.currentList.toMutableList())) }
        }
    }

    override fun onRetry() = onRefresh()

    override fun onClose() {
        // Pops the top transaction of the parent fragment manager's back stack.
        parentFragmentManager.popBackStack()
    }

    override fun showError(message: String) {
        // Unlike showSnackBar, this shows a ready text instead of a string resource.
        view?.let { snackBarProvider.showMessageText(it, message) }
    }

    /** A sub-navigation tab's collection (HubContentFragment) is a grid under the tabs. */
    override fun getInteractionTrackingObject(hubContentId: String, interactionTrackingData: InteractionTrackingData) =
        trackingLabelFactory.createGridTeaserTracking(hubContentId, interactionTrackingData)
    // endregion

    companion object {
        // newInstance writes and hubFromArguments reads these keys, so both have to change
        // together.
        private const val ARG_HUB_TYPE = "hub_type"
        private const val ARG_PAGE_ID = "hub_page_id"
        private const val ARG_TITLE = "hub_title"

        // Only the hub's type, page id and title survive in the arguments. A recreated fragment
        // rebuilds its hub from them through BaseHub.create, so any other state of the given hub
        // is not kept.
        @JvmStatic
        fun newInstance(hub: BaseHub): HubFragment = HubFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_HUB_TYPE, hub.type)
                putString(ARG_PAGE_ID, hub.pageId)
                putString(ARG_TITLE, hub.title)
            }
        }
    }
}
