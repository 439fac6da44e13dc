/*
 * Drives the program details screen as a passive view: an injected presenter decides what to show
 * and calls the DetailsView methods here, which write text, visibility and images into views bound
 * by id, or show snackbars and dialogs through the injected providers. Control starts in onAttach,
 * where the host is taken as the listener and the fragment attaches itself to the presenter.
 * onViewCreated then builds the pager, links the tabs, asks the presenter to load details and
 * wires the click handlers. Clicks flow back to the presenter, and some also flow to the host. The
 * @Inject fields are read from onAttach onward, so injection has to be complete by then.
 */
package com.lanvonex.mobile.components.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.ExternalLinkTenantConfig
import app.config.LayoutIds
import app.config.LifecycleFragment
import app.config.PlayerMessages
import app.config.ViewIds
import app.navigation2.ToolbarBaseFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.lanvonex.android.common_ui.CustomViewPager
import com.lanvonex.android.coremodule.util.bindFragmentView
import com.lanvonex.core.component.external.ExternalAppData
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.programinfo.Person
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.provider.CustomSnackBarProvider
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.live.RecordingStatusLiveIconTextView
import com.lanvonex.mobile.components.detail.adapter.DetailPagerAdapter
import app.di.hub.ComponentInjector
import ui.externalapp.ExternalAppDialogFragment
import javax.inject.Inject
import common.Logger
import app.platform.AlertDialogProvider
import app.platform.StringProvider
import fc.PlaybackOptions
import resources.DrawableIds
import app.ui.SnackBarProvider

/**
 * Holds no screen state of its own beyond the pager adapter and host listener. Every displayed
 * value arrives through a DetailsView call from detailPresenter.
 */
class DetailFragment : ToolbarBaseFragment(), DetailsView {

    /**
     * Assigned only in onViewCreated. A showCast call before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var detailsAdapter: DetailPagerAdapter

    /**
     * The host, set in onAttach and cleared in onDetach. Every use goes through ?., so host
     * notifications are dropped while detached.
     */
    private var listener: DetailsActivityView? = null

    @Inject
    lateinit var detailPresenter: ProgramDetailPresenter

    @Inject
    lateinit var alertDialogProvider: AlertDialogProvider

    @Inject
    lateinit var snackBarProvider: SnackBarProvider

    @Inject
    lateinit var customSnackBarProvider: CustomSnackBarProvider

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var variant: ExternalLinkTenantConfig

    /* START views*/
    private val qualityView: TextView by bindFragmentView(this, ViewIds.quality)
    /**
     * Each view property resolves its view by id through the bindFragmentView delegate. These are
     * read only from callbacks that run once the fragment's view exists.
     */
    private val recordingStatusLiveIconView: RecordingStatusLiveIconTextView by bindFragmentView(this, ViewIds.recordingStatusLiveIcon)
    private val statusTextView: TextView by bindFragmentView(this, ViewIds.statusText)

    private val primaryButton: Button by bindFragmentView(this, ViewIds.primaryButton)
    private val infoContainer: ConstraintLayout by bindFragmentView(this, ViewIds.infoContainer)
    private val messageTextView: TextView by bindFragmentView(this, ViewIds.messageText)

    private val recordingButton: Button by bindFragmentView(this, ViewIds.recordingButton)
    private val recordingButtonContainer: ConstraintLayout by bindFragmentView(this, ViewIds.recordingButtonContainer)
    private val recordingButtonTextView: TextView by bindFragmentView(this, ViewIds.recordingButtonText)

    private val extraContainer: ConstraintLayout by bindFragmentView(this, ViewIds.extraContainer)
    private val contentContainer: ConstraintLayout by bindFragmentView(this, ViewIds.contentContainer)

    private val posterImage: SimpleDraweeView by bindFragmentView(this, ViewIds.posterImage)
    private val progressBar: ProgressBar by bindFragmentView(this, ViewIds.progressBar)

