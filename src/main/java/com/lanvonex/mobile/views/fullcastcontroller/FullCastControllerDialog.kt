/*
 * Shows a full-screen dialog with a horizontal carousel of cast streams that snaps to one item at
 * a time. Player, cast, overlay and PIN state are pushed into the item at the current position as
 * adapter change payloads. The list and the current stream come from the cast selector in
 * zappingFacade. When a scroll settles on a new program, the presenter is reset and, after a 250
 * ms timer, ChannelSelectedState goes out through actionCallback. The selector listener set in
 * onCreateDialog realigns the carousel on stream or selection changes and is cleared on dismiss,
 * while recording and error callbacks become snack bars or alerts.
 */
package com.lanvonex.mobile.views.fullcastcontroller

import android.app.Dialog
import android.content.DialogInterface
import android.media.session.MediaController
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import app.pin.PinPresenter
import app.pin.PinInputHolder
import app.pin.WatchIntentState

import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.component.player.PlayerControlsViewState
import com.lanvonex.core.component.player.PlayerControlStreamInfoViewState
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.provider.CustomSnackBarProvider
import com.lanvonex.core.service.retrofit.WatchManager
import com.lanvonex.core.views.ViewProgress
import com.lanvonex.core.views.NormalizedAdCues
import com.lanvonex.core.views.NormalizedAdCuesWithDuration
import com.lanvonex.mobile.components.mediaplayer.ChannelSelectedState
import com.lanvonex.mobile.components.mediaplayer.CloseAction
import com.lanvonex.mobile.components.mediaplayer.PlayerAction
import com.lanvonex.mobile.components.mediaplayer.PlayerActionTap
import com.lanvonex.mobile.views.zapping.DataSourceSelectorPair
import com.lanvonex.mobile.views.zapping.PlayerControlStreamInfoFactory
import com.lanvonex.mobile.views.zapping.StreamSelector

import app.platform.AlertDialogProvider

import app.ui.SnackBarProvider

import callbacks.PlayerCallbacks

import nortevia.FullCastView
import nortevia.NorteViaFragment

import javax.inject.Inject
import javax.inject.Provider

import zapping.datasources.ZappingItem
import zapping.datasources.ZappingList

import app.config.BaseActivity
import app.config.BoolIds
import app.config.LayoutIds
import app.config.PlayerMessages
import app.config.ViewIds

import styles.R

import app.media.ImageUrlBuilder

/**
 * Also serves as the FullCastView for its presenter. Adapter.setPresenter(this) hands the same
 * view to the carousel adapter.
 */
class FullCastControllerDialog : AppCompatDialogFragment(), FullCastView {

    @Inject lateinit var androidOSProvider: AndroidOsProvider
    @Inject lateinit var zappingFacade: DataSourceSelectorPair
    @Inject lateinit var zapiImageUrlFactory: ImageUrlBuilder
    @Inject lateinit var zapiService: WatchManager
    /**
     * A null presenter is what onCreateDialog takes as the sign that injection has not run yet.
     */
    @JvmField @Inject var presenter: PinPresenter? = null
    @Inject internal lateinit var programBaseInfoMapper: PlayerControlStreamInfoFactory
    @Inject lateinit var mobileRecordingPresenterProvider: Provider<NorteViaFragment>
    @Inject internal lateinit var simpleTimer: SimpleTimer
    @Inject internal lateinit var snackBarProvider: SnackBarProvider
    @Inject internal lateinit var customSnackBarProvider: CustomSnackBarProvider
    @Inject lateinit var alertDialogProvider: AlertDialogProvider
    @Inject lateinit var pinInputStateProvider: PinInputHolder

    /**
     * Set after a user scroll settles on a new program, but not after a scroll started by
     * restoreScrollPosition. While it is true, setPendingOverlay stores progress without pushing
     * it. It is cleared by setPlayerState and restoreScrollPosition.
     */
    private var ignoreUpdates: Boolean = false
    /**
     * Raw adapter position of the shown item, not wrapped by the list size. Until the dialog's
     * show listener sets it, every notify helper returns without doing anything.
     */
    private var currentPosition: Int? = null
    /**
     * Adapter position that restoreScrollPosition returns to. It starts at the stream's position
     * in onCreateDialog and afterwards takes the previous currentPosition each time the carousel
     * settles on a new program.
     */
    private var scrollTarget: Int = 0
    /**
     * True only between restoreScrollPosition and the next idle scroll state, so that settling
     * after a programmatic scroll does not suppress updates.
     */
    private var scrollPending: Boolean = false

