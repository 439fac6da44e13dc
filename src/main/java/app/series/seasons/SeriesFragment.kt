/*
 * Shows one series as a tabbed pager of seasons under a header image, poster, description, a
 * favourite toggle and a filter/sort panel. newInstance stores the series id, channel id and
 * recordings-only flag as arguments, and injectComponent reads them back to build the series
 * component that supplies the injected presenter and helpers. onViewCreated attaches the presenter
 * and builds the pager, then the SeriesView callbacks fill the views or show snackbars and
 * dialogs. Page changes, toggle changes and bottom-sheet choices go back to the presenter, while
 * playback and recording requests go to the host activity through SeriesCallbacks. The host must
 * implement SeriesCallbacks, and injectComponent must run before the component is read.
 */
package app.series.seasons

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.lanvonex.android.coremodule.util.bindFragmentView
import com.lanvonex.core.component.hub.series.EpisodeClickAction
import com.lanvonex.core.component.hub.series.SeriesPage
import com.lanvonex.core.component.hub.series.SeriesHubPresenter
import com.lanvonex.core.component.hub.series.SeriesModule
import com.lanvonex.core.component.hub.series.SeriesView
import com.lanvonex.core.component.hub.series.SeriesViewState
import com.lanvonex.core.component.hub.series.EpisodeViewState
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.model.EpisodeBottomSheetData
import com.lanvonex.core.player.PlaybackTrackingListener
import com.lanvonex.core.player.PositionTrackingListener
import com.lanvonex.core.player.TrackingEventListener
import com.lanvonex.core.tracking.CollectionTrackingFactory
import com.lanvonex.core.tracking.Tracking.ActionEvents
import com.lanvonex.core.tracking.Tracking.PlaybackEvents
import com.lanvonex.core.tracking.Tracking.TrackingObject
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.mobile.components.hub.options.EditFilterAndSortView
import com.lanvonex.mobile.models.DrawerItem

import javax.inject.Inject

import app.platform.AlertDialogProvider
import app.platform.BroadcastSender

import app.ui.SnackBarProvider

import app.navigation2.DrawerBaseFragment
import app.navigation2.SelectionListener

import app.recording.RecordingActionListener
import app.recording.RecordingBottomSheetFragment

import app.di.hub.ComponentInjector

import injection.FilterAndSortViewState
import injection.SeldeMexUi

import app.config.LifecycleFragment
import app.config.R

import dorrevio.SeriesSeasonFragment

/**
 * One instance serves as the presenter's view, the pager's page listener, the bottom sheet's
 * listener and the object handed to the series component, so several sources call into the same
 * methods.
 */