    private val expirationContainer: LinearLayout by bindFragmentView(this, ViewIds.expirationContainer)
    private val actionContainer: LinearLayout by bindFragmentView(this, ViewIds.actionContainer)
    private val expirationIconView: TextView by bindFragmentView(this, ViewIds.expirationIcon)
    private val expirationStatusView: TextView by bindFragmentView(this, ViewIds.expirationStatus)

    private val recallHintView: TextView by bindFragmentView(this, ViewIds.recallHint)
    private val recallLabelView: TextView by bindFragmentView(this, ViewIds.recallLabel)

    private val episodeTitleView: TextView by bindFragmentView(this, ViewIds.episodeTitle)
    private val timeView: TextView by bindFragmentView(this, ViewIds.time)
    private val titleView: TextView by bindFragmentView(this, ViewIds.title)
    /**
     * Nullable, so showChannelLogo quietly skips the logo when the delegate yields no view.
     */
    private val channelLogoView: SimpleDraweeView? by bindFragmentView(this, ViewIds.channelLogo)

    private val viewPager: CustomViewPager by bindFragmentView(this, ViewIds.viewPager)
    private val tabLayout: TabLayout by bindFragmentView(this, ViewIds.tabLayout)

    /**
     * Nullable like channelLogoView, so resetCardMargins checks it before use.
     */
    private val cardView: CardView? by bindFragmentView(this, ViewIds.cardView)

    private val overlayView: View by bindFragmentView(this, ViewIds.overlay)

    /**
     * These handlers hold no logic of their own; each one forwards a click to the presenter and is
     * registered by id in bindClickListeners.
     */
    private fun onCloseClicked() = detailPresenter.closeView()
    private fun onReplayClicked() = detailPresenter.onWatchFromBeginningClicked()
    private fun onRecordClicked() = detailPresenter.trackWatchScreen()
    private fun onPlayClicked() = detailPresenter.onWatchClicked()
    /**
     * Tells the host first, then the presenter. While detached the listener is null, so only the
     * presenter call runs.
     */
    private fun onWatchLiveClicked() {
        listener?.notifyWatchLive()
        detailPresenter.onLiveWatchClicked()
    }
    private fun onExpirationStatusClicked() = detailPresenter.showUnavailableDialog()
    private fun onRecordingStatusClicked() = detailPresenter.showNotSupportedDialog()
    private fun onGoToSeriesClick() = detailPresenter.updateSeriesLink()

    /**
     * Zeros the card's margins only when the card exists and its params are
     * RelativeLayout.LayoutParams. Assigning the params back makes the view pick up the change and
     * request a new layout. onViewCreated calls this only for the DETAILS_NEXT type.
     */
    private fun resetCardMargins() {
        cardView?.layoutParams?.let { params ->
            if (params is RelativeLayout.LayoutParams) {
                cardView?.let { card ->
                    params.setMargins(0, 0, 0, 0)
                    card.layoutParams = params
                }
            }
        }
    }