    private var viewStateListener: PlayerCallbacks? = null

    // Close actions dismiss the dialog; every other action is forwarded to the given callback.
    var actionCallback: ((PlayerAction) -> Unit)? = null
        set(value) {
            field = { action ->
                if (action == CloseAction) {
                    dismiss()
                } else {
                    value?.invoke(action)
                }
            }
            // Adapter is null before onCreateDialog, so setupDialog hands the wrapped callback to
            // the adapter again.
            adapter?.setPlayerActionListener(field)
            // The current item gets the wrapper in a holder payload so it can rebind
            // its own listener.
            notifyCurrentItemChanged(CastCarouselAdapter.ActionListenerHolder(field))
        }
    private var pendingOverlay: ViewProgress? = null
    private var overlayData: NormalizedAdCues? = null
    private var panelData: NormalizedAdCuesWithDuration? = null
    private var touchListener: View.OnTouchListener? = null
    private var currentProgram: ProgramBaseInfo? = null
    private var playerState = PlayerControlStreamInfoViewState(null, null, null)
    private var castState = PlayerControlsViewState()
    private var statusText: CharSequence = ""

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Null when the dialog or its recycler view is missing; the idle event is then
                    // ignored.
                    val position = visiblePosition ?: return
                    val dataSource = dataSource
                    val count = dataSource.count()
                    if (count <= 0) return
                    // Adapter positions run past the list size, so they are wrapped: with 5 items,
                    // position 1003 maps to index 3.
                    val wrappedIndex = position % count
                    val stream = dataSource.getItem(wrappedIndex)
                    currentProgram = stream?.programBaseInfo
                    // Settling on the program already playing only updates currentProgram;
                    // position, presenter and channel selection stay as they are.
                    if (currentProgram == currentStream?.programBaseInfo) return

                    // The position being left becomes the restore target. If no position was known
                    // yet, the old target is kept.
                    scrollTarget = currentPosition ?: scrollTarget
                    currentPosition = position
                    presenter?.let {
                        // Resetting the presenter and then pushing it as a payload lets the newly
                        // shown item rebind its PIN state.
                        it.reset()
                        notifyCurrentItemChanged(it)
                    }
                    if (!scrollPending) {
                        ignoreUpdates = true
                    }
                    scrollPending = false