class SeriesFragment :
    DrawerBaseFragment(),
    SeriesView,
    SeriesSeasonFragment.Listener,
    ViewPager.OnPageChangeListener,
    RecordingActionListener {

    /** Callbacks implemented by the host activity. */
    interface SeriesCallbacks : PositionTrackingListener, PlaybackTrackingListener, TrackingEventListener, SelectionListener {

        /**
         * Called from onChannelActionSelected with ActionEvents.SERIES_INFO as the tracking
         * object, and from onRecordingToggled with whatever tracking object the caller passes.
         */
        fun onRecordingChanged(programId: Long, cid: String, trackingInfo: TrackingObject)
    }

    /**
     * Attached to this fragment in onViewCreated and cleared in onDestroyView; getPresenter
     * exposes it as the lifecycle object.
     */
    @Inject
    lateinit var seriesPresenter: SeriesHubPresenter

    /**
     * Used by onPageSelected to record a tab switch under the selected season's name.
     */
    @Inject
    lateinit var trackingHelper: TrackingDispatcher

    @Inject
    lateinit var trackingManager: CollectionTrackingFactory

    @Inject
    lateinit var alertDialogProvider: AlertDialogProvider

    @Inject
    lateinit var snackBarProvider: SnackBarProvider

    /**
     * Sends the recording-removed intent after the user confirms a cancel in
     * showCancelConfirmation.
     */
    @Inject
    lateinit var localBroadcastManagerProvider: BroadcastSender

    /**
     * Set in onAttach and reset in onDetach; every use goes through ?., so host callbacks raised
     * while detached are dropped.
     */
    private var callbacks: SeriesCallbacks? = null

    /**
     * Stays null until onViewCreated, so showSeries and onSeasonChanged leave the pager untouched
     * if they run earlier.
     */
    private var pagerAdapter: SeasonPagerAdapter? = null

    /**
     * lateinit: reading it before injectComponent assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var seriesComponent: SeasonTabListener

    private val appBarLayout: AppBarLayout by bindFragmentView(R.id.appBarLayout)
    private val editFilterAndSortView: EditFilterAndSortView by bindFragmentView(R.id.editFilterAndSampleView)
    private val posterImageView: SimpleDraweeView by bindFragmentView(R.id.poster)
    private val constraintLayout: ConstraintLayout by bindFragmentView(R.id.constraintLayout)
    private val headerImageView: SimpleDraweeView by bindFragmentView(R.id.headerImageView)
    private val subtitleView: TextView by bindFragmentView(R.id.subtitle)
    private val toggleSwitch: Switch by bindFragmentView(R.id.toggle)
    private val messageView: TextView by bindFragmentView(R.id.message)
    private val descriptionView: TextView by bindFragmentView(R.id.description)
    private val viewPager: ViewPager by bindFragmentView(R.id.viewPager)
    private val tabLayout: TabLayout by bindFragmentView(R.id.tabs)

    /**
     * Returned by getTitleResId; nothing in this class reassigns it, so the default title is
     * always used.
     */
    @StringRes
    private var titleRes: Int = R.string.defaultTitle

    override fun getTitleResId(): Int = titleRes

    override fun isDrawerHeaderHidden(): Boolean = true

    override fun getDrawerItem(): DrawerItem? = null

    override fun getTrackingObject(): TrackingObject? = null

    override fun getLayoutResId(): Int = R.layout.fragment_series

    /**
     * The arguments must contain all three keys as written by newInstance; a missing bundle or key
     * yields null, and the non-null casts then throw.
     */
    override fun injectComponent(fragmentComponent: ComponentInjector) {
        val id = arguments?.get(SERIES_ID) as Int
        val channelId = arguments?.get(CHANNEL_ID) as String
        val onlyRecordings = arguments?.get(RECORDINGS_ONLY) as Boolean
        val seriesData = SeriesPage(id, channelId, onlyRecordings)
        seriesComponent = fragmentComponent.createSeriesComponent(SeriesModule(seriesData))
        // Hands this fragment to the newly created component.
        seriesComponent.onSeasonSelected(this)
    }

    override fun clear() = Unit

    override fun getPresenter(): LifecycleFragment = seriesPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement SeriesCallbacks.
        callbacks = context as SeriesCallbacks
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The header height is re-read from resources, so a new configuration can switch between
        // the fixed-height and wrap-content layouts.
        updateHeaderLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered here because the pager was registered in onViewCreated, which runs again
        // when the view is recreated.
        viewPager.removeOnPageChangeListener(this)
        seriesPresenter.onCleared()
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
    }

    /**
     * Also reached through onAccessDenied.
     */
    override fun showError() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.error_message, Snackbar.LENGTH_SHORT)
    }

    override fun onPlayClicked(cid: String, trackingReferenceLabel: TrackingObject) {
        callbacks?.onPlaybackTracked(cid, trackingReferenceLabel)
    }

    override fun onChannelActionSelected(channelId: Long, cid: String) {
        callbacks?.onRecordingChanged(channelId, cid, ActionEvents.SERIES_INFO)
    }

    /**
     * errorDetail is used as a string resource id; the OK button has no listener of its own.
     */
    override fun showMessage(errorDetail: Int) {
        alertDialogProvider.createBuilder()
            .setMessage(errorDetail)
            .setPositiveButton(R.string.ok_button, null)
            .show()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) {
        // A null adapter or an out-of-range position ends the method without tracking; with three
        // tabs, position 3 gives null from getOrNull.
        val tab = pagerAdapter?.tabs?.getOrNull(position) ?: return
        trackingHelper.trackAction(
            null,
            null,
            ActionEvents.SERIES_INFO,
            PlaybackEvents.SWITCH_TAB,
            tab.seasonViewState.seasonName
        )
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onEpisodeSelected(episodeViewState: EpisodeViewState) = Unit

    override fun onOptionsUpdated(optionsViewState: FilterAndSortViewState) {
        editFilterAndSortView.showViewState(optionsViewState)
    }

    override fun onFilterSelected(uiListener: SeldeMexUi.FilterSelection) {
        editFilterAndSortView.setOnEditFilterAndSortListener(uiListener)
    }

    /**
     * The listener is detached before isChecked is set and reattached afterwards, so the
     * programmatic change does not call toggleSeriesRecording.
     */
    override fun onBackPressed() {
        toggleSwitch.setOnCheckedChangeListener(null)
        messageView.setText(R.string.favorite_label)
        subtitleView.visibility = View.VISIBLE
        toggleSwitch.isChecked = true
        setCheckedListener()
    }

    /**
     * Same detach, set, reattach order as onBackPressed, but this one shows the retry text, hides
     * the subtitle and unchecks the switch.
     */
    override fun onRetry() {
        toggleSwitch.setOnCheckedChangeListener(null)
        messageView.setText(R.string.retry_message)
        subtitleView.visibility = View.GONE
        toggleSwitch.isChecked = false
        setCheckedListener()
    }

    override fun onProgramPlayRequested(programId: Long, trackingReferenceLabel: TrackingObject) {
        callbacks?.onPositionTracked(programId, trackingReferenceLabel)
    }

    override fun showSeries(seriesViewState: SeriesViewState) {
        // A null title is passed to the host as an empty string, while the description view
        // receives the null as is.
        callbacks?.onSelected(seriesViewState.title ?: "")
        headerImageView.setImageURI(seriesViewState.imageUri)
        posterImageView.setImageURI(seriesViewState.channelLogoUri)
        descriptionView.text = seriesViewState.title
        pagerAdapter?.setSeasons(seriesViewState.seasonViewStates)
    }

    override fun onRecordingSelected(selectedCount: Int) {
        editFilterAndSortView.setSelectedCount(selectedCount)
    }

    override fun onEmptyState() {
        // An empty state makes the presenter load the series again.
        seriesPresenter.refreshSeries()
    }

    override fun onAccessDenied() {
        showError()
    }

    override fun onLoadMore() {
        // Collapses the app bar.
        appBarLayout.setExpanded(false)
    }

    override fun onSeriesRecorded() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.favorite_saved_message, Snackbar.LENGTH_SHORT)
    }

    override fun onSeasonOpened(seasonCount: Int, title: String) {
        // The presenter records the series only when the positive button is pressed; any other
        // button leaves it unchanged.
        alertDialogProvider.showTitledConfirmation(seasonCount, title) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                seriesPresenter.recordSeriesWithoutTracking()
            }
        }
    }

    override fun onSeasonCleared() {
        editFilterAndSortView.selectFilterTab()
    }

    override fun onLoadingStarted() {
        editFilterAndSortView.selectSortTab()
    }

    override fun onEpisodeStateUpdated(episodeViewState: EpisodeViewState, recordingViewState: RecordingItemState) {
        seriesPresenter.updateEpisodeRecordings(episodeViewState, recordingViewState)
    }

    override fun onNavigateBack() {
        parentFragmentManager.popBackStack()
    }

    override fun onEpisodeActionSelected(
        bottomSheetActionItem: RecordingItemState.RecordingAction,
        episodeBottomSheetData: EpisodeBottomSheetData
    ) {
        seriesPresenter.onBottomSheetAction(bottomSheetActionItem, episodeBottomSheetData)
    }

    override fun showRecordingStarted(recordingName: String, channelId: Long) {
        // The snackbar's undo action calls unDeleteRecording on the presenter.
        snackBarProvider.showFormattedWithUndo(
            requireView(),
            R.string.play_action_label,
            recordingName
        ) { seriesPresenter.unDeleteRecording() }
    }

    override fun showRecordingLimitError() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.recording_error_message, Snackbar.LENGTH_SHORT)
    }

    override fun onRecordingToggled(id: Long, cid: String, trackingReferenceLabel: TrackingObject) {
        callbacks?.onRecordingChanged(id, cid, trackingReferenceLabel)
    }

    override fun onRecordingRequested(
        programId: Long,
        cid: String,
        trackingReferenceLabel: TrackingObject,
        flag: Boolean
    ) {
        callbacks?.onTrackingEvent(programId, cid, trackingReferenceLabel, flag)
    }

    override fun onBottomSheetOpened(
        episodeViewState: EpisodeViewState,
        bottomSheetActionItemList: List<RecordingItemState.RecordingAction>
    ) {
        // Does nothing if the fragment has no activity. Any sheet already registered under
        // RecordingBottomSheetFragment.TAG is removed in its own transaction before a new one is
        // shown.
        activity?.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.beginTransaction().apply {
                val existingSheet = fragmentManager.findFragmentByTag(RecordingBottomSheetFragment.TAG)
                if (existingSheet != null) remove(existingSheet)
                commit()
            }
            val bottomSheet = RecordingBottomSheetFragment.newInstance(bottomSheetActionItemList)
            // The new sheet reports to this fragment through its listener.
            bottomSheet.setListener(this)
            bottomSheet.showSheet(
                fragmentManager,
                EpisodeBottomSheetData(episodeViewState, ActionEvents.SERIES_INFO.analyticsName)
            )
        }
    }

    override fun onEpisodeAction(episodeAction: EpisodeClickAction, trackingObject: TrackingObject) {
        seriesPresenter.onEpisodeAction(episodeAction, trackingObject)
    }

    override fun onChannelClicked(programTitle: String, episodeTitle: String) {
        snackBarProvider.showFormattedMessage(
            requireView(),
            R.string.channel_snack_message,
            Snackbar.LENGTH_LONG,
            programTitle,
            episodeTitle
        )
    }

    override fun onSeasonChanged(groupNumber: Int) {
        // findSeasonIndex maps a season group number to a pager position; null means no adapter
        // yet and -1 means no match, and both end the method early.
        val index = pagerAdapter?.findSeasonIndex(groupNumber)
        if (index == -1 || index == null) {
            return
        }
        // For example, if group 2 sits at position 1, the pager moves to page 1 and the adapter is
        // told to expand.
        viewPager.currentItem = index
        pagerAdapter?.setExpanded(true)
    }

    override fun onLocalRecordingCancelFailed() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.generic_error_message, Snackbar.LENGTH_SHORT)
    }

    override fun showUnDeleteError() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.generic_error_message, Snackbar.LENGTH_SHORT)
    }

    override fun showRemoveSeriesError() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.remove_error_message, Snackbar.LENGTH_SHORT)
    }

    override fun onUnDeleteSuccess() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.favorite_saved_message, Snackbar.LENGTH_LONG)
    }

    override fun onSeriesRemoved() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.unfavorite_message, Snackbar.LENGTH_SHORT)
    }

    override fun onDialogDismissed() {
        // INVISIBLE keeps the space these views occupy, so the layout around them does not shift.
        messageView.visibility = View.INVISIBLE
        subtitleView.visibility = View.INVISIBLE
        toggleSwitch.visibility = View.INVISIBLE
    }

    override fun showGenericError() {
        snackBarProvider.showMessageResWithDuration(requireView(), R.string.generic_error_message, Snackbar.LENGTH_SHORT)
    }

    override fun showCancelConfirmation(pendingAction: () -> Unit) {
        // When the dialog's listener fires, the pending action runs first and the
        // recording-removed broadcast is sent after it.
        alertDialogProvider.showConfirmation(DialogInterface.OnClickListener { _, _ ->
            pendingAction.invoke()
            localBroadcastManagerProvider.send(Intent("com.lanvonex.player.action.RECORDING_REMOVED"))
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before the adapter exists, so pager updates it triggers during
        // attach find pagerAdapter null.
        seriesPresenter.attachView(this)
        pagerAdapter = SeasonPagerAdapter(childFragmentManager)
        viewPager.addOnPageChangeListener(this)
        viewPager.adapter = pagerAdapter
        // Runs after the adapter is set, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager)
        updateHeaderLayout()
    }

    private fun setCheckedListener() {
        // Every user change to the switch is forwarded to the presenter as the new checked state.
        toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            seriesPresenter.toggleSeriesRecording(isChecked)
        }
    }

    private fun updateHeaderLayout() {
        // A positive value gives the header a fixed height; zero or less lets it wrap its content.
        val maxHeight = resources.getDimensionPixelSize(R.dimen.series_header_image_max_height)
        headerImageView.layoutParams =
            if (maxHeight > 0) {
                ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    maxHeight
                )
            } else {
                ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        // Keeps the cropped header centred horizontally and one third of the way down the image.
        headerImageView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0.333f))

        val set = ConstraintSet()
        // Starts from the layout's current constraints so that only the tab constraints change.
        set.clone(constraintLayout)
        // Both vertical anchors of the tabs are cleared first, so the anchor left by the other
        // branch on an earlier call does not remain.
        set.clear(R.id.tabs, ConstraintSet.TOP)
        set.clear(R.id.tabs, ConstraintSet.BOTTOM)
        if (maxHeight > 0) {
            // header image has a fixed height - align the tabs with its bottom edge
            set.connect(R.id.tabs, ConstraintSet.BOTTOM, R.id.headerImageView, ConstraintSet.BOTTOM)
        } else {
            // header image wraps its content - place the tabs below it
            set.connect(R.id.tabs, ConstraintSet.TOP, R.id.headerImageView, ConstraintSet.BOTTOM)
        }
        // Writes the adjusted constraints back to the layout.
        set.applyTo(constraintLayout)
    }

    companion object {

        private const val SERIES_ID = "SERIES_ID"
        private const val CHANNEL_ID = "CHANNEL_ID"
        private const val RECORDINGS_ONLY = "RECORDINGS_ONLY"

        /**
         * Writes the same three keys that injectComponent later reads; their types must match the
         * casts there (Int, String, Boolean).
         */
        @JvmStatic
        fun newInstance(seriesId: Int, cid: String, recordingsOnly: Boolean): SeriesFragment =
            SeriesFragment().apply {
                val args = Bundle()
                args.putString(CHANNEL_ID, cid)
                args.putInt(SERIES_ID, seriesId)
                args.putBoolean(RECORDINGS_ONLY, recordingsOnly)
                arguments = args
            }
    }
}