    /**
     * Like most of the snackbar methods below, this calls requireView. That throws
     * IllegalStateException if the presenter calls in before the view is created or after it is
     * destroyed.
     */
    override fun showRecordingCancelled() {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.recordingCancelled, Snackbar.LENGTH_SHORT)
    }

    override fun setSeriesButtonVisible(visibility: Boolean) {
        contentContainer.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setBackgroundColorRes(colorRes: Int) {
        episodeTitleView.visibility = colorRes
    }

    /**
     * The undo callback runs only if the user taps the snackbar's undo action. If the snackbar
     * times out, nothing is called.
     */
    override fun showConfirmDialog(message: String, onUndoCallback: () -> Unit) {
        snackBarProvider.showUndo(requireView(), message, View.OnClickListener { onUndoCallback() })
    }

    override fun showMessageText(message: String) {
        snackBarProvider.showMessageTextWithDuration(requireView(), message, Snackbar.LENGTH_SHORT)
    }

    override fun showDefaultError() {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.errorMessage, Snackbar.LENGTH_SHORT)
    }

    override fun showPlaylistError() {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.statusMessage, Snackbar.LENGTH_SHORT)
    }

    override fun showErrorRes(errorTitle: Int) {
        alertDialogProvider.showAlert(errorTitle, PlayerMessages.alertDialogText)
    }

    override fun showNetworkError() {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.retryMessage, Snackbar.LENGTH_SHORT)
    }

    override fun showRecordingSuccess() {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.confirmationMessage, Snackbar.LENGTH_SHORT)
    }

    override fun setTitleText(episodeTitle: CharSequence) {
        episodeTitleView.text = episodeTitle
    }

    override fun showRecordingFailed() {
        // Uses the provider's default duration
        snackBarProvider.showMessageRes(requireView(), PlayerMessages.errorMessage)
    }

    /**
     * Each known option sets the primary button label and the message text, then reveals
     * infoContainer. Restricted, Unsupported and Unavailable share one label and differ only in
     * the message. Blocked and Limited each use their own label.
     */
    override fun showPlaybackOptions(playbackOption: PlaybackOptions?) {
        when (playbackOption) {
            is PlaybackOptions.Restricted -> {
                primaryButton.text = getString(DrawableIds.actionLabel)
                messageTextView.text = getString(PlayerMessages.restrictedMessage)
                infoContainer.visibility = View.VISIBLE
            }
            is PlaybackOptions.Unsupported -> {
                primaryButton.text = getString(DrawableIds.actionLabel)
                messageTextView.text = getString(PlayerMessages.unsupportedMessage)
                infoContainer.visibility = View.VISIBLE
            }
            is PlaybackOptions.Unavailable -> {
                primaryButton.text = getString(DrawableIds.actionLabel)
                messageTextView.text = getString(PlayerMessages.unavailableMessage)
                infoContainer.visibility = View.VISIBLE
            }
            is PlaybackOptions.Blocked -> {
                primaryButton.text = getString(DrawableIds.blockedActionLabel)
                messageTextView.text = getString(PlayerMessages.blockedMessage)
                infoContainer.visibility = View.VISIBLE
            }
            is PlaybackOptions.Limited -> {
                primaryButton.text = getString(DrawableIds.limitedActionLabel)
                // remaining fills the format argument of limitedMessage. For example, Limited with
                // remaining 3 formats the string with 3.
                messageTextView.text = getString(PlayerMessages.limitedMessage, playbackOption.remaining)
                infoContainer.visibility = View.VISIBLE
            }
            else -> infoContainer.visibility = View.GONE
        }
    }

    override fun showErrorCode(errorCode: Int) {
        actionContainer.visibility = errorCode
        recordingStatusLiveIconView.visibility = errorCode
    }

    override fun setSubtitleText(expirationStatus: CharSequence) {
        expirationStatusView.text = expirationStatus
    }

    override fun setSubtitleTextRes(subtitleTextRes: Int) {
        expirationContainer.visibility = subtitleTextRes
        expirationIconView.visibility = subtitleTextRes
    }

    override fun showRecordingDeleted() {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.deletedMessage, Snackbar.LENGTH_SHORT)
    }

    /**
     * A null URL is passed straight through to the image view. If the layout has no logo view, the
     * call is skipped.
     */
    override fun showChannelLogo(imageUrl: String?) {
        channelLogoView?.setImageURI(imageUrl)
    }

    /**
     * Makes the poster visible before starting the load, so the view is shown even while the image
     * is still loading.
     */
    override fun showPosterImage(url: String) {
        posterImage.visibility = View.VISIBLE
        posterImage.setImageURI(url)
    }

    override fun showRecordingDeleteFailed() {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.recordingStatusLater, Snackbar.LENGTH_SHORT)
    }

    /**
     * Shows the label and the hint together, so the hint never appears without its label.
     */
    override fun showChannelName(recallHint: String) {
        recallLabelView.visibility = View.VISIBLE
        recallHintView.visibility = View.VISIBLE
        recallHintView.text = recallHint
    }

    override fun setLevelText(quality: CharSequence) {
        qualityView.text = quality
    }

    /**
     * The object expression builds a new receiver on every call. Each intent it receives is handed
     * to the presenter unchanged.
     */
    override fun createBroadcastReceiver(): BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                detailPresenter.handleBroadcast(intent)
            }
        }

    override fun showSeriesRecordingScheduled() {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.seriesMessage, Snackbar.LENGTH_SHORT)
    }

    /**
     * Takes a string resource id and sets it as the text of the recording status icon view.
     */
    override fun showMessage(@StringRes message: Int) {
        recordingStatusLiveIconView.setText(message)
    }

    override fun injectComponent(fragmentComponent: ComponentInjector) {
        fragmentComponent.injectDetailView(this)
    }

    /**
     * This same screen object is also passed to the host in showChannelInfo.
     */
    override fun getTrackingObject(): Tracking.TrackingObject = Tracking.Screen.PROGRAM_INFO

    override fun onWatchIntended(watchIntentParams: WatchIntentParams) {
        listener?.onWatchIntended(watchIntentParams)
    }

    override fun showLoading() {
        progressBar.visibility = View.GONE
    }

    /**
     * Hands the presenter to the base class as a LifecycleFragment, so the presenter has to be
     * that type.
     */
    override fun getPresenter(): LifecycleFragment = detailPresenter

    override fun setFavoriteChecked(checked: Boolean) {
        overlayView.visibility = if (checked) View.VISIBLE else View.GONE
    }

    /**
     * Activated state drives state-based drawables. Clickability controls whether taps on
     * recordingButton reach its listener.
     */
    override fun setWatchButtonEnabled(enabled: Boolean) {
        recordingButton.isActivated = enabled
        recordingButton.isClickable = enabled
    }

    override fun finish() {
        closeScreen()
    }

    override fun hideLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun onRecordingsUpdated(visibility: Int) {
        statusTextView.visibility = visibility
    }

    override fun showRecordingDialog() {
    }

    override fun getTitleResId(): Int = PlayerMessages.detailsTitle

    override fun onRecordingError(text: String) {
        statusTextView.text = text
    }

    override fun setDurationMinutes(visibility: Int) {
        timeView.visibility = visibility
    }

    /**
     * True only while the fragment is added to its host.
     */
    override fun isRecordingEnabled(): Boolean {
        return isAdded
    }

    override fun setReminderChecked(checked: Boolean) {
        extraContainer.visibility = if (checked) View.VISIBLE else View.GONE
    }

    override fun showError() {
        alertDialogProvider.showErrorDialog(PlayerMessages.errorMessage)
    }

    override fun showSeriesStopped(programTitle: String, channelName: String) {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.programMessage, Snackbar.LENGTH_SHORT)
    }

    override fun showRecordingDialog(state: Int) {

    }

    override fun showChannelInfo(cid: String, channelPosition: Int) {
        listener?.onSeriesRecordingChanged(channelPosition, cid, false, getTrackingObject())
    }

    override fun setDescriptionText(message: CharSequence) {
        snackBarProvider.showMessageTextWithDuration(requireView(), message, Snackbar.LENGTH_SHORT)
    }

    override fun showSuccess() {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.confirmationMessage, Snackbar.LENGTH_SHORT)
    }

    override fun hideDescription() {
        alertDialogProvider.dismiss()
    }

    override fun showRecordingError() {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.recordingErrorMessage, Snackbar.LENGTH_SHORT)
    }

    override fun setRecordingActivated(activated: Boolean) {
        actionContainer.isEnabled = activated
    }

    /**
     * The toolbar shows only in landscape. The orientation is read fresh on each call.
     */
    override fun shouldShowToolbar() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // The "next" details screen uses its own layout
    override fun getContentLayoutRes(): Int = arguments?.let { args ->
            val detailsType = args.getInt(DETAILS_BUNDLE_TYPE, DETAILS_PROGRAM)
            // Missing arguments or a missing key fall back to DETAILS_PROGRAM. Only DETAILS_NEXT
            // (0) selects the next layout; for example, type 1 or no bundle at all gives
            // programDetailsLayout.
            when (detailsType) {
                DETAILS_NEXT -> LayoutIds.nextDetailsLayout
                else -> LayoutIds.programDetailsLayout
            }
        } ?: LayoutIds.programDetailsLayout

    override fun showCollisionDialog(collidingProgramTitle: String, newProgramTitle: String, channelPosition: Int) {
    }

    override fun showRecordingInfo(programTitle: String, episodeTitle: String) {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.recordingStartedMessage, Snackbar.LENGTH_SHORT)
    }

    /**
     * The host must implement DetailsActivityView, or the cast throws ClassCastException. The
     * listener is set before attachView, so it is ready if the presenter reacts to attaching.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.d(TAG, "OnAttach")
        listener = context as DetailsActivityView
        detailPresenter.attachView(this)
    }

    /**
     * Clears the listener, so later host notifications become no-ops, and then tells the presenter
     * through onPause.
     */
    override fun onDetach() {
        super.onDetach()
        Logger.d(TAG, "OnDetach()")
        listener = null
        detailPresenter.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the same type check as getContentLayoutRes. A null bundle compares null with 0 and
        // gives false, so it stays consistent with the program layout default.
        val isNext = arguments?.getInt(DETAILS_BUNDLE_TYPE, DETAILS_PROGRAM) == DETAILS_NEXT

        if (isNext) {
            resetCardMargins()
        }

        // The adapter captures the orientation at the moment it is built and whether this is the
        // next variant.
        detailsAdapter = DetailPagerAdapter(stringProvider, layoutInflater, resources.configuration.orientation, isNext)

        // The adapter is set before setupWithViewPager because that call builds tabs from the
        // pager's current adapter.
        viewPager.adapter = detailsAdapter
        tabLayout.setupWithViewPager(viewPager)

        // Loading starts only after detailsAdapter exists, since showCast writes into it.
        detailPresenter.loadDetails()

        bindClickListeners(view)
    }

    /**
     * Maps each view id to its handler. findViewById with ?. skips any id the current layout
     * lacks, so one table serves both layouts.
     */
    private fun bindClickListeners(view: View) {
        val clickHandlers = mapOf(
            ViewIds.closeButton to ::onCloseClicked,
            ViewIds.replayButton to ::onReplayClicked,
            ViewIds.recordingButton to ::onRecordClicked,
            ViewIds.primaryButton to ::onPlayClicked,
            ViewIds.watchLiveButton to ::onWatchLiveClicked,
            ViewIds.expirationContainer to ::onExpirationStatusClicked,
            ViewIds.actionContainer to ::onRecordingStatusClicked,
            ViewIds.goToSeriesButton to ::onGoToSeriesClick
        )

        clickHandlers.forEach { (id, handler) ->
            view.findViewById<View>(id)?.setOnClickListener { handler() }
        }
    }

    override fun onRecordingsRefreshed() {
    }

    override fun setRecordingButtonIconFont(@StringRes strRes: Int) {
        recordingButton.setText(strRes)
    }

    override fun setRatingRes(iconRes: Int) {
        titleView.visibility = iconRes
    }

    /**
     * Builds the pager pages in a fixed order, Description first and then Credits. A description
     * page is added when either text is non-blank. For example, a blank description with channel
     * "X" and no cast gives one Description page. All null gives an empty list.
     */
    override fun showCast(descriptionText: String?, channelName: String?, cast: List<Person>?) {
        val detailItems = mutableListOf<DetailPagerAdapter.DetailItem>()
        if (!descriptionText.isNullOrBlank() || !channelName.isNullOrBlank()) {
            detailItems.add(DetailPagerAdapter.DetailItem.Description(descriptionText, channelName))
        }
        if (!cast.isNullOrEmpty()) {
            detailItems.add(DetailPagerAdapter.DetailItem.Credits(cast))
        }

        detailsAdapter.setItems(detailItems)
    }

    /**
     * The callback runs only for the positive button. Any other button closes the dialog without
     * calling it.
     */
    override fun showConfirmationDialog(recType: Int, programTitle: String, onConfirmCallback: () -> Unit) {
        alertDialogProvider.showConfirmDialog(recType, programTitle) { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) onConfirmCallback()
        }
    }

    override fun setLevelVisibility(visibility: Int) {
        qualityView.visibility = visibility
    }

    /**
     * Creates a new dialog fragment on each call and shows it on the parent manager with no tag.
     */
    override fun showAdSlot(externalAppDialogData: ExternalAppData) {
        ExternalAppDialogFragment.newInstance(externalAppDialogData).show(parentFragmentManager, null)
    }

    override fun onRecordingsCleared() {
    }

    override fun dismissRecordingDialog() {
    }

    /**
     * Takes progress as a fraction of max. With max 100, 0.25 gives 25, and toInt truncates, so
     * 0.999 gives 99. ProgressBar constrains values outside its range.
     */
    override fun setProgress(progress: Float) {
        progressBar.progress = (progress * progressBar.max).toInt()
    }

    override fun hideProgress() {
    }

    /**
     * Only dims the container to 0.2 alpha. Clickability and enabled state are left unchanged.
     */
    override fun setRecordingButtonActivated(activated: Boolean) {
        if (activated) {
            recordingButtonContainer.alpha = 1.0f
        } else {
            recordingButtonContainer.alpha = 0.2f
        }
    }

    override fun setRecordingButtonText(@StringRes textRes: Int) {
        recordingButtonTextView.setText(textRes)
    }

    override fun setRecordingButtonVisibility(visibility: Int) {
        recordingButtonContainer.visibility = visibility
    }

    override fun showRecordingScheduled() {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.recordingScheduledMessage, Snackbar.LENGTH_SHORT)
    }

    /**
     * A null recordingInfo shows a plain message. Otherwise the custom provider shows the delete
     * confirmation for that recording.
     */
    override fun showPlaylistDuration(recordingInfo: RecordingInfo?) {
        if (null == recordingInfo) {
            snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.recordingInfoMissing, Snackbar.LENGTH_SHORT)
        } else {
            customSnackBarProvider.showDeleteConfirmation(requireView(), recordingInfo)
        }
    }

    override fun setGenreText(startEndTime: CharSequence) {
        timeView.text = startEndTime
    }

    override fun showCancelled() {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.recordingRemovedMessage, Snackbar.LENGTH_SHORT)
    }

    override fun setMetaText(title: CharSequence) {
        titleView.text = title
    }

    override fun showLocalRecordingStarted(programTitle: String, episodeTitle: String, channelName: String) {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.seriesWithChannelMessage, Snackbar.LENGTH_SHORT)
    }

    override fun showSeriesRecordingCancelled() {
        snackBarProvider.showMessageResWithDuration(requireView(), PlayerMessages.confirmationMessage, Snackbar.LENGTH_SHORT)
    }

    /**
     * The which argument is not inspected, so the callback runs for whichever button the provider
     * routes to this listener.
     */
    override fun showDeleteConfirmation(onConfirmCallback: () -> Unit) {
        alertDialogProvider.showConfirmDialog(PlayerMessages.recordingDeleted, null) { dialog, which -> onConfirmCallback() }
    }

    /**
     * Sets the same visibility on the container and on the status text inside it.
     */
    override fun setAgeRatingRes(visibility: Int) {
        expirationContainer.visibility = visibility
        expirationStatusView.visibility = visibility
    }

    override fun dismiss() = closeScreen()

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * These one-line errors all go through showSnackBar, so each appears as a short snackbar with
     * a fixed message resource.
     */
    override fun showUnavailable() = showSnackBar(PlayerMessages.channelNotAvailable)

    override fun showUnsupported() = showSnackBar(PlayerMessages.functionalityNotSupported)

    override fun showCancelError() = showSnackBar(PlayerMessages.errorMessage)

    override fun showUnknownError() = showSnackBar(PlayerMessages.genericError)

    override fun showSeriesStopError() = showSnackBar(PlayerMessages.errorMessage)

    override fun showSeriesRecordingFailed() = showSnackBar(PlayerMessages.recordingFailed)

    override fun showRecordingNotAllowed() = showSnackBar(PlayerMessages.recordingNotAllowed)

    override fun showRecordingLimitReached() = showSnackBar(PlayerMessages.recordingLimitReached)

    override fun showRecordingLimit(recordingLimit: Int) = showSnackBar(PlayerMessages.recordingLimitReached)

    override fun showRecordingDetails(recordingInfo: RecordingInfo) = showSnackBar(PlayerMessages.recordingInfo)

    override fun showLoginRequired() = alertDialogProvider.showMessage(PlayerMessages.login_message)

    override fun showErrorText(message: String) {
        snackBarProvider.showMessageTextWithDuration(requireView(), message, Snackbar.LENGTH_SHORT)
    }

    /**
     * The error and info dialogs share showDialog, so they look the same and offer only an OK
     * button.
     */
    override fun showErrorDialog(title: String, message: String) = showDialog(title, message)

    override fun showInfoDialog(title: String, message: String) = showDialog(title, message)

    /**
     * recordingTitle becomes the dialog title and seriesTitle becomes the message.
     */
    override fun showCancelSeriesDialog(recordingTitle: String, seriesTitle: String, programTitle: String) =
        showDialog(recordingTitle, seriesTitle)

    override fun showCancelEpisodeDialog(recordingTitle: String, seriesTitle: String, count: Int) =
        showDialog(recordingTitle, seriesTitle)

    /**
     * title is the second argument to the provider's confirm dialog. onRecordAll runs only on the
     * positive button.
     */
    override fun showRecordingConflict(numberToRecord: Int, title: String, onRecordAll: () -> Unit) {
        alertDialogProvider.showConfirmDialog(PlayerMessages.action_record_series, title) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) onRecordAll()
        }
    }

    // Details are never shown over a playing stream, so the action runs at once.
    override fun runWhenPlaying(action: () -> Unit) = action()

    /**
     * The shared short snackbar helper. Like the direct calls, it depends on requireView
     * succeeding.
     */
    private fun showSnackBar(@StringRes message: Int) {
        snackBarProvider.showMessageResWithDuration(requireView(), message, Snackbar.LENGTH_SHORT)
    }

    /**
     * The provider supplies the builder. The OK button has a null listener, so tapping it only
     * dismisses the dialog.
     */
    private fun showDialog(title: String, message: String) {
        alertDialogProvider.createBuilder().setTitle(title).setMessage(message)
            .setPositiveButton(PlayerMessages.OK, null).show()
    }

    companion object {

        /**
         * The log tag is taken from the class's simple name, used in the attach and detach logs.
         */
        private val TAG = DetailFragment::class.java.simpleName

        /* START constants*/
        const private val DETAILS_BUNDLE_TYPE = "details_bundle_type"
        /**
         * Values stored under DETAILS_BUNDLE_TYPE. When the key is absent, both readers default to
         * DETAILS_PROGRAM.
         */
        private const val DETAILS_NEXT = 0
        private const val DETAILS_PROGRAM = 1

    }
}
