/*
 * Drives a program detail screen. It restores which show and channel to display from saved state
 * or fragment arguments, fetches the show from the EPG repository, looks up the channel through
 * the channel loader, and redraws the detail view from shared fields: programInfo, channel,
 * aggregatedContent and progress. Each asynchronous result writes one of these fields and then
 * calls refreshDetailViews or updateWatchButtons, which read the others, so a result that arrives
 * late still draws with the newest values. Recording state comes from the wrapped recording
 * presenter, and this class registers itself as that presenter's sub-views, passing most callbacks
 * on to DetailsView. Watch clicks choose among live, replay, recording and connected content, and
 * the chosen params go through an asynchronous validator before the view is told to play.
 * loadDetails relies on restoreInstanceState having set showId and channelCid, and every redraw
 * returns early while no view is attached.
 */
package com.lanvonex.mobile.components.detail

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import app.ad.ReplayAdPolicy
import app.ad.ReplayAdType
import factory.Channel2 as ChannelData
import factory.ChannelFieldProvider
import loaders.ChannelsLoader
import com.google.common.base.Strings
import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.component.external.ExternalAppDialogResolver
import com.lanvonex.core.component.external.ExternalAppDialogResolver.ExternalAppAction
import com.lanvonex.core.component.external.ExternalContent
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.component.recording.RecordingControls
import com.lanvonex.core.component.recording.RecordingExpiryView
import com.lanvonex.core.component.recording.RecordingLabelView
import com.lanvonex.core.component.recording.RecordingView
import com.lanvonex.core.component.recording.SeriesRecordingListener
import com.lanvonex.core.contentaggregation.AggregatedContent
import com.lanvonex.core.contentaggregation.AggregatedContent.Availability.Available
import com.lanvonex.core.contentaggregation.AggregatedExternalContent
import com.lanvonex.core.contentaggregation.AggregatedVodEpisode
import com.lanvonex.core.contentaggregation.AggregatedVodMovie
import com.lanvonex.core.contentaggregation.ContentAggregator
import com.lanvonex.core.contentaggregation.UnknownContent
import android.content.Intent
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.epg.UpdateEpgInteractor
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.LogoBackColor
import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.programinfo.ConnectedContent
import com.lanvonex.core.model.programinfo.Person
import com.lanvonex.core.model.watchintent.ChannelUnavailableError
import com.lanvonex.core.model.watchintent.HiQNeededError
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.model.watchintent.ReplayIsNotAllowed
import com.lanvonex.core.model.watchintent.ReplayWatchIntentParams
import com.lanvonex.core.model.watchintent.Successful
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParamsFactory
import com.lanvonex.core.model.watchintent.WatchIntentParamsValidator
import com.lanvonex.core.model.watchintent.WifiNeededError
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.zsessionmanager.model.EvsaNoInfo
import details.CreditsFactory
import details.TrackDetailsUseCase
import common.Logger
import nortevia.NorteViaFragment as MobileRecordingPresenter
import app.ui.base.BasePresenter
import playback.GetNonLiveProgressPercentUseCase
import playback.GetWatchButtonsStateUseCase
import progress.ProgramProgress
import app.platform.AlertDialogProvider
import app.platform.StringProvider
import app.config.PlayerMessages
import app.config.StringIds
import schedulers.SchedulerProvider
import app.evsano.EvsaNoManager
import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.media.ProgramAvailabilityChecker
import app.media.ProgramDateFormatter
import app.media.subscribeObservableWithErrorLog as subscribeObservable
import app.media.subscribeSingleWithErrorLog as subscribeSingle
import app.media.subscribeWithErrorLog
import java.util.Calendar
import kotlin.math.max
import kotlin.math.roundToInt
import io.reactivex.rxkotlin.addTo

/**
 * Implements the recording, series, expiry, label and channel-loader callback interfaces so that
 * the recording presenter and the channel loader can call back into it. Most of those callbacks
 * only forward to the attached DetailsView.
 */
