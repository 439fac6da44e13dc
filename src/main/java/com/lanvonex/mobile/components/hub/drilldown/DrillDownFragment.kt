/*
 * Hosts a grid HubContentFragment for one HubContent, passing its events either to the injected
 * RecordingDrilldownPresenter or to the host activity, and turning presenter results into
 * snackbars, dialogs and a bottom sheet. The lifecycle sets the order. onAttach takes the host as
 * HubContentFragmentListener, onCreate reads the argument and adds the child, and onViewCreated
 * attaches the presenter. onStart then reports the screen view, onDestroyView releases the
 * presenter and onDetach drops the host. The only mutable state shared across callbacks is the
 * host listener, the HubContent read from arguments and the last bottom sheet shown.
 */
package com.lanvonex.mobile.components.hub.drilldown

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.config.PlayerMessages
import app.teaser.action.CollectionAction
import alert.AlertCallbacks
import app.config.ExternalLinkTenantConfig
import app.R
import com.lanvonex.core.component.external.ExternalAppData
import com.lanvonex.core.component.hub.HubActionListener
import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.series.SeriesActionListener
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexView
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.model.BottomSheetData
import com.lanvonex.core.model.EditorialBottomSheetData
import com.lanvonex.core.model.ProgramBottomSheetData
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.PlaybackTrackingListener
import com.lanvonex.core.player.TrackingEventListener
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.tracking.CollectionTrackingFactory
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.core.tracking.model.InteractionTrackingData
import com.lanvonex.mobile.components.hub.hubcontent.HubContentFragment
import com.lanvonex.mobile.models.DrawerItem
import app.di.hub.ComponentInjector
import app.platform.AlertDialogProvider
import ui.externalapp.ExternalAppDialogFragment
import app.launcher.AppLauncher
import hub.ui.LayoutType
import app.navigation2.DrawerBaseFragment
import app.navigation2.SelectionListener
import program.ProgramActionListener
import program.RecordProgramListener
import app.recording.RecordingActionListener
import app.recording.RecordingBottomSheetFragment
import vodseries.VodSeriesActionListener
import app.ui.SnackBarProvider
import teaser.EditorialPageTeaser
import teaser.ProgramTeaser
import vodmovie.VodMovieActionListener
import javax.inject.Inject

/**
 * Acts as the drill-down listener for the presenter, the listener for the embedded
 * HubContentFragment, and the action listener for the recording bottom sheet, so calls reach it
 * from all three.
 */