                    val channel = dataSource.getChannel(wrappedIndex)
                    if (channel != null) {
                        // The channel selection is reported 250 ms after the scroll settles, and
                        // only when the data source has a channel at that index.
                        simpleTimer.start(250L) {
                            actionCallback?.invoke(ChannelSelectedState(channel))
                        }
                    }
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // Reported through the wrapping setter, so the callback receives the tap
                    // unless none was set.
                    actionCallback?.invoke(PlayerActionTap)
                }
            }
        }
    }

    /**
     * Read anew on every access, so it always reflects the selector's latest selection.
     */
    private val dataSource: ZappingList
        get() = zappingFacade.castPlayerDataSourceSelector.selection

    private val currentStream: ZappingItem?
        get() = zappingFacade.castPlayerDataSourceSelector.currentStream

    private val visiblePosition: Int?
        get() {
            val recyclerView = dialog?.findViewById<RecyclerView>(ViewIds.castControllerDialogRecycler)
            // Assumes the LinearLayoutManager installed in onCreateDialog; any other layout
            // manager would make this cast throw.
            return recyclerView?.let { (it.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        }

    private val adapter: CastCarouselAdapter?
        get() {
            val recyclerView = dialog?.findViewById<RecyclerView>(ViewIds.castControllerDialogRecycler)
            return recyclerView?.adapter as? CastCarouselAdapter
        }

    private val decorView: View?
        get() = dialog?.window?.decorView

    /**
     * Zero while no adapter is attached, so positions computed from it then equal plain list
     * indexes.
     */
    private val adapterOffset: Int
        get() = adapter?.getInitialPosition() ?: 0

    private val currentStreamIndex: Int
        get() {
            val currentCid = currentStream?.programBaseInfo?.cid
            // Looks up the playing stream's cid in the current selection; a null cid is passed
            // through when there is no current stream.
            return dataSource.indexOfCid(currentCid)
        }

    private val currentProgramInfo: ProgramBaseInfo?
        get() {
            // Null when there is no position yet or the list is empty; otherwise the position is
            // wrapped the same way as in the scroll listener.
            val position = currentPosition ?: return null
            val dataSource = dataSource
            val count = dataSource.count()
            if (count == 0) return null
            val item = dataSource.getItem(position % count)
            return item?.programBaseInfo
        }

    /**
     * Injects through the host activity's component and throws IllegalStateException when the host
     * is not a BaseActivity. A listener stored earlier by setViewStateListener is passed to the
     * presenter only here.
     */
    private fun registerWithActivity() {
        val baseActivity = activity as? BaseActivity
            ?: throw IllegalStateException("Activity must be of type BaseActivity")
        baseActivity.component.injectFullCastController(this)
        viewStateListener?.let { presenter?.setListener(it) }
    }

    private fun attachMediaController(dialog: Dialog) {
        // Window.setMediaController exists from API 21. It hands the window the framework
        // controller behind the activity's compat controller, or null if the activity has none.
        if (androidOSProvider.isAtLeastApi(21)) {
            val parentActivity = activity ?: return
            dialog.window?.setMediaController(
                MediaControllerCompat.getMediaController(parentActivity)?.mediaController as? MediaController
            )
        }
    }

    /**
     * Hands the given list to the adapter, then compares the wrapped first visible index with the
     * playing stream's index. If they differ, it jumps there: with offset 1000, 5 items, visible
     * 1002 and target 4, it scrolls to 1004 and refreshes all items.
     */
    private fun alignToCurrentStream(recyclerView: RecyclerView, adapter: CastCarouselAdapter, dataSource: ZappingList) {
        val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager
        val visible = layoutManager.findFirstVisibleItemPosition()
        val currentDataSource = this.dataSource
        val count = currentDataSource.count()
        // The count comes from the selector's selection, not from the parameter, so an empty
        // selection leaves the adapter on its old list.
        if (count <= 0) return
        val wrappedIndex = visible % count
        adapter.setDataSource(dataSource)
        val targetIndex = currentStreamIndex
        if (wrappedIndex != targetIndex) {
            recyclerView.scrollToPosition(adapter.getInitialPosition() + targetIndex)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The payload lets the adapter partially rebind only the shown item instead of redrawing it
     * fully.
     */
    private fun notifyCurrentItemChanged(payload: Any?) {
        val position = currentPosition ?: return
        adapter?.notifyItemChanged(position, payload)
    }

    private fun notifyCurrentProgramChanged() {
        val position = currentPosition ?: return
        // Skipped when the current position cannot be resolved to a program.
        val program = currentProgramInfo ?: return
        adapter?.notifyItemChanged(position, program)
    }

    fun setOverlayData(cues: NormalizedAdCues?) {
        overlayData = cues
        notifyCurrentItemChanged(cues)
    }

    fun setPanelData(data: NormalizedAdCuesWithDuration?) {
        panelData = data
        notifyCurrentItemChanged(data)
    }

    fun setTouchListener(listener: View.OnTouchListener?) {
        touchListener = listener
    }

    fun setPinInputState(pinInputState: WatchIntentState) {
        presenter?.applyPinState(pinInputState)
    }

    fun setViewStateListener(listener: PlayerCallbacks?) {
        viewStateListener = listener
    }

    fun setCastState(state: PlayerControlsViewState) {
        // When the state says to ignore the skip-ads value, skipAdsButton is carried over from the
        // last state, so that field is never overwritten by this update.
        val updated = if (state.ignoreSkipAdsButtonValue) {
            state.copy(
                skipAdsButton = castState.skipAdsButton,
            )
        } else {
            state
        }
        castState = updated
        // The merged state is kept so setupDialog's show listener can replay it.
        notifyCurrentItemChanged(updated)
    }

    fun setPendingOverlay(progress: ViewProgress?) {
        pendingOverlay = progress
        // The value is always stored for replay on show. It is pushed only when non-null, when
        // updates are not suppressed and when the PIN is not showing; a null presenter counts as
        // not showing.
        if (progress != null && !ignoreUpdates && presenter?.isPinVisible() != true) {
            notifyCurrentItemChanged(progress)
        }
    }

    fun setPlayerState(viewState: PlayerControlStreamInfoViewState) {
        playerState = viewState
        // A fresh player state re-enables overlay updates that a user scroll suppressed.
        ignoreUpdates = false
        // The adapter receives statusText only when it is built in onCreateDialog; later values
        // reach the item only through this payload.
        statusText = viewState.castDeviceName ?: ""
        notifyCurrentItemChanged(viewState)
    }

    fun dismissPendingPresenter() {
        presenter?.reset()
    }

    /**
     * Inside apply, adapter and smoothScrollToPosition refer to the RecyclerView. The jump is
     * skipped when the target is outside the item count, for example when there are 0 items.
     * currentPosition is updated at once rather than when the scroll settles.
     */
    fun restoreScrollPosition() {
        dialog?.findViewById<RecyclerView>(ViewIds.castControllerDialogRecycler)?.apply {
            scrollPending = true
            ignoreUpdates = false
            val itemCount = adapter?.itemCount ?: 0
            if (scrollTarget in 0 until itemCount) {
                smoothScrollToPosition(scrollTarget)
                currentPosition = scrollTarget
            }
        }
    }

    fun dismissPresenterDialog() {
        presenter?.hidePin()
    }

    override fun showDefaultError() {
        val decor = decorView ?: return
        // Like the other snack bar helpers below, this shows nothing when the dialog has no window
        // to anchor to.
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.errorMessage, -1)
    }

    override fun showConfirmDialog(message: String, onUndoCallback: () -> Unit) {
        val decor = decorView ?: return
        snackBarProvider.showUndo(decor, message) { onUndoCallback() }
    }

    override fun showErrorText(message: String) {
        val decor = decorView ?: return
        snackBarProvider.showMessageTextWithDuration(decor, message, -1)
    }

    override fun showMessage(messageId: Int) {
        val decor = decorView ?: return
        snackBarProvider.showMessageRes(decor, messageId)
    }

    override fun showCollisionDialog(collidingProgramTitle: String, newProgramTitle: String, action: Int) {
        // Intentionally left empty.
    }

    override fun showRecordingInfo(programTitle: String, episodeTitle: String) {
        val decor = decorView ?: return
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.episodeNotice, -1)
    }

    override fun showCancelError() {
        val decor = decorView ?: return
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.recordingError, -1)
    }

    override fun showLocalRecordingStarted(programTitle: String, episodeTitle: String, channelName: String) {
        val decor = decorView ?: return
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.recordingCompleted, -1)
    }

    override fun showSuccess() {
        val decor = decorView ?: return
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.recordingSaved, -1)
    }

    override fun showRecordingNotAllowed() {
        val decor = decorView ?: return
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.recordingPending, -1)
    }

    override fun showSeriesStopError() {
        val decor = decorView ?: return
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.recordingError, -1)
    }

    override fun showRecordingLimitReached() {
        val decor = decorView ?: return
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.recordingLimitReached, -1)
    }

    override fun showPlaylistDuration(info: RecordingInfo?) {
        val decor = decorView ?: return
        if (info != null) {
            // With recording info, the custom snack bar shows it; without it, a generic message is
            // shown.
            customSnackBarProvider.showDeleteConfirmation(decor, info)
        } else {
            snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.recordingInfoMissing, -1)
        }
    }

    override fun showRecordingSuccess() {
        val decor = decorView ?: return
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.recordingScheduled, -1)
    }

    override fun showUnsupported() {
        val decor = decorView ?: return
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.recordingUpdated, -1)
    }

    override fun showPlaylistError() {
        val decor = decorView ?: return
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.recordingDeleted, -1)
    }

    override fun showCancelled() {
        val decor = decorView ?: return
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.recordingCancelled, -1)
    }

    override fun showUnknownError() {
        val decor = decorView ?: return
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.recordingError, -1)
    }

    override fun showUnavailable() {
        val decor = decorView ?: return
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.recordingPaused, -1)
    }

    override fun showRecordingError() {
        val decor = decorView ?: return
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.recordingError, -1)
    }

    fun showSnackBarFeedback() {
        val decor = decorView ?: return
        snackBarProvider.showMessageRes(decor, PlayerMessages.recordingSaved)
    }

    override fun showErrorRes(title: Int) {
        // The alert comes from alertDialogProvider and so needs no decor view, unlike the snack
        // bars.
        alertDialogProvider.showAlert(title, PlayerMessages.alertDialogMessage)
    }

    override fun showRecordingConflict(title: Int, programTitle: String, onConfirmCallback: () -> Unit) {
        alertDialogProvider.showConfirmDialog(title, programTitle) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                onConfirmCallback()
            }
        }
    }

    override fun runWhenPlaying(onConfirmCallback: () -> Unit) {
        // Unlike showRecordingConflict, the callback runs whichever button is pressed.
        alertDialogProvider.showDiscardConfirmation { _, _ -> onConfirmCallback() }
    }

    override fun onStart() {
        super.onStart()
        // Does nothing while currentPosition is still null; the show listener pushes the presenter
        // again once a position is known.
        notifyCurrentItemChanged(presenter)
        // Applies the PIN holder's current state each time the fragment starts.
        setPinInputState(pinInputStateProvider.currentState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Injection must run before dataSource, programBaseInfoMapper and the other lateinit
        // fields below are read.
        if (presenter == null) {
            registerWithActivity()
        }

        val dialog = Dialog(requireContext(), R.style.full_screen_dialog_theme)
        dialog.setContentView(LayoutIds.castControllerDialog)
        attachMediaController(dialog)

        val recyclerView = dialog.findViewById<RecyclerView>(ViewIds.castControllerDialogRecycler)
        if (recyclerView != null) {
            val accentColor = ContextCompat.getColor(recyclerView.context, BoolIds.accentColor)
            // The adapter receives statusText as a value and is not updated when the field
            // changes.
            val adapter = CastCarouselAdapter(
                dataSource,
                accentColor,
                programBaseInfoMapper,
                statusText,
                mobileRecordingPresenterProvider,
                zapiImageUrlFactory,
                snackBarProvider,
            )
            adapter.setPresenter(this)

            val layoutParams = recyclerView.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // Puts the carousel below the activity's toolbar. The margin is 0 when no toolbar
                // is found.
                val toolbarHeight = activity?.findViewById<Toolbar>(ViewIds.toolbar)?.height
                layoutParams.topMargin = toolbarHeight ?: 0
            }

            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = adapter
            // Snapping makes every idle state rest on exactly one item, which the scroll listener
            // relies on when it reads the first visible position.
            PagerSnapHelper().attachToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(scrollListener)

            // With an offset of 1000 and the stream at index 2, the carousel starts at 1002, which
            // is also the first restore target.
            scrollTarget = adapterOffset + currentStreamIndex
            recyclerView.scrollToPosition(scrollTarget)

            // The listener holds this recycler view and adapter, so it is cleared on dismiss; in
            // onSelectionChanged, the parameter shadows the dataSource property.
            zappingFacade.castPlayerDataSourceSelector.listener =
                object : StreamSelector.StreamSelectorListener {
                    override fun onStreamChanged(currentStream: ZappingItem) {
                        alignToCurrentStream(recyclerView, adapter, dataSource)
                    }

                    override fun onSelectionChanged(dataSource: ZappingList) {
                        alignToCurrentStream(recyclerView, adapter, dataSource)
                    }
                }
        }

        dialog.setOnDismissListener {
            // onDismiss clears the listener as well, so it ends up null whichever dismiss path
            // runs.
            zappingFacade.castPlayerDataSourceSelector.listener = null
        }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        zappingFacade.castPlayerDataSourceSelector.listener = null
    }

    /**
     * Listeners are set here because the adapter already exists once the dialog is created. A tap
     * on an item dismisses the dialog.
     */
    override fun setupDialog(dialog: Dialog, style: Int) = with(dialog) {
        adapter?.setTouchListener(touchListener)
        adapter?.setClickListener { dismiss() }
        adapter?.setPlayerActionListener(actionCallback)
        setOnShowListener {
            // The position is known only once the dialog is shown. Stored program, player, cast,
            // overlay and presenter state, which earlier pushes dropped, are replayed in that
            // order.
            currentPosition = visiblePosition
            notifyCurrentProgramChanged()
            notifyCurrentItemChanged(playerState)
            notifyCurrentItemChanged(castState)
            pendingOverlay?.let { notifyCurrentItemChanged(it) }
            notifyCurrentItemChanged(presenter)
        }
    }

    override fun showSeriesStopped(programTitle: String, channelName: String) {
        val decor = decorView ?: return
        // Reports a finished series stop with a snack bar on the dialog; it shows nothing without
        // a window.
        snackBarProvider.showMessageResWithDuration(decor, PlayerMessages.channelSwitched, -1)
    }

    override fun showRecordingLimit(progress: Int) {
        // Intentionally left empty.
    }
}