class ProgramDetailPresenter(
    private val mobileRecordingPresenter: MobileRecordingPresenter,
    private val evsaNoManager: EvsaNoManager,
    private val programInfoHelper: ProgramAvailabilityChecker,
    private val stringProvider: StringProvider,
    private val trackDetailsUseCase: TrackDetailsUseCase,
    private val alertDialogProvider: AlertDialogProvider,
    private val channelsDataProvider: ChannelsLoader,
    private val channelDataFactory: ChannelData.ChannelDataFactory,
    private val watchIntentParamsValidator: WatchIntentParamsValidator,
    private val epgRepository: EpgRepository,
    private val watchIntentParamsFactory: WatchIntentParamsFactory,
    private val dateFormatHelper: ProgramDateFormatter,
    private val zapiImageUrlFactory: ImageUrlBuilder,
    private val channelLogoUriFactory: ChannelLogoUriFactory,
    private val channelFieldProvider: ChannelFieldProvider,
    private val creditsFactory: CreditsFactory,
    private val updateEpgInteractor: UpdateEpgInteractor,
    private val getConnectedContentUseCase: ContentAggregator,
    private val getExternalContentActionUseCase: ExternalAppDialogResolver,
    private val getNonLiveProgressPercentUseCase: GetNonLiveProgressPercentUseCase,
    private val getWatchButtonsStateUseCase: GetWatchButtonsStateUseCase,
    private val progressRepository: ProgressRepository,
    private val replayAdHelper: ReplayAdPolicy
) : BasePresenter<DetailsView>(), RecordingView,
    RecordingControls, SeriesRecordingListener,
    RecordingExpiryView, ChannelsLoader.ChannelsListener,
    RecordingLabelView {

    // Holds every load, observe, validate and tracking subscription. It is disposed once in
    // onDestroy, and RxJava disposes anything added to a disposed CompositeDisposable right away.
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    // Kept apart from disposables because it lives only from onStart to onStop, while the others
    // last until onDestroy.
    private var refreshDisposable: io.reactivex.disposables.Disposable? = null
    // Stays null until it is restored from a bundle or found by channelCid in onLoaded. Logo, hint
    // and live playback each skip or return while it is null.
    private var channel: ChannelData? = null
    // Both null and -1 mean there is no show to fetch (see hasValidShowId). restoreInstanceState
    // turns a saved 0 into null.
    private var showId: Long? = null
    private var channelCid: String? = null
    // Replaced by each loadShowData result and written to the saved-state bundle. Many update
    // methods read this field directly, not their parameter.
    private var programInfo: ProgramInfo? = null
    private var teaserCid: String? = null
    // Stays empty until loadConnectedContent returns. Its first Available entry is the last
    // fallback in onWatchClicked.
    private var aggregatedContent: List<AggregatedContent> = emptyList()
    // Holds the first entry of the latest progress emission, or null. While it is non-null,
    // onWatchClicked never picks live playback.
    private var progress: ProgramProgress? = null
    // A value of 1 selects the EXTENDED date style, and any other value selects COMPACT. A value
    // of 0 also suppresses poster images. Bundle.getInt yields 0 when the key is missing, so a
    // restore without the key switches off images.
    private var detailType = 1
    // Makes trackDetails send its event at most once for each presenter instance.
    private var detailsTracked = false

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        // Requires an attached view, because the arguments bundle is read from it.
        val view = view!!
        if (savedInstanceState != null) {
            programInfo = savedInstanceState.getParcelable("details_bundle_program_info")
            teaserCid = savedInstanceState.getString("details_bundle_teaser_cid")
            // The restored program's id wins over the saved long. takeIf maps 0 and negative
            // values to null. For example, a null showId saved as 0 comes back as null, not 0.
            setShowId(
                (programInfo?.programId
                    ?: savedInstanceState.getLong("details_bundle_show_id"))
                    .takeIf { it > 0L })
            val parcelChannel = savedInstanceState.getParcelable<Parcelable>("details_bundle_channel")
            // Only a Channel parcel is wrapped into channel data. Anything else leaves channel
            // unchanged.
            if (parcelChannel is Channel) {
                channel = channelDataFactory.create(parcelChannel)
            }
            channelCid = savedInstanceState.getString("details_bundle_channel_cid")
            detailType = savedInstanceState.getInt("details_bundle_type")
        }
        // Fragment arguments are read after the saved state, so any value they set overrides the
        // restored one.
        val bundle = view.getArguments()
        if (bundle != null) {
            teaserCid = bundle.getString("details_bundle_teaser_cid")
            // The full objects are used only when both program info and channel parcels are
            // present. Otherwise only the ids are taken from the arguments.
            if (bundle.getParcelable<Parcelable>("details_bundle_program_info") != null &&
                bundle.getParcelable<Parcelable>("details_bundle_channel") != null
            ) {
                val programInfo = bundle.getParcelable<Parcelable>("details_bundle_program_info") as? ProgramInfo
                this.programInfo = programInfo
                if (programInfo != null) {
                    setShowId(programInfo.programId)
                    channelCid = programInfo.cid
                }
                val parcelChannel = bundle.getParcelable<Parcelable>("details_bundle_channel")
                if (parcelChannel is Channel) {
                    channel = channelDataFactory.create(parcelChannel)
                    // The channel's own cid replaces the program's cid, so the two always agree
                    // after this branch.
                    channelCid = channel?.cid
                }
            } else {
                // Bundle.getLong gives 0 for a missing key. hasValidShowId only rejects null and
                // -1, so a show id of 0 still passes to loadShowData.
                setShowId(bundle.getLong("details_bundle_show_id"))
                channelCid = bundle.getString("details_bundle_channel_cid")
            }
            // Overwrites the restored type as well. A missing key gives 0, which turns off images.
            detailType = bundle.getInt("details_bundle_type")
        }
    }

    fun loadDetails() {
        // Both ids are needed because findShow2 takes the show id and the channel cid.
        if (hasValidShowId(showId) && channelCid != null) {
            loadShowData()
        }
        if (channel == null) {
            // The listener is registered before load is started so that a completion during load
            // is not missed.
            channelsDataProvider.addListener(this)
            channelsDataProvider.load()
            // If the loader already holds channels, onLoaded runs now and the screen does not wait
            // for a callback that may not come.
            if (channelsDataProvider.channels.isNotEmpty()) {
                onLoaded(channelsDataProvider)
            }
        }
        if (programInfo != null) {
            // Draws right away from a restored program, without waiting for the EPG fetch that
            // runs at the same time.
            refreshDetailViews(mobileRecordingPresenter.recordingInfo, mobileRecordingPresenter.lastRecordingInfo)
        }
        observeRecordingInfo()
        // Both observers start after the first draw. observeProgress does nothing when showId is
        // null.
        observeProgress()
    }

    override fun saveInstanceState(outState: Bundle?) {
        if (outState != null) {
            // A null showId is written as 0, which restoreInstanceState maps back to null through
            // takeIf.
            outState.putLong("details_bundle_show_id", showId ?: 0L)
            outState.putInt("details_bundle_type", detailType)
            val channel = channel
            if (channel != null) {
                // Stores the underlying Channel parcel, which is the type restoreInstanceState
                // checks for with `is Channel`.
                outState.putParcelable("details_bundle_channel", channel.channel)
            }
            outState.putString("details_bundle_channel_cid", channelCid)
            outState.putParcelable("details_bundle_program_info", programInfo)
        }
        super.saveInstanceState(outState)
    }

    override fun attachView(view: DetailsView) {
        super.attachView(view)
        // The recording presenter shares the same view. The setters below route its episode,
        // status, level, button and expiry callbacks to this presenter.
        mobileRecordingPresenter.attachView(view)
        mobileRecordingPresenter.setEpisodeView(this)
        mobileRecordingPresenter.setRecordingStatusView(this)
        mobileRecordingPresenter.setLevelView(this)
        mobileRecordingPresenter.setRecordingButton(this)
        mobileRecordingPresenter.setExpiryView(this)
    }

    override fun onStart() {
        super.onStart()
        // Session changes refresh the details; errors are ignored
        refreshDisposable = evsaNoManager.getSessionStatus()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                { reloadDetails() }, { }
            )
    }

    override fun onStop() {
        super.onStop()
        // Ends the session subscription. onStart creates a fresh one each time, so session changes
        // are ignored while the screen is stopped.
        refreshDisposable?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the channel listener added in loadDetails, then cancels all remaining loads
        // and observers.
        channelsDataProvider.removeListener(this)
        disposables.dispose()
    }

    override fun detachView() {
        super.detachView()
        // The recording presenter is destroyed on every detach, not just on destroy.
        mobileRecordingPresenter.destroy()
    }

    override fun onLoaded(channelsDataProvider: ChannelsLoader) {
        // Replaces channel with the loader's entry for channelCid, then redraws everything,
        // including the logo and watch buttons.
        channel = channelsDataProvider.getChannelById(channelCid)
        refreshDetailViews(mobileRecordingPresenter.recordingInfo, mobileRecordingPresenter.lastRecordingInfo)
    }

    // Whatever the broadcast reports (recordings or session changed), the details are redrawn.
    fun handleBroadcast(intent: Intent) {
        // The intent content is not inspected.
        reloadDetails()
    }

    fun reloadDetails() {
        // Redraws from the data already held; it does not fetch the show again.
        refreshDetailViews(mobileRecordingPresenter.recordingInfo, mobileRecordingPresenter.lastRecordingInfo)
    }

    fun onWatchClicked() {
        val currentView = view ?: return
        val channel = channel
        if (channel != null) {
            // A restricted channel blocks every watch path and shows the error instead.
            if (channelFieldProvider.isRestricted(channel)) {
                currentView.showError()
                return
            }
        }
        val recordingInfo = mobileRecordingPresenter.recordingInfo
        // The first matching branch wins. Live is chosen for a watchable program with no stored
        // progress. Replay is chosen for a replayable program whose recording is missing, or is
        // schedulable and partial. A schedulable recording is played next. Otherwise the first
        // available connected content is used. If nothing matches, the click does nothing. For
        // example, a replayable program with no recording and no progress that is not watchable
        // goes to replay.
        if (isProgramWatchable(programInfo) && progress == null) {
            watchLive()
        } else if (hasPlayableProgram() && isRecordingIncomplete(recordingInfo)) {
            watchReplay(ReplayAdType.PLAY)
        } else if (isRecordingSchedulable(recordingInfo)) {
            watchRecording(recordingInfo)
        } else if (hasAvailableContent(aggregatedContent)) {
            watchAggregatedContent(aggregatedContent)
        }
    }

    fun onLiveWatchClicked() {
        watchLive()
    }

    fun onWatchFromBeginningClicked() {
        watchReplay(ReplayAdType.WATCH_FROM_BEGINNING)
    }

    fun trackWatchScreen() {
        // Passes the analytics name of the PROGRAM_INFO screen to the recording presenter.
        mobileRecordingPresenter.recordWithCid(Tracking.Screen.PROGRAM_INFO.analyticsName)
    }

    fun showUnavailableDialog() {
        // The positive button has no listener, so it only closes the dialog.
        alertDialogProvider.createDialogBuilder()
            .setMessage(PlayerMessages.UNAVAILABLE_MESSAGE)
            .setPositiveButton(PlayerMessages.OK, null)
            .show()
    }

    fun showNotSupportedDialog() {
        alertDialogProvider.createDialogBuilder()
            .setMessage(PlayerMessages.NOT_SUPPORTED_MESSAGE)
            .setPositiveButton(PlayerMessages.OK, null)
            .show()
    }

    override fun showRecordingDialog() {}
    override fun showExpiryIcon() {
        view?.showPlaybackOptions(null)
    }

    override fun setExpiryVisibility(visibility: Int) {
        view?.setAgeRatingRes(visibility)
    }

    override fun setExpiryText(expirationStatus: String) {
        view?.setSubtitleText(expirationStatus)
    }

    // Always reports the expiry as hidden to the recording presenter.
    override fun isExpiryShown(): Boolean {
        return false
    }

    override fun setRecordingButtonText(@StringRes text: Int) {
        view?.setRecordingButtonText(text)
    }

    override fun setRecordingButtonIconFont(@StringRes icon: Int) {
        view?.setRecordingButtonIconFont(icon)
    }

    override fun dismissRecordingDialog() {}

    override fun setRecordingButtonActivated(activated: Boolean) {
        view?.setRecordingButtonActivated(activated)
    }

    override fun setLevelVisibility(visibility: Int) {
        view?.setLevelVisibility(visibility)
        // The recording is marked activated only for VISIBLE; INVISIBLE and GONE both deactivate
        // it.
        view?.setRecordingActivated(visibility == View.VISIBLE)
    }

    override fun setLevelText(quality: CharSequence) {
        view?.setLevelText(quality)
    }

    override fun showMessage(@StringRes message: Int) {
        view?.showMessage(message)
    }

    override fun setRecordingButtonVisibility(visibility: Int) {
        view?.setRecordingButtonVisibility(visibility)
        // Ties the watch button to the recording button. For example, GONE disables watching and
        // VISIBLE enables it.
        view?.setWatchButtonEnabled(visibility == View.VISIBLE)
    }

    override fun showErrorCode(errorCode: Int) {
        view?.showErrorCode(errorCode)
    }

    override fun showRecordingDialog(state: Int) {
        view?.showRecordingDialog(state)
    }

    override fun onRecordingError(recordingStatus: String) {
        view?.onRecordingError(recordingStatus)
    }

    override fun resetRecordingButton() {}

    @VisibleForTesting
    fun setShowId(showId: Long?) {
        // Stores the value with no check. Callers decide validity through hasValidShowId.
        this.showId = showId
    }

    override fun onRecordingsRefreshed() {}
    override fun onRecordingsUpdated(recordings: Int) {
        view?.onRecordingsUpdated(recordings)
    }

    override fun onRecordingsCleared() {}

    // The remaining recording callbacks go straight on to the detail view.
    override fun setExpiryIconVisibility(visibility: Int) {
        view?.setSubtitleTextRes(visibility)
    }

    override fun dismiss() {
        view?.dismiss()
    }

    override fun showProgress() {
        view?.showProgress()
    }

    override fun hideProgress() {
        view?.hideProgress()
    }

    override fun showRecordingScheduled() {
        view?.showRecordingScheduled()
    }

    override fun showRecordingCancelled() {
        view?.showRecordingCancelled()
    }

    override fun showSeriesRecordingScheduled() {
        view?.showSeriesRecordingScheduled()
    }

    override fun showSeriesRecordingCancelled() {
        view?.showSeriesRecordingCancelled()
    }

    override fun showRecordingFailed() {
        view?.showRecordingFailed()
    }

    override fun showSeriesRecordingFailed() {
        view?.showSeriesRecordingFailed()
    }

    override fun showRecordingDeleted() {
        view?.showRecordingDeleted()
    }

    override fun showRecordingDeleteFailed() {
        view?.showRecordingDeleteFailed()
    }

    override fun showNetworkError() {
        view?.showNetworkError()
    }

    override fun showLoginRequired() {
        view?.showLoginRequired()
    }

    override fun showRecordingDetails(recordingInfo: RecordingInfo) {
        view?.showRecordingDetails(recordingInfo)
    }

    override fun showDeleteConfirmation(listener: () -> Unit) {
        view?.showDeleteConfirmation(listener)
    }

    override fun showErrorDialog(title: String, message: String) {
        view?.showErrorDialog(title, message)
    }

    override fun showInfoDialog(title: String, message: String) {
        view?.showInfoDialog(title, message)
    }

    override fun showCancelSeriesDialog(recordingTitle: String, seriesTitle: String, programTitle: String) {
        view?.showCancelSeriesDialog(recordingTitle, seriesTitle, programTitle)
    }

    override fun showCancelEpisodeDialog(recordingTitle: String, seriesTitle: String, count: Int) {
        view?.showCancelEpisodeDialog(recordingTitle, seriesTitle, count)
    }

    override fun showConfirmationDialog(messageRes: Int, programTitle: String, listener: () -> Unit) {
        view?.showConfirmationDialog(messageRes, programTitle, listener)
    }

    override fun showMessageText(message: String) {
        view?.showMessageText(message)
    }

    @VisibleForTesting
    fun loadShowData() {
        // The !! relies on loadDetails having checked hasValidShowId first.
        val disposable = epgRepository.findShow2(showId!!, channelCid, true)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe({ info ->
                this.programInfo = info
                // The recording presenter gets the new show before the redraw reads its recording
                // info.
                mobileRecordingPresenter.setShow(info)
                refreshDetailViews(
                    mobileRecordingPresenter.recordingInfo,
                    mobileRecordingPresenter.lastRecordingInfo
                )
                // Connected content is requested only after the show arrives, because its
                // references come from the show.
                loadConnectedContent(info.connectedContents)
            }, { e ->
                val view = view ?: return@subscribe
                Logger.error(TAG, "Error observing show data", e)
                view.showErrorText(stringProvider.getString(PlayerMessages.UNKNOWN_ERROR))
                // Failing to load the show closes the screen after the error text is shown.
                view.finish()
            })
        disposable.addTo(disposables)
    }

    @VisibleForTesting
    fun loadConnectedContent(connectedContent: List<ConnectedContent>) {
        val disposable = getConnectedContentUseCase.execute(connectedContent)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeSingle {
                // Only the watch buttons depend on connected content, so a full redraw is not done
                // here.
                aggregatedContent = it
                updateWatchButtons(
                    programInfo,
                    mobileRecordingPresenter.recordingInfo,
                    channel, aggregatedContent,
                    progress
                )
            }
        disposable.addTo(disposables)
    }

    private fun observeProgress() {
        showId?.let {
            val disposable = progressRepository.getProgressForShow(it, true)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribeObservable { progressList ->
                    progress = progressList.firstOrNull()
                    this.updateProgress(
                        progress,
                        programInfo,
                        mobileRecordingPresenter.recordingInfo ?: mobileRecordingPresenter.lastRecordingInfo,
                        channel
                    )
                }
            disposable.addTo(disposables)
        }
    }

    private fun observeRecordingInfo() {
        val disposable = mobileRecordingPresenter.programInfoSubject
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeObservable {
                // it.orNull() passes null when an emission holds no recording, which the watch
                // button state then reflects.
                updateWatchButtons(
                    programInfo,
                    it.orNull(),
                    channel,
                    aggregatedContent,
                    progress
                )
            }
        disposable.addTo(disposables)
    }

    private fun refreshDetailViews(
        recordingInfo: RecordingInfo?,
        lastRecordingInfo: RecordingInfo?
    ) {
        val view = view ?: return
        // Skips all drawing when the view exists but is not active.
        if (!view.isViewActive()) return
        updateChannelLogo(channel)
        updateImages(programInfo, recordingInfo)
        updateProgress(
            progress,
            programInfo,
            recordingInfo ?: lastRecordingInfo,
            channel
        )
        updateDescription(
            programInfo,
            if (hasValidRecordingTimes(recordingInfo)) recordingInfo else lastRecordingInfo
        )
        // The series button is set here and then again by updateWatchButtons below, so the
        // watch-button state's value is the one that stays.
        updateSeriesFlag(programInfo, recordingInfo)
        showAvailabilityHint()
        updateTitle(programInfo, recordingInfo ?: lastRecordingInfo)
        updateEpisodeTitle(programInfo, recordingInfo ?: lastRecordingInfo)
        updateDetailsContent(programInfo)
        updateWatchButtons(
            programInfo,
            recordingInfo,
            channel,
            aggregatedContent,
            progress
        )
        // Runs last, so the event is sent with whatever program and channel were drawn.
        trackDetails(programInfo, channel)
    }

    private fun updateTitle(programInfo: ProgramInfo?, recordingInfo: RecordingInfo?) {
        val view = view ?: return
        val title = programInfo?.title
        val recordingTitle = recordingInfo?.title
        // A blank title counts as missing. The order is program title, then recording title, then
        // the NO_TITLE string.
        val result = when {
            !title.isNullOrBlank() -> title
            !recordingTitle.isNullOrBlank() -> recordingTitle
            else -> stringProvider.getString(PlayerMessages.NO_TITLE)
        }
        view.setMetaText(result)
        view.setRatingRes(0)
    }

    private fun updateEpisodeTitle(programInfo: ProgramInfo?, recordingInfo: RecordingInfo?) {
        val view = view ?: return
        val episodeTitle = programInfo?.episodeTitle
        val recordingEpisodeTitle = recordingInfo?.episodeTitle
        val result = when {
            !episodeTitle.isNullOrBlank() -> episodeTitle
            !recordingEpisodeTitle.isNullOrBlank() -> recordingEpisodeTitle
            else -> ""
        }
        view.setTitleText(result)
        view.setBackgroundColorRes(0)
    }

    private fun showAvailabilityHint() {
        val view = view ?: return
        val availabilityText = buildAvailabilityHint(programInfo, channel)
        // A null or blank hint leaves the channel-name text unchanged, rather than clearing it.
        if (!availabilityText.isNullOrBlank()) {
            view.showChannelName(availabilityText)
        }
    }

    private fun buildAvailabilityHint(programInfo: ProgramInfo?, channel: ChannelData?): String? {
        val hourInSeconds = 60 * 60L
        val dayInSeconds = 24 * hourInSeconds
        // Returns null unless the channel is eligible, the program is replayable on it, and the
        // session reports replay as AVAILABLE.
        val isProgramReplayable = channel != null && channelFieldProvider.isEligible(channel)
        if (isProgramReplayable) {
            val hintText = stringProvider.getString(PlayerMessages.AVAILABILITY_WINDOW_HINT)
            // Seconds left until the replay window closes, or -1 when replay is not possible
            val replayableTimeLeft = if (programInfoHelper.isReplayable(
                    channel,
                    programInfo
                ) && isReplayAvailable()
            ) {
                (programInfo!!.replayUntilInMillis - Calendar.getInstance().timeInMillis) / 1000
            } else {
                -1L
            }
            // A replay time at or before now gives zero or fewer seconds, so no hint is shown.
            if (replayableTimeLeft > 0) {
                return when {
                    replayableTimeLeft < 2 * hourInSeconds -> {
                        val minutes = replayableTimeLeft / 60
                        // Minutes are rounded down with a floor of 1. For example, 30 s gives 0
                        // minutes and shows 1, and 5400 s shows 90 minutes.
                        val remainingTime = max(1, minutes.toInt())
                        "$hintText $remainingTime ${
                            stringProvider.getPluralString(
                                StringIds.MINUTES,
                                remainingTime
                            )
                        }"
                    }
                    replayableTimeLeft < dayInSeconds -> {
                        // From 7200 s up to just under a day, hours are rounded half up. For
                        // example, 7200 s shows 2 and 9000 s (2.5 h) shows 3.
                        val hours = (replayableTimeLeft.toFloat() / hourInSeconds).roundToInt()
                        "$hintText $hours ${stringProvider.getPluralString(StringIds.HOURS, hours)}"
                    }
                    else -> {
                        // From one day on, days are rounded. For example, 129600 s (1.5 days)
                        // shows 2.
                        val days = (replayableTimeLeft.toFloat() / dayInSeconds).roundToInt()
                        "$hintText $days ${stringProvider.getPluralString(StringIds.DAYS, days)}"
                    }
                }
            }
        }
        return null
    }

    private fun isReplayAvailable(): Boolean {
        val sessionInfo = evsaNoManager.getSessionInfo()
        // Missing session info counts as replay not available.
        return sessionInfo != null && sessionInfo.replayAvailability == EvsaNoInfo.ZReplayAvailability.AVAILABLE
    }

    private fun updateDescription(programInfo: ProgramInfo?, recordingInfo: RecordingInfo?) {
        val detailsView = view ?: return
        val dateFormatStyle =
            if (detailType == 1) ProgramDateFormatter.DateFormatStyle.EXTENDED else ProgramDateFormatter.DateFormatStyle.COMPACT
        val displayInfo = when {
            // Program times are preferred over recording times, and each pair needs both times
            // above 0.
            hasValidProgramTimes(programInfo) -> {
                dateFormatHelper.formatProgramTime(programInfo, dateFormatStyle)
            }

            hasValidRecordingTimes(recordingInfo) -> {
                dateFormatHelper.formatProgramTime(recordingInfo, dateFormatStyle)
            }

            else -> null
        }
        // If neither pair is valid or formatting gives a blank string, the view keeps its previous
        // genre text.
        if (!displayInfo.isNullOrBlank()) {
            detailsView.setGenreText(displayInfo)
            detailsView.setDurationMinutes(0)
        }
    }

    // A value of 0 for either time means it is unset.
    private fun hasValidProgramTimes(programInfo: ProgramInfo?) =
        programInfo != null && programInfo.startInMillis > 0L && programInfo.endInMillis > 0L

    private fun hasValidRecordingTimes(recordingInfo: RecordingInfo?) =
        recordingInfo != null && recordingInfo.startInMillis > 0L && recordingInfo.endInMillis > 0L

    private fun hasValidShowId(showId: Long?) =
        showId != null && showId != -1L

    @VisibleForTesting
    fun updateSeriesFlag(programInfo: ProgramInfo?, recordingInfo: RecordingInfo?) {
        // A loaded program decides alone. For example, a program with seriesId 0 hides the button
        // even when the recording has seriesId 5.
        val isSeries = if (programInfo == null) {
            recordingInfo != null && recordingInfo.seriesId > 0
        } else {
            programInfo.seriesId > 0
        }
        view?.setSeriesButtonVisible(isSeries)
    }

    fun updateSeriesLink() {
        // A non-null program's seriesId is used even when it is 0, so the recording's id is only
        // consulted when programInfo is null.
        val seriesId = programInfo?.seriesId
            ?: mobileRecordingPresenter.recordingInfo?.seriesId
            ?: 0
        val channelCid = programInfo?.cid
            ?: mobileRecordingPresenter.recordingInfo?.cid
        // Navigates only with a positive series id and a non-blank cid; otherwise it does nothing.
        if (seriesId > 0 && !channelCid.isNullOrBlank()) {
            view?.showChannelInfo(channelCid, seriesId)
        }
    }

    @VisibleForTesting
    fun updateImages(programInfo: ProgramInfo?, recordingInfo: RecordingInfo?) {
        // Type 0 never shows a poster.
        if (detailType == 0) return
        if (programInfo != null) {
            setImageUrl(zapiImageUrlFactory.buildImageUrl(programInfo.imageToken, ImageSize.DETAIL_HIGH))
        }
        if (recordingInfo != null) {
            // Runs after the program image, so when both build a URL, the recording's poster is
            // the one left showing.
            setImageUrl(zapiImageUrlFactory.buildImageUrl(recordingInfo.imageToken, ImageSize.DETAIL_HIGH))
        }
    }

    private fun setImageUrl(imageUrl: String?) {
        // A null URL leaves the current poster in place.
        if (imageUrl != null) {
            view?.showPosterImage(imageUrl)
        }
    }

    @VisibleForTesting
    fun updateChannelLogo(channel: ChannelData?) {
        val view = view ?: return
        if (channel != null) {
            // Without a channel, no logo is set.
            view.showChannelLogo(
                channelLogoUriFactory.buildChannelLogoUrl(
                    channel,
                    ChannelData.LOGO_SIZE,
                    LogoBackColor.BLACK
                )
            )
        }
    }

    @VisibleForTesting
    fun updateProgress(
        progress: ProgramProgress?,
        programInfo: ProgramInfo?,
        recordingInfo: RecordingInfo?,
        channel: ChannelData?
    ) {
        val view = view ?: return
        val percent =
            getNonLiveProgressPercentUseCase.execute(progress, programInfo, recordingInfo, null, channel)
        when {
            percent != null -> {
                view.setProgress(percent)
                view.hideLoading()
            }

            // A program airing now falls back to a fraction of its start and end times.
            programInfoHelper.isAiredNow(programInfo) -> {
                // If the fraction is null, loading is neither shown nor hidden, so the previous
                // state stays.
                programInfoHelper.getProgressFraction(programInfo!!.startInMillis, programInfo.endInMillis)?.let {
                    view.setProgress(it)
                    view.hideLoading()
                }
            }

            else -> view.showLoading()
        }
    }

    @VisibleForTesting
    fun updateWatchButtons(
        programInfo: ProgramInfo?,
        recordingInfo: RecordingInfo?,
        channel: ChannelData?,
        aggregatedContent: List<AggregatedContent>,
        progress: ProgramProgress?
    ) {
        val detailsView = view ?: return
        // The use case computes the state from all the current inputs, so any caller's change to
        // one of them recomputes the whole state.
        val watchButtonsState = getWatchButtonsStateUseCase.execute(
            programInfo,
            recordingInfo,
            channel,
            null,
            aggregatedContent,
            progress
        )
        detailsView.showPlaybackOptions(watchButtonsState.playbackOptions)
        detailsView.setSeriesButtonVisible(watchButtonsState.seriesButtonVisible)
        // The reminder check state also comes from the shared watch-button state.
        detailsView.setReminderChecked(watchButtonsState.reminderChecked)
    }

    private fun hasPlayableProgram(): Boolean {
        // True when the availability checker finds the program replayable on the current channel.
        return programInfoHelper.isReplayable(channel, programInfo)
    }

    private fun hasAvailableContent(content: List<AggregatedContent>): Boolean {
        return findAvailableContent(content) != null
    }

    private fun isProgramWatchable(programInfo: ProgramInfo?): Boolean {
        // The INVALID_PROGRAM_INFO sentinel still counts as watchable when a channel is known,
        // which lets onWatchClicked start live playback on that channel.
        return (programInfo == PowerGuide.INVALID_PROGRAM_INFO && channel != null) || programInfoHelper.isWatchable(
            programInfo
        )
    }

    private fun isRecordingSchedulable(recording: RecordingInfo?): Boolean {
        // Schedulable means the recording exists, has not started, and the replay window at its
        // start is open.
        return recording != null
                && !programInfoHelper.hasRecordingStarted(recording)
                && programInfoHelper.isReplayWindowOpen(recording.startInMillis)
    }

    private fun isRecordingIncomplete(recording: RecordingInfo?): Boolean {
        // A missing recording also counts as incomplete, which is what sends onWatchClicked to
        // replay when no recording exists.
        return recording == null
                || isRecordingSchedulable(recording) && recording.isPartial
    }

    private fun watchAggregatedContent(contents: List<AggregatedContent>) {
        // The cast to Available below holds because findAvailableContent only returns entries
        // whose availability is Available.
        findAvailableContent(contents)?.also {
            when (it) {
                is AggregatedVodMovie -> watchVodMovie(
                    it.movie,
                    it.status,
                    (it.availability as Available).term
                )
                is AggregatedVodEpisode -> watchVodEpisode(it.episode, it.status)
                is AggregatedExternalContent -> openExternalContent(it.content)
                is UnknownContent -> Unit
            }
        }
    }

    private fun findAvailableContent(contents: List<AggregatedContent>) =
        contents.firstOrNull { it.availability is Available }

    private fun watchVodMovie(movie: VodMovie, status: VodStatus?, term: Term?) {
        validateWatchIntent(
            VodMovieWatchIntentParams(
                movie,
                status,
                term,
                Tracking.Screen.PROGRAM_INFO,
                -1L
            )
        )
    }

    private fun watchVodEpisode(episode: VodEpisode, status: VodStatus?) {
        val data = VodEpisodePlayableData(
            episode.id,
            episode.title ?: "",
            episode.subtitle ?: "",
            episode.imageToken,
            episode.runtimeInMinutes * 60000L,
            episode.termsCatalogs?.firstOrNull()?.terms?.firstOrNull(),
            episode.seriesId,
            episode.seasonId,
            episode.episodeNumber,
            episode.seasonNumber
        )

        validateWatchIntent(
            VodEpisodeWatchIntentParams(
                data,
                status,
                Tracking.Screen.PROGRAM_INFO,
                -1L
            )
        )
    }

    private fun openExternalContent(content: ExternalContent) {
        // Both dialog actions go to showAdSlot with their own dialog data, and any other action is
        // ignored.
        when (val action = getExternalContentActionUseCase.resolveAction(true, content)) {
            is ExternalAppAction.ShowInstalledExternalAppDialog -> view?.showAdSlot(action.installedExternalAppDialogData)
            is ExternalAppAction.ShowNonInstalledExternalAppDialog -> view?.showAdSlot(action.notInstalledExternalAppDialogData)
            else -> Unit
        }
    }

    private fun watchReplay(adType: ReplayAdType) {
        validateWatchIntent(
            ReplayWatchIntentParams(
                programInfo!!,
                Tracking.Screen.PROGRAM_INFO,
                -1L,
                replayAdHelper.isReplayAllowed(adType),
                true
            )
        )
        // Starts the EPG update at the program's start right away, without waiting for validation.
        updateEpgInteractor.updateEpg(programInfo?.startInMillis ?: 0L)
    }

    private fun watchRecording(recordingInfo: RecordingInfo) {
        // The factory builds the recording's params, which are then checked like every other watch
        // path.
        val watchParams = watchIntentParamsFactory.createRecordings(
            recordingInfo,
            Tracking.Screen.PROGRAM_INFO,
            -1L, true
        )
        validateWatchIntent(watchParams)
    }

    private fun watchLive() {
        // Without a channel, nothing happens.
        val channel = channel ?: return
        validateWatchIntent(
            LiveWatchIntentParams(
                channel.cid,
                Tracking.Screen.PROGRAM_INFO
            )
        )
    }

    // Returns at once with no view. The validation subscription is added to the disposables.
    private fun validateWatchIntent(params: WatchIntentParams) {
        val view = view ?: return
        watchIntentParamsValidator.validate(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeSingle {
                // The view captured when validation started gets the result. WifiNeededError and
                // HiQNeededError both show unsupported, and other results are ignored.
                when (it) {
                    is Successful -> view.onWatchIntended(params)
                    is WifiNeededError -> view.showUnsupported()
                    is HiQNeededError -> view.showUnsupported()
                    is ChannelUnavailableError -> view.showUnavailable()
                    is ReplayIsNotAllowed -> view.showError()
                }
            }
            .addTo(disposables)
    }

    fun closeView() {
        view?.finish()
    }

    private fun trackDetails(programInfo: ProgramInfo?, channel: ChannelData?) {
        // Once an event has been sent, later redraws skip tracking.
        if (detailsTracked) return
        val params =
            if (programInfo != null) {
                TrackDetailsUseCase.Params.Details(
                    programInfo,
                    channel
                )
            } else {
                null
            }
        // Before a program is loaded, nothing is sent and the flag stays false, so a later redraw
        // can still track.
        params?.let {
            val disposable = trackDetailsUseCase.execute(it)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribeWithErrorLog()
            disposable.addTo(disposables)
            detailsTracked = true
        }
    }

    private fun updateDetailsContent(programInfo: ProgramInfo?) {
        // Metadata comes from the field, while description and crew come from the parameter. The
        // only caller passes the field, so both come from the same program.
        val currentInfo = this.programInfo
        var duration = -1
        var fsk: String? = ""
        var year = -1
        var season: Int? = null
        var episode: Int? = null
        var countryCode: String? = null
        var genres: List<String>? = null
        // The INVALID_PROGRAM_INFO sentinel keeps every default, so the subtitle comes out empty.
        if (currentInfo != null && currentInfo != PowerGuide.INVALID_PROGRAM_INFO) {
            year = currentInfo.productionYear
            duration = ProgramAvailabilityChecker.durationMinutes(this.programInfo)
            countryCode = currentInfo.productionCountryCode
            genres = currentInfo.genresList
            fsk = currentInfo.fsk
            episode = currentInfo.episode
            season = currentInfo.season
        }
        val subtitleText = StringBuilder()
        // Season and episode are shown only when episode is set. A missing season prints 0, and
        // the episode is padded to two digits, so 5 becomes 05 and 12 stays 12.
        if (episode != null) {
            subtitleText.append(stringProvider.getString(PlayerMessages.SEASON))
                .append(season?.toString() ?: "0")
                .append(stringProvider.getString(PlayerMessages.EPISODE))
                .append(Strings.padStart(episode.toString(), 2, '0'))
        }
        if (genres?.isNotEmpty() == true) {
            if (!TextUtils.isEmpty(subtitleText)) {
                // Each later part is separated by three spaces only after something has been
                // written. For example: season 2 episode 5, Drama, DE, 2019, 45 minutes joins as
                // SEASON2EPISODE05   Drama   DE   2019   45 minutes.
                subtitleText.append("   ")
            }
            // Only the first genre is shown.
            subtitleText.append(genres[0])
        }
        if (!TextUtils.isEmpty(countryCode)) {
            if (!TextUtils.isEmpty(subtitleText)) {
                subtitleText.append("   ")
            }
            subtitleText.append(countryCode)
        }
        if (year > 0) {
            if (!TextUtils.isEmpty(subtitleText)) {
                subtitleText.append("   ")
            }
            subtitleText.append(year)
        }
        // A duration of 0 is still shown. Only the default of -1 skips it.
        if (duration >= 0) {
            if (!TextUtils.isEmpty(subtitleText)) {
                subtitleText.append("   ")
            }
            subtitleText.append(duration).append(" ").append(
                stringProvider.getPluralString(StringIds.MINUTES, duration)
            )
        }
        if (!TextUtils.isEmpty(fsk)) {
            if (!TextUtils.isEmpty(subtitleText)) {
                subtitleText.append("   ")
            }
            subtitleText.append(fsk)
        }
        val subtitle = subtitleText.toString()
        var description: String? = null
        var crew: List<Person>? = null
        if (programInfo != null) {
            description = programInfo.description
            // Null cast or crew lists are passed as empty lists.
            crew = creditsFactory.create(
                programInfo.cast?.toList()
                    ?: emptyList(),
                programInfo.crew?.toList()
                    ?: emptyList()
            )
        }
        // Without a program, the description and crew are null, and only the subtitle is shown.
        view?.showCast(description, subtitle, crew)
    }

    companion object {
        /**
         * Tag used for the error log in loadShowData.
         */
        private val TAG: String = ProgramDetailPresenter::class.java.simpleName
    }
}