class DrillDownFragment : DrawerBaseFragment(), DrilldownListener,
    HubContentFragment.Listener, RecordingActionListener {

    companion object {
        @JvmStatic
        fun newInstance(hubContent: HubContent): DrillDownFragment {
            // onCreate reads the HubContent back with the exact key used here, so the two string
            // literals must stay equal.
            return DrillDownFragment()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable("HUB_CONTENT_VIEW_STATE", hubContent)
                    }
                }
        }
    }

    /**
     * Attached to this fragment in onViewCreated and told onDestroy in onDestroyView, so its
     * callbacks are expected only while a view exists.
     */
    @Inject
    lateinit var drillDownPresenter: RecordingDrilldownPresenter

    @Inject
    lateinit var trackingLabelFactory: CollectionTrackingFactory

    @Inject
    lateinit var trackingHelper: TrackingDispatcher

    @Inject
    lateinit var alertDialogProvider: AlertDialogProvider

    @Inject
    lateinit var snackBarProvider: SnackBarProvider

    @Inject
    lateinit var packageManagerWrapper: AppLauncher

    @Inject
    lateinit var variant: ExternalLinkTenantConfig

    /**
     * Set in onAttach and cleared in onDetach; every forward uses a safe call, so events arriving
     * while detached are dropped without error.
     */
    private var listener: HubContentFragmentListener? = null
    /**
     * Read from the arguments in onCreate, so onStart reports the screen view with its id.
     */
    private var hubContent: HubContent? = null
    /**
     * Keeps the most recent sheet from showBottomSheet so the sheet action callbacks can dismiss
     * it; it is null until a sheet is first shown and is not reset after dismissal.
     */
    private var bottomSheetFragment: RecordingBottomSheetFragment? = null

    override fun injectComponent(component: ComponentInjector) {
        component.injectDrilldownView(this)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_drilldown

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The child fragment is added only when arguments exist and no saved state is restored.
        // The value stored by newInstance is cast straight to HubContent, so a missing or
        // differently typed entry under that key throws here.
        arguments?.let { args ->
            val content = args.get("HUB_CONTENT_VIEW_STATE") as HubContent
            hubContent = content
            // After recreation the child fragment manager restores the HubContentFragment it
            // already held, so adding it again would put a second copy in the container.
            if (savedInstanceState == null) {
                addFragment(
                    R.id.drilldown_container, HubContentFragment.newInstance(
                        content,
                        LayoutType.GRID
                    ),
                    "HubContentFragmentTag"
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, so a recreated view attaches the presenter
        // again.
        drillDownPresenter.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // The id is null when the fragment was created without arguments.
        trackingHelper.trackScreenView(Tracking.Screen.DRILLDOWN, hubContent?.id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached only once the view exists, because the presenter's result callbacks below call
        // requireView.
        drillDownPresenter.attachView(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The unchecked cast throws ClassCastException if the hosting activity does not implement
        // HubContentFragmentListener, so any host must implement it.
        listener = context as HubContentFragmentListener
    }

    override fun onCollectionActionTriggered(
        teaserAction: CollectionAction,
        trackingReferenceLabel: Tracking.TrackingObject
    ) {
        drillDownPresenter.handleTeaserAction(teaserAction, trackingReferenceLabel)
    }

    override fun onClose() {
    }

    override fun setView(seldeMexView: SeldeMexView) {
        // The given view is ignored; this callback only pops the parent back stack, which leaves
        // the drill-down.
        parentFragmentManager.popBackStack()
    }

    override fun showTitle(title: String) {
        listener?.onSelected(title)
    }

    override fun openProgramDetails(
        programId: Long,
        cid: String,
        trackingReferenceLabel: Tracking.TrackingObject
    ) {
        // Hands the same three values to the host's recordProgram; onChannelActionSelected also
        // routes through this method.
        listener?.recordProgram(programId, cid, trackingReferenceLabel)
    }

    override fun openSeriesDetails(seriesId: Int, cid: String, recordingsOnly: Boolean, trackingObject: Tracking.TrackingObject) {
        listener?.openSeriesDetails(seriesId, cid, recordingsOnly, trackingObject)
    }

    override fun onMovieInfoClicked(
        vodMovie: VodMovie,
        trackingLabel: Tracking.TrackingObject
    ) {
        listener?.onMovieInfoClicked(vodMovie, trackingLabel)
    }

    override fun onVodMovieClicked(
        vodMovie: VodMovie,
        status: VodStatus?,
        term: Term?,
        trackingReferenceLabel: Tracking.TrackingObject
    ) {
        // Wraps the movie, its optional status and term, and the label into watch params for the
        // host's openWatchIntent, the one method HubContentFragmentListener adds itself.
        listener?.openWatchIntent(
            VodMovieWatchIntentParams(vodMovie, status, term, trackingReferenceLabel, -1L)
        )
    }

    override fun onSeriesClicked(programUri: String, appName: String) {
    }

    override fun onProgramRecordingStateClicked(
        programTeaser: ProgramTeaser,
        recordingViewState: RecordingItemState
    ) {
        drillDownPresenter.showRecordingState(programTeaser, recordingViewState)
    }

    override fun onSeldeMexClicked(channelTitle: String, cid: String?) {
        // Shows the tenant config's description text; only confirming the alert calls back to the
        // host's onAlertConfirmed.
        alertDialogProvider.showAlert(variant.description) {
            listener?.onAlertConfirmed()
        }
    }

    override fun onProgramTeaserClicked(programTeaser: ProgramTeaser) {
    }

    override fun onEditorialTeaserClicked(editorialPageTeaser: EditorialPageTeaser) {
        // An editorial teaser opens the shared bottom sheet with no recording actions, while the
        // page teaser variant below goes to the presenter instead.
        showBottomSheet(EditorialBottomSheetData(editorialPageTeaser), emptyList())
    }

    override fun onEditorialPageTeaserClicked(editorialPageTeaser: EditorialPageTeaser) {
        drillDownPresenter.onEditorialPageTeaserClicked(editorialPageTeaser)
    }

    override fun onRecordingToggled(
        cid: String,
        enabled: Boolean,
        trackingReferenceLabel: Tracking.TrackingObject
    ) {
        // Forwards to the host's onPlaybackTracked with the channel id and label only.
        listener?.onPlaybackTracked(cid, trackingReferenceLabel)
    }

    override fun onProgramClicked(
        programId: Long,
        cid: String,
        trackingReferenceLabel: Tracking.TrackingObject,
        enabled: Boolean
    ) {
        listener?.playProgram(programId, cid, trackingReferenceLabel, enabled)
    }

    override fun onWatchRecording(recordingWatchIntentParams: RecordingWatchIntentParams) {
        listener?.openWatchIntent(recordingWatchIntentParams)
    }

    override fun onShowDetails(deepLink: String) {
        // The deep link is parsed into a Uri and sent as an ACTION_VIEW intent, so whichever
        // installed activity matches the link handles it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
    }

    override fun onTeaserClicked(packageName: String) {
        packageManagerWrapper.launchApp(packageName)
    }

    override fun onProgramTeaserLongClicked(
        programTeaser: ProgramTeaser,
        bottomSheetActionItemList: List<RecordingItemState.RecordingAction>
    ) {
        // The sheet data carries the teaser plus the analyticsName of this screen's
        // trackingObject, and the long-click supplies the actions the sheet lists.
        showBottomSheet(
            ProgramBottomSheetData(programTeaser, trackingObject.analyticsName),
            bottomSheetActionItemList
        )
    }

    override fun onExternalAppClicked(externalAppDialogData: ExternalAppData) {
        // Shown on the parent fragment manager with no tag, so repeated clicks can stack several
        // dialogs.
        ExternalAppDialogFragment.newInstance(externalAppDialogData)
            .show(parentFragmentManager, null)
    }

    override fun onVodSeriesDetails(
        vodSeries: VodSeries,
        title: String?,
        streamId: String?,
        trackingLabel: Tracking.TrackingObject
    ) {
        listener?.onVodSeriesDetails(vodSeries, title, streamId, trackingLabel)
    }

    override fun onVodEpisodeClicked(
        vodEpisodeData: VodEpisodePlayableData,
        vodStatus: VodStatus?,
        trackingReferenceLabel: Tracking.TrackingObject
    ) {
        listener?.openWatchIntent(
            VodEpisodeWatchIntentParams(vodEpisodeData, vodStatus, trackingReferenceLabel, -1L)
        )
    }

    override fun onPageClicked(
        hubPage: HubPage,
        trackingReferenceLabel: Tracking.TrackingObject
    ) {
        // Page clicks from the grid go to the presenter, whereas onHubPageSelected below passes a
        // page straight to the host's onPageClicked.
        drillDownPresenter.showHubPage(hubPage, trackingReferenceLabel)
    }

    override fun onHubPageSelected(
        hubPage: HubPage,
        trackingReferenceLabel: Tracking.TrackingObject
    ) {
        listener?.onPageClicked(hubPage, trackingReferenceLabel)
    }

    override fun onHubContentClicked(
        hubContent: HubContent,
        trackingReferenceLabel: Tracking.TrackingObject
    ) {
        listener?.onHubContentClicked(hubContent, trackingReferenceLabel)
    }

    override fun showError() {
        // Each presenter result maps to one fixed string resource, and several share
        // snackbar_general. Every one calls requireView, which throws IllegalStateException if the
        // view is already destroyed.
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.snackbar_retry, -1)
    }

    override fun showUndeleteSuccess() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.snackbar_share, -1)
    }

    override fun showStopSeriesRecordingError() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.snackbar_general, -1)
    }

    override fun showSuccess() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.snackbar_saved, -1)
    }

    override fun showSeriesRecorded() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.snackbar_added, -1)
    }

    override fun refreshAfterCancel() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.snackbar_removed, -1)
    }

    override fun showCancelError() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.snackbar_general, -1)
    }

    override fun showLoading() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.snackbar_hidden, -1)
    }

    override fun showGenericError() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.snackbar_dismiss, -1)
    }

    override fun hideLoading() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.snackbar_link, -1)
    }

    override fun showCancelRecordingDialog(message: String, action: Long) {
        // Formats the message into snackbar_with_retry; tapping the snackbar's action asks the
        // presenter to restore the deleted recording via unDeleteRecording.
        snackBarProvider.showFormattedWithUndo(
            requireView(),
            R.string.snackbar_with_retry,
            message
        ) {
            drillDownPresenter.unDeleteRecording()
        }
    }

    override fun showUndeleteError() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.snackbar_general, -1)
    }

    override fun showPreconditionRequiredError() {
        // Unlike the other results, this one uses the provider's default duration.
        snackBarProvider.showMessageRes(requireView(), R.string.snackbar_dismiss)
    }

    override fun showRecordSeriesConfirmation(
        confirmationRedId: Int,
        title: String,
        actionId: Long,
        trackingReferenceLabel: String
    ) {
        // Only BUTTON_POSITIVE starts recordSeries, with the given action id, title and label and
        // the flag true; any other button leaves things unchanged.
        alertDialogProvider.showConfirmDialog(confirmationRedId, title) { _, result ->
            if (result == DialogInterface.BUTTON_POSITIVE) {
                drillDownPresenter.recordSeries(actionId, title, true, trackingReferenceLabel)
            }
        }
    }

    override fun showCancelPlayingDialog(onConfirm: () -> Unit) {
        // Uses the player's recording-cancelled message with no title; onConfirm runs only on
        // BUTTON_POSITIVE.
        alertDialogProvider.showConfirmDialog(PlayerMessages.recordingCancelled, null) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) onConfirm()
        }
    }

    override fun showMessage(messageId: Int) {
        // The OK button has a null listener, so pressing it only closes the dialog.
        alertDialogProvider.createBuilder()
            .setMessage(messageId)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun onRetry() {
    }

    override fun clear() {
        // Looks up the child by the tag used when it was added in onCreate; as? yields null if
        // nothing with that tag or type is present, and then nothing is cleared.
        val fragment =
            childFragmentManager.findFragmentByTag("HubContentFragmentTag") as? HubContentFragment
        fragment?.clear()
    }

    override fun showError(subNavigationId: String) {
    }

    override fun onRefresh() {
    }

    override fun onChannelActionSelected(actionId: Long, cid: String) {
        // The sheet is closed first, then the action id is treated as a program id and passed
        // through openProgramDetails with this screen's tracking object.
        bottomSheetFragment?.dismiss()
        openProgramDetails(actionId, cid, trackingObject)
    }

    override fun onProgramActionSelected(
        item: RecordingItemState.RecordingAction,
        data: ProgramBottomSheetData
    ) {
        bottomSheetFragment?.dismiss()
        // Closes the sheet and lets the presenter act on the chosen recording action for that
        // program's data.
        drillDownPresenter.onBottomSheetAction(item, data)
    }

    override fun getInteractionTrackingObject(
        collectionId: String,
        interactionTrackingData: InteractionTrackingData
    ): Tracking.TrackingObject? {
        // Builds grid-teaser tracking for the collection; the child fragment uses it to label
        // interactions.
        return trackingLabelFactory.createGridTeaserTracking(collectionId, interactionTrackingData)
    }

    private fun showBottomSheet(
        data: BottomSheetData,
        items: List<RecordingItemState.RecordingAction>
    ) {
        // Uses the activity's fragment manager instead of childFragmentManager, so a sheet under
        // this TAG from any screen is found and replaced; with no activity, nothing is shown.
        activity?.supportFragmentManager?.let { fragmentManager ->
            val transaction = fragmentManager.beginTransaction()
            val previousFragment =
                fragmentManager.findFragmentByTag(RecordingBottomSheetFragment.TAG)
            if (previousFragment != null) {
                transaction.remove(previousFragment)
            }
            // The removal runs in its own transaction ahead of the new sheet, so an older sheet is
            // replaced rather than stacked under it.
            transaction.commit()

            // Storing the new sheet and registering this fragment as its listener lets
            // onChannelActionSelected and onProgramActionSelected both receive its choices and
            // close it.
            bottomSheetFragment = RecordingBottomSheetFragment.newInstance(items)
            bottomSheetFragment?.setListener(this)
            bottomSheetFragment?.showSheet(fragmentManager, data)
        }
    }

    override fun onSeriesRecordingChanged(
        actionId: Int,
        cid: String,
        enabled: Boolean,
        trackingReferenceLabel: Tracking.TrackingObject
    ) {
        // Passes all four values unchanged to the host's onSeriesRecordingChanged.
        listener?.onSeriesRecordingChanged(actionId, cid, enabled, trackingReferenceLabel)
    }

    /**
     * No drawer entry is highlighted for this screen and the drawer header stays hidden.
     */
    override fun getDrawerItem(): DrawerItem = DrawerItem.NONE
    override fun isDrawerHeaderHidden(): Boolean = true

    /**
     * The same screen constant onStart reports, and the object whose analyticsName goes into
     * program bottom sheet data.
     */
    override fun getTrackingObject(): Tracking.TrackingObject = Tracking.Screen.DRILLDOWN

    private fun addFragment(containerId: Int, fragment: Fragment, tag: String) {
        // Uses add, not replace, and commit, which runs asynchronously, so the child is not yet
        // findable by tag straight after this returns.
        childFragmentManager.beginTransaction().add(containerId, fragment, tag).commit()
    }

    override fun getTitleResId(): Int {
        return -1
    }

    /**
     * Joins every action and tracking interface the host activity must implement for the forwards
     * above, and adds openWatchIntent to receive the movie, episode and recording watch params
     * built here.
     */
    interface HubContentFragmentListener :
        RecordProgramListener,
        ProgramActionListener,
        SeriesActionListener,
        VodMovieActionListener,
        VodSeriesActionListener,
        PlaybackTrackingListener,
        TrackingEventListener,
        SelectionListener,
        HubActionListener,
        AlertCallbacks {
        fun openWatchIntent(params: WatchIntentParams)
    }
}
