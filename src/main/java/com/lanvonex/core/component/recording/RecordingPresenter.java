/*
 * Tracks the recording state of one show and turns it into view updates. setShow starts three
 * loads: the channel, the cloud recording info and the local recording. Each runs on the io
 * scheduler and is observed on the main thread, stores its result in a field and calls
 * refreshViews. refreshViews asks the RecordingViewStateProvider for a RecordingItemState and
 * spreads it over up to five optional sub-views. User actions (record, cancel, stop a series, act
 * on an existing recording) subscribe to use cases and report to the attached view. The expected
 * order is sub-view setters and attachView first, then setShow, and destroy at the end to release
 * views, subscriptions and the playback listener.
 */
package com.lanvonex.core.component.recording;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;

import app.media.ProgramAvailabilityChecker;
import app.platform.BroadcastSender;
import app.platform.StringProvider;
import app.watch.source.RecordingSource;
import common.AppInfo;
import common.Logger;
import com.lanvonex.core.component.hub.recordingusecase.PlaylistDurationUseCase;
import com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase;
import com.lanvonex.core.component.hub.recordingusecase.RecordingPageUseCase;
import com.lanvonex.core.component.hub.recordingusecase.StopSeriesRecordingUseCase;
import com.lanvonex.core.epg.GetProgramInfoUseCase;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository;
import com.lanvonex.core.lpvr.localrecording.usecase.DeleteLocalRecordingUseCase;
import com.lanvonex.core.lpvr.localrecording.usecase.RecordLpvrEpisodeUseCase;
import com.lanvonex.core.model.RecordableShow;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.ShopType;
import com.lanvonex.core.player.PlayableStream;
import com.lanvonex.core.service.response.PlaylistDurationResponse;
import com.lanvonex.core.service.response.PlaylistResponse;
import com.lanvonex.core.service.response.StopSeriesRecordingResponse;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.network_util.exceptions.ZapiException;
import com.lanvonex.zsessionmanager.model.EvsaNoInfo;

import app.config.ExternalLinkTenantConfig;
import app.config.PlayerMessages;
import app.config.StringIds;

import di.recording.EpisodeRecorder;
import factory.Channel2;
import factory.ChannelFieldProvider;
import factory.ChannelsDataSource;
import schedulers.SchedulerProvider;
import localrecording.ProgramRecordingInfo;
import session.StreamSession;
import app.evsano.EvsaNoManager;
import zapi.ZapiExceptionFactory;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * T is the type accepted by attachView, which stores it in the BannerAdType field view that result
 * handlers check before showing messages.
 */
public class RecordingPresenter<T extends BannerAdType> implements WatchManager.PlayableListener {
    public static final String TAG = "g0";

    /**
     * Holds the one-shot action subscriptions (record, cancel, stop series, playlist checks,
     * removals) so destroy can cancel whichever are still pending.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final RecordingPageUseCase recordingUseCase;
    private final StopSeriesRecordingUseCase recordingListUseCase;
    private final PlaylistDurationUseCase playlistUseCase;
    /**
     * Combines the show, channel, cloud and local recording data and two playback flags into the
     * RecordingItemState that refreshViews passes to updateViews.
     */
    private final RecordingViewStateProvider timeshiftUseCase;
    /**
     * Supplies the current playable to refreshViews. The presenter registers as its
     * PlayableListener in attachView and unregisters in destroy.
     */
    private final WatchManager sessionListener;

    private final ZapiExceptionFactory zapiErrors;
    private final ChannelFieldProvider channelNames;
    private final BroadcastSender localBroadcaster;
    private final RecordingsRepository seriesRepository;
    private final LocalRecordingRepository localRecordingRepository;
    private final EpisodeRecorder recordingRepository;
    private final DeleteLocalRecordingUseCase localRecordingUseCase;
    private final GetProgramInfoUseCase programRepository;
    private final EvsaNoManager sessionInfoProvider;
    private final AppInfo featureToggles;

    @Nullable
    protected BannerAdType view = null;
    private final ExternalLinkTenantConfig shopRepository;
    /**
     * The load subscriptions each keep a single slot. The channel, recording info and local
     * recording loaders dispose the previous request before starting a new one, so a late result
     * for an earlier show cannot overwrite the newer one. seriesDisposable is set once per
     * attachView.
     */
    private io.reactivex.disposables.Disposable recordingInfoDisposable;
    private io.reactivex.disposables.Disposable seriesDisposable;
    private io.reactivex.disposables.Disposable playlistDisposable;
    private io.reactivex.disposables.Disposable localRecordingDisposable;
    /**
     * First local recording found for the program, or null when there is none or the load failed.
     */
    private ProgramRecordingInfo localRecording;
    /**
     * Last indicator passed to updateRecordingButton, stored even when no button is set.
     * startRecording decides from it.
     */
    private RecordingItemState.RecordingIndicator recordingState;
    private RecordableShow show;
    private RecordingInfo recordingInfo;
    /**
     * The recordingInfo reference as it was at the last refreshViews call.
     */
    private RecordingInfo lastRecordingInfo;
    private Channel2 channelsData;
    /**
     * Optional sub-views, each set through its own setter. Each update method skips its view when
     * it is null, and refreshViews computes no state while all five are null.
     */
    private RecordingExpiryView expiryView;
    private RecordingLabelView levelView;
    private SeriesRecordingListener recordingStatusView;
    private RecordingView episodeView;
    private RecordingControls recordingButton;
    private final RecordingDataSource hubState;

    /**
     * Only stores the collaborators. Nothing is loaded and no listener is registered until setShow
     * and attachView are called.
     */
    public RecordingPresenter(RecordingDataSource hubState, RecordingPageUseCase recordingUseCase, StopSeriesRecordingUseCase recordingListUseCase, PlaylistDurationUseCase playlistUseCase, StringProvider resources, ProgramAvailabilityChecker accountState, ChannelsDataSource epgRepository, RecordingViewStateProvider timeshiftUseCase, WatchManager sessionListener, ZapiExceptionFactory zapiErrors, ChannelFieldProvider channelNames, BroadcastSender localBroadcaster, RecordingsRepository seriesRepository, LocalRecordingRepository localRecordingRepository, EpisodeRecorder recordingRepository, DeleteLocalRecordingUseCase localRecordingUseCase, GetProgramInfoUseCase programRepository, EvsaNoManager sessionInfoProvider, AppInfo featureToggles, ExternalLinkTenantConfig shopRepository) {
        this.hubState = hubState;
        this.recordingUseCase = recordingUseCase;
        this.recordingListUseCase = recordingListUseCase;
        this.playlistUseCase = playlistUseCase;
        this.resources = resources;
        this.accountState = accountState;
        this.epgRepository = epgRepository;
        this.timeshiftUseCase = timeshiftUseCase;
        this.sessionListener = sessionListener;
        this.zapiErrors = zapiErrors;
        this.channelNames = channelNames;
        this.localBroadcaster = localBroadcaster;
        this.seriesRepository = seriesRepository;
        this.localRecordingRepository = localRecordingRepository;
        this.recordingRepository = recordingRepository;
        this.localRecordingUseCase = localRecordingUseCase;

        this.programRepository = programRepository;
        this.sessionInfoProvider = sessionInfoProvider;
        this.featureToggles = featureToggles;
        this.shopRepository = shopRepository;
    }

    private final StringProvider resources;
    private final ProgramAvailabilityChecker accountState;
    private final ChannelsDataSource epgRepository;

    /**
     * Loads the channel for the show's cid. When resources.isBlank rejects the cid, nothing is
     * requested and channelsData keeps its previous value.
     */
    private void loadChannelData() {
        String cid = getCid();
        if (resources.isBlank(cid)) {
            return;
        }

        // Only the latest request can reach onChannelsLoaded, so switching shows quickly cannot
        // mix up channels.
        if (playlistDisposable != null) {
            playlistDisposable.dispose();
        }
        playlistDisposable = epgRepository.getChannelByCid(cid)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(channel -> onChannelsLoaded(channel), error -> onChannelsError(error));
    }

    /**
     * Skipped when the account lacks the recording feature or no show is set. In both cases
     * localRecording keeps whatever it held before.
     */
    private void loadLocalRecording() {
        if (!accountState.getRecordingFeature()) {
            return;
        }

        if (getProgramId() == null) {
            return;
        }

        if (localRecordingDisposable != null) {
            localRecordingDisposable.dispose();
        }

        localRecordingDisposable = localRecordingRepository.getLocalRecordingsForProgram(getProgramId(), false)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(recording -> onLocalRecordingLoaded(recording), error -> onLocalRecordingError(error));
    }

    /**
     * The state is stored before the button null check, so startRecording can still use it when no
     * button is attached.
     */
    private void updateRecordingButton(RecordingItemState.RecordingIndicator state) {
        recordingState = state;

        if (recordingButton == null) {
            return;
        }

        // A null or NONE indicator hides the button and reports NONE to the subclass hook, so the
        // hook never receives null. With no button set, the hook is not called at all.
        if (state == null || state == RecordingItemState.RecordingIndicator.NONE) {
            recordingButton.setRecordingButtonVisibility(View.GONE);
            onRecordingStateChanged(RecordingItemState.RecordingIndicator.NONE);
        } else {
            recordingButton.setRecordingButtonVisibility(View.VISIBLE);
            recordingButton.setRecordingButtonIconFont(state.getFontIcon());
            // The button stays visible but is deactivated for the legal and timeshift reasons. For
            // these two states startRecording shows the matching message instead of recording.
            recordingButton.setRecordingButtonActivated(
                            !(state == RecordingItemState.RecordingIndicator.DEACTIVATED_REASON_LEGAL
                            || state == RecordingItemState.RecordingIndicator.DEACTIVATED_REASON_TIMESHIFT));
            setRecordingButtonText(state.getHintRes());

            onRecordingStateChanged(state);
        }
    }

    /**
     * Looks up cloud recordings for the show's program. With no show or a program id of 0 or less,
     * it clears recordingInfo and refreshes at once instead of subscribing.
     */
    private void loadRecordingInfo() {
        // The previous lookup is disposed even when the new show has no program, so a late result
        // cannot bring back stale info.
        if (recordingInfoDisposable != null) {
            recordingInfoDisposable.dispose();
        }

        if (show == null || show.getProgramId() <= 0) {
            recordingInfo = null;
            refreshViews();
        } else {
            recordingInfoDisposable = hubState.recordingsForProgram(show.getProgramId())
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(recording -> onRecordingInfoLoaded(recording), error -> onRecordingInfoError(error));
        }
    }

    /**
     * Both expiry widgets are hidden first, so every early return leaves them hidden. They become
     * visible only once a non-blank expiration has been parsed.
     */
    private void updateExpiryView() {
        if (expiryView == null) {
            return;
        }

        expiryView.setExpiryVisibility(View.GONE);
        expiryView.setExpiryIconVisibility(View.GONE);

        RecordingInfo recordingInfo = getRecordingInfo();
        if (recordingInfo == null) {
            return;
        }

        String expirationDateString = recordingInfo.getExpiration();

        if (resources.isBlank(expirationDateString)) {
            return;
        }

        // Expects a UTC timestamp in the form yyyy-MM-dd'T'HH:mm:ss'Z'. Joda's parse throws
        // IllegalArgumentException for any other form.
        org.joda.time.base.AbstractInstant dateTime = org.joda.time.DateTime.parse(expirationDateString, org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZoneUTC());

        // The duration runs from now to the expiry, so it is negative once the expiry has passed.
        org.joda.time.Duration duration = new org.joda.time.Duration(org.joda.time.Instant.now(), dateTime);

        int days = (int) duration.getStandardDays();
        // Suppression applies only when the view reports isExpiryShown. getStandardDays truncates,
        // so 7 days 20 hours gives days = 7 and the text is still shown.
        if (expiryView.isExpiryShown() && days > 7) {
            return; // no expiry info when more than seven days are left
        }
        int hours = (int) duration.getStandardHours();
        // Checked before the hours test, because a past expiry gives negative hours that would
        // otherwise pass hours <= 48.
        if (dateTime.isBeforeNow()) {
            expiryView.setExpiryText(resources.getString(PlayerMessages.recordingExpired));
            expiryView.showExpiryIcon();
        } else if (hours <= 48) {
            expiryView.setExpiryText(resources.getPluralString(StringIds.expiresInHours, hours, hours));
        } else {
            expiryView.setExpiryText(resources.getPluralString(StringIds.expiresInDays, days, days));
        }

        // The icon is made visible in every branch, but only the expired branch also calls
        // showExpiryIcon.
        expiryView.setExpiryIconVisibility(View.VISIBLE);
        expiryView.setExpiryVisibility(View.VISIBLE);
    }

    /**
     * Shows the label only for SD recordings, keeping the stored case: "SD" becomes "(SD)" and
     * "sd" becomes "(sd)". Any other level, or no recording info, hides it.
     */
    private void updateLevelView() {
        if (levelView == null) {
            return;
        }

        RecordingInfo recordingInfo = getRecordingInfo();
        if (recordingInfo == null) {
            levelView.setLevelVisibility(View.GONE);
            return;
        }

        String level = recordingInfo.getLevel();

        if (!level.equalsIgnoreCase("sd")) {
            levelView.setLevelVisibility(View.GONE);
            return;
        }

        level = "(" + level + ")";

        levelView.setLevelText(level);
        levelView.setLevelVisibility(View.VISIBLE);
    }

    /**
     * Dismisses any open recording dialog first. NONE, null or a full failure hide the error code.
     * A partial failure hides it and reopens the dialog. Any other status shows its icon together
     * with the error code.
     */
    private void updateRecordingStatus(@Nullable RecordingItemState.RecordingStatus status) {
        if (episodeView == null) {
            return;
        }

        episodeView.dismissRecordingDialog();
        if (status == null || status == RecordingItemState.RecordingStatus.NONE) {
            episodeView.showErrorCode(View.GONE);
        } else if (status == RecordingItemState.RecordingStatus.EPISODE_RECORDING_FAILED) {
            episodeView.showErrorCode(View.GONE);
        } else if (status == RecordingItemState.RecordingStatus.EPISODE_RECORDING_FAILED_PARTIALLY) {
            episodeView.showErrorCode(View.GONE);
            episodeView.showRecordingDialog();
        } else {
            episodeView.showMessage(status.getIcon());
            episodeView.showErrorCode(View.VISIBLE);
        }
    }

    /**
     * Maps each local-recording result type to its own view message.
     */
    private void handleLocalRecordingEvent(RecordLpvrEpisodeUseCase.LpvrResult result) {
        if (view == null) {
            return;
        }

        if (result instanceof RecordLpvrEpisodeUseCase.LpvrResult.Success) {
            view.showSuccess();
        } else if (result instanceof RecordLpvrEpisodeUseCase.LpvrResult.Skipped) {
            view.showErrorText(resources.getString(PlayerMessages.localRecordingSkipped));
        } else if (result instanceof RecordLpvrEpisodeUseCase.LpvrResult.Cancelled) {
            view.showCancelled();
        } else if (result instanceof RecordLpvrEpisodeUseCase.LpvrResult.Unavailable) {
            view.showUnavailable();
        } else if (result instanceof RecordLpvrEpisodeUseCase.LpvrResult.Unsupported) {
            view.showUnsupported();
        } else if (result instanceof RecordLpvrEpisodeUseCase.LpvrResult.CollidingRecordingResult) {
            RecordLpvrEpisodeUseCase.LpvrResult.CollidingRecordingResult collidingResult =
                    ((RecordLpvrEpisodeUseCase.LpvrResult.CollidingRecordingResult) result);
            view.showCollisionDialog(
                    collidingResult.getCollidingTitle(),
                    collidingResult.getRequestedTitle(), collidingResult.getCollidingRecordings()
            );
        } else if (featureToggles.isDebug()) {
            String debugErrorMessage = "Unknown";
            if (result instanceof RecordLpvrEpisodeUseCase.LpvrResult.GenericError) {
                debugErrorMessage = ((RecordLpvrEpisodeUseCase.LpvrResult.GenericError) result).getDebugMessage();
            }
            view.showErrorText(resources.getFormattedString(PlayerMessages.recordingErrorWithDetails, " (" + debugErrorMessage + ")"));
        } else {
            view.showUnknownError();
        }
    }

    /**
     * Needs both an attached main view and a status view. NONE hides and clears the status list,
     * and every other status shows its text there and makes the list visible.
     */
    private void updateEpisodeView(RecordingItemState.RecordingStatus status) {
        if (!isViewAttached() || status == null) {
            return;
        }

        if (recordingStatusView == null) {
            return;
        }

        if (status == RecordingItemState.RecordingStatus.NONE) {
            recordingStatusView.onRecordingsUpdated(View.GONE);
            recordingStatusView.onRecordingsCleared();
            return;
        }

        // A full failure also refreshes the list before the error text is set.
        if (status == RecordingItemState.RecordingStatus.EPISODE_RECORDING_FAILED) {
            recordingStatusView.onRecordingsRefreshed();
        }

        recordingStatusView.onRecordingError(resources.getString(status.getText()));

        recordingStatusView.onRecordingsUpdated(View.VISIBLE);
    }

    private void handleRecordingInfoResult(RecordingInfoUseCase.RecordingInfoResult result) {
        if (view == null) {
            return;
        }

        if (result instanceof RecordingInfoUseCase.RecordingInfoResult.Success) {
            RecordingInfoUseCase.RecordingInfoResult.Success success =
                    (RecordingInfoUseCase.RecordingInfoResult.Success) result;

            view.showRecordingInfo(success.getProgramTitle(), success.getEpisodeTitle());
        } else if (result instanceof RecordingInfoUseCase.RecordingInfoResult.Loading) {
            if (shopRepository.getShopType() == ShopType.OPERATOR) {
                view.showRecordingLimit(getSessionRecordingLimit());
            } else {
                view.showRecordingLimitReached();
            }
        } else if (featureToggles.isDebug()) {
            String debugErrorMessage = "Unknown";
            if (result instanceof RecordingInfoUseCase.RecordingInfoResult.GenericError) {
                debugErrorMessage = ((RecordingInfoUseCase.RecordingInfoResult.GenericError) result).getDebugMessage();
            }
            view.showErrorText(resources.getFormattedString(PlayerMessages.recordingErrorWithDetails, " (" + debugErrorMessage + ")"));
        } else {
            view.showDefaultError();
        }
    }

    /**
     * Prefers a non-zero recording limit and falls back to the allowance, and returns 0 without
     * session info. Examples: limit 120 gives 120; limit null or 0 with allowance 600 gives 600.
     */
    private int getSessionRecordingLimit() {
        int sessionRecordingLimit = 0;
        EvsaNoInfo sessionInfo = sessionInfoProvider.getSessionInfo();
        if (sessionInfo == null) {
            return sessionRecordingLimit;
        }

        int recordingAllowance = sessionInfo.getRecordingAllowance();
        if (sessionInfo.getRecordingLimit() != null) {
            sessionRecordingLimit = sessionInfo.getRecordingLimit();
        }

        if (sessionRecordingLimit != 0) {
            return sessionRecordingLimit;
        }

        return recordingAllowance;
    }

    /**
     * True for operator shops when the show has no cloud recording yet. startRecording then checks
     * the playlist against the limit before recording.
     */
    private boolean isOperatorWithoutRecording() {
        return getRecordingInfo() == null && shopRepository.getShopType() == ShopType.OPERATOR;
    }

    /**
     * Passes when the playlist minutes plus this show's minutes fit within the recording limit,
     * and a missing limit counts as 0. Example: limit 600, playlist 540 and a 60-minute show give
     * 600 <= 600, which passes; a 61-minute show fails.
     */
    private boolean canRecordMore(int playlistDurationInMinutes) {
        EvsaNoInfo sessionInfo = sessionInfoProvider.getSessionInfo();
        Integer recordingLimit = 0;
        if (sessionInfo.getRecordingLimit() != null) {
            recordingLimit = sessionInfo.getRecordingLimit();
        }
        return playlistDurationInMinutes + getDurationInMinutes() <= recordingLimit;
    }

    /**
     * Fetches the playlist and continues in onPlaylistResponse. The subscription goes into
     * disposables, so destroy cancels a pending check.
     */
    private void checkPlaylistAndRecord(@Nullable Long programId, String trackingReferenceLabel) {
        io.reactivex.disposables.Disposable disposable = seriesRepository.getPlaylist()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(playlist -> onPlaylistResponse(programId, trackingReferenceLabel, playlist), error -> onPlaylistError(error));

        disposables.add(disposable);
    }

    /**
     * Does nothing when no recordingButton is set.
     */
    private void updateButtonOnFailure(RecordingItemState.RecordingStatus status) {
        // In updateViews this reset runs after updateRecordingButton has set the icon and text for
        // the new state.
        if (recordingButton != null && status == RecordingItemState.RecordingStatus.EPISODE_RECORDING_FAILED) {
            recordingButton.resetRecordingButton();
        }
    }

    /**
     * True only when the player is playing a RecordingSource whose recording id matches the
     * current cloud recording. Any other playable, or missing recording info, gives false.
     */
    private boolean isRecordingSameShow(PlayableStream playable) {
        RecordingInfo recordingInfo = getRecordingInfo();
        if (recordingInfo == null) {
            return false;
        }
        RecordingInfo playerInfo = null;

        if (playable instanceof RecordingSource) {
            RecordingSource recordingSource = (RecordingSource) playable;
            playerInfo = recordingSource.getRecordingInfo();
        }

        return playerInfo != null && playerInfo.getId() == recordingInfo.getId();
    }

    /**
     * True when a show and a view are set and the current playable is a StreamSession.
     */
    private boolean isLocalRecordingPlayer(PlayableStream playable) {
        return show != null && view != null && playable instanceof StreamSession;
    }

    /**
     * Runs playlistUseCase for the recording's id. The recording captured here, not the current
     * recordingInfo field, is what onPlaylistDuration passes to the view.
     */
    private void subscribePlaylist(RecordingInfo removed, String trackingReferenceLabel) {
        io.reactivex.disposables.Disposable playlistDisposable =
                playlistUseCase.execute(new PlaylistDurationUseCase.Params(removed.getId(), trackingReferenceLabel))
                        .subscribeOn(SchedulerProvider.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(response -> onPlaylistDuration(removed), error -> onPlaylistDurationError(error));

        disposables.add(playlistDisposable);
    }

    /**
     * Deletes the local recording by its remote id. Completion shows the success message, and
     * failure logs the error and shows the cancel error.
     */
    private void subscribeLocalRecording(Long recordingId, String trackingReferenceLabel) {
        io.reactivex.disposables.Disposable disposableLocalRecording = localRecordingUseCase.deleteRecording(
                new DeleteLocalRecordingUseCase.Params(recordingId, trackingReferenceLabel))
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(() -> onRecordingSuccess(), error -> onLocalCancelError(error));
        disposables.add(disposableLocalRecording);
    }

    /**
     * Any emission of the recorded-series stream triggers a full refresh, whatever ids it carries.
     */
    private void onSeriesUpdated(Set<?> seriesIds) throws Exception {
        refreshViews();
    }

    /**
     * Errors are only logged. In RxJava an error ends the stream, so no further series updates
     * arrive until attachView subscribes again.
     */
    private static void onSeriesInfoError(Throwable throwable) throws Exception {
        String retryErrorMessage = "error while retring series info";
        Logger.error(TAG, retryErrorMessage, throwable);
    }

    private void onRecordingSuccess() throws Exception {
        if (view == null) {
            return;
        }
        view.showRecordingSuccess();
    }

    /**
     * The error is logged even when no view is attached, and the cancel error is shown only if a
     * view is attached.
     */
    private void onLocalCancelError(Throwable throwable) throws Exception {
        Logger.error(TAG, "Error cancel local recording", throwable);
        if (view == null) {
            return;
        }
        view.showCancelError();
    }

    /**
     * The removed recording is the one taken when the removal started: the database drops it
     * before this runs, and the refresh that follows clears the current recording info.
     */
    private void onPlaylistDuration(RecordingInfo removed) throws Exception {
        if (view == null) {
            return;
        }

        view.showPlaylistDuration(removed);
    }

    private void onPlaylistDurationError(Throwable throwable) throws Exception {
        if (view == null) {
            return;
        }

        view.showPlaylistError();
    }

    /**
     * Continues with the stored recordingState when the limit allows it, otherwise shows the
     * session limit.
     */
    private void onPlaylistResponse(Long programId, String trackingReferenceLabel, PlaylistResponse response) throws Exception {
        if (canRecordMore(response.getPlaylistDurationInMinutes())) {
            startRecordingWithState(recordingState, programId, trackingReferenceLabel);
        } else {
            view.showRecordingLimit(getSessionRecordingLimit());
        }
    }

    private static void onPlaylistError(Throwable throwable) throws Exception {
        Logger.error(TAG, "Error while getting playlist info", throwable);
    }

    /**
     * Routes the recorder's result by kind: cloud results go to handleRecordingInfoResult and
     * local ones to handleLocalRecordingEvent. An ineligible user gets the default error, and any
     * other kind is ignored.
     */
    private void onRecordingResult(EpisodeRecorder.Result result) throws Exception {
        if (result instanceof EpisodeRecorder.Result.NpvrResult) {
            handleRecordingInfoResult(((EpisodeRecorder.Result.NpvrResult) result).getNpvrResult());
        } else if (result instanceof EpisodeRecorder.Result.LpvrResult) {
            handleLocalRecordingEvent(((EpisodeRecorder.Result.LpvrResult) result).getLpvrResult());
        } else if (result instanceof EpisodeRecorder.Result.UserNotRecordingEligible) {
            view.showDefaultError();
            Logger.debug(TAG, "User is not recording eligible");
        }
    }

    /**
     * Only logs at debug level, so a failed recordEpisode stream shows the user no message.
     */
    private static void onRecordingError(Throwable throwable) throws Exception {
        Logger.debug(TAG, "Problem recording" + throwable.getMessage());
    }

    /**
     * The message is built from the show's title, episode title and channel name, not from the
     * result.
     */
    private void onLocalRecordingStarted(RecordSeriesResult result) throws Exception {
        if (view == null) {
            return;
        }

        view.showLocalRecordingStarted(getTitle(), getEpisodeTitle(), getChannelName());
    }

    /**
     * Retry callback for the conflict dialog. It repeats cancelRecording with local fallback
     * allowed and returns Unit because the callback is a Kotlin lambda.
     */
    private Unit retryRecording(String trackingReferenceLabel) {
        cancelRecording(true, trackingReferenceLabel);
        return Unit.INSTANCE;
    }

    /**
     * Status 409 is a conflict: its num_to_record parameter is shown together with a retry action.
     * Status 428 is a limit case split by shop type. Any other status shows the generic recording
     * error.
     */
    private void onRecordingStartError(String trackingReferenceLabel, Throwable throwable) throws Exception {
        if (view == null) {
            return;
        }

        ZapiException zapiException = zapiErrors.toZapiException(throwable);
        if (zapiException.getStatusCode() == 409) {
            // The parameter must be a decimal integer string; for example, "3" gives 3. Anything
            // else makes parseInt throw NumberFormatException.
            int numberToRecord = Integer.parseInt(zapiException.getParameter("num_to_record"));
            view.showRecordingConflict(
                    numberToRecord,
                    getTitle(),
                    () -> retryRecording(trackingReferenceLabel)
            );
        } else if (zapiException.getStatusCode() == 428) {
            if (shopRepository.getShopType() == ShopType.OPERATOR) {
                view.showRecordingLimit(getSessionRecordingLimit());
            } else {
                view.showRecordingNotAllowed();
            }
        } else {
            view.showRecordingError();
        }
    }

    private void onSeriesStopped(StopSeriesRecordingResponse response) throws Exception {
        if (view == null) {
            return;
        }

        view.showSeriesStopped(getTitle(), getChannelName());
    }

    private void onSeriesStopError(Throwable throwable) throws Exception {
        if (view == null) {
            return;
        }

        view.showSeriesStopError();
    }

    /**
     * Stores the channel and refreshes, so the channel name and derived state reach the views.
     */
    private void onChannelsLoaded(Channel2 channel) throws Exception {
        channelsData = channel;

        refreshViews();
    }

    /**
     * Clearing channelsData makes getChannelName fall back to an empty string.
     */
    private void onChannelsError(Throwable throwable) throws Exception {
        String channelsDataError = "channelsDataSource error";
        Logger.error(TAG, channelsDataError, throwable);
        channelsData = null;

        refreshViews();
    }

    /**
     * Only the first local recording is kept, and an empty list clears it.
     */
    private void onLocalRecordingLoaded(List<ProgramRecordingInfo> recordingInfos) throws Exception {
        localRecording = recordingInfos.isEmpty() ? null : recordingInfos.get(0);
        refreshViews();
    }

    private void onLocalRecordingError(Throwable throwable) throws Exception {
        String error = "Problem loading local recording for program";
        Logger.error(TAG, error, throwable);
        localRecording = null;
        refreshViews();
    }

    /**
     * Only the first cloud recording is kept. An empty list clears it, which hides the level and
     * expiry views on the refresh.
     */
    private void onRecordingInfoLoaded(List<RecordingInfo> recordingInfos) throws Exception {
        recordingInfo = recordingInfos.isEmpty() ? null : recordingInfos.get(0);
        refreshViews();
    }

    /**
     * Clearing recordingInfo on error makes the next refresh treat the show as having no cloud
     * recording.
     */
    private void onRecordingInfoError(Throwable throwable) throws Exception {
        Logger.error(TAG, "Error updating recording data", throwable);
        recordingInfo = null;
        refreshViews();
    }

    /**
     * Needs an attached view and a program id. The recorder's result goes through
     * onRecordingResult, which hands it to either the cloud or the local handler.
     */
    protected void startLocalRecording(String trackingReferenceLabel) {
        Long programId = getProgramId();
        if (view == null || programId == null) {
            return;
        }

        io.reactivex.disposables.Disposable recordingDisposable = recordingRepository.recordEpisode(programId, trackingReferenceLabel)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(result -> onRecordingResult(result), error -> onRecordingError(error));
        disposables.add(recordingDisposable);
    }

    @SuppressLint("CheckResult")
    protected void cancelRecording(boolean allowFallbackToLocal, String trackingReferenceLabel) {
        Long programId = getProgramId();
        if (programId == null) {
            return;
        }

        io.reactivex.disposables.Disposable disposable = recordingUseCase.execute(
                new RecordingPageUseCase.RecordingPageParams.RecordingIdParams(
                        programId, allowFallbackToLocal, trackingReferenceLabel)
        ).subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(pair -> onLocalRecordingStarted(pair), error -> onRecordingStartError(trackingReferenceLabel, error));
        disposables.add(disposable);
    }

    /**
     * Order matters: NONE is rejected first, then legal or timeshift reasons show their message,
     * and only then is a recording started. A null recordingState, before any refresh, is
     * rejected like NONE.
     */
    public void startRecording(long programId, String trackingReferenceLabel) {
        if (recordingState == null || recordingState == RecordingItemState.RecordingIndicator.NONE) {
            if (view != null) {
                view.showErrorText(resources.getString(PlayerMessages.recordingUnavailable));
            }
            return;
        }

        @StringRes
        int resourceId;
        // Only the two deactivated states map to a message. The value -1 marks every other state
        // as recordable.
        switch (recordingState) {
            case DEACTIVATED_REASON_LEGAL:
                resourceId = PlayerMessages.recordingDisabledLegal;
                break;
            case DEACTIVATED_REASON_TIMESHIFT:
                resourceId = PlayerMessages.recordingDisabledTimeshift;
                break;
            default:
                resourceId = -1;
                break;
        }

        if (resourceId != -1) {
            if (view != null) {
                view.showErrorRes(resourceId);
            }
        } else if (isOperatorWithoutRecording()) {
            checkPlaylistAndRecord(programId, trackingReferenceLabel);
        } else {
            startRecordingWithState(recordingState, programId, trackingReferenceLabel);
        }
    }

    /**
     * Both startRecording and onPlaylistResponse reach here with the stored recordingState.
     */
    protected void startRecordingWithState(RecordingItemState.RecordingIndicator state, @Nullable Long programId, String trackingReferenceLabel) {
        throw null;
    }

    @SuppressLint("CheckResult")
    protected void stopSeriesRecording(int seriesId, String seriesName, String trackingReferenceLabel) {
        io.reactivex.disposables.Disposable disposable =
                recordingListUseCase.execute(
                        new StopSeriesRecordingUseCase.Params(
                                seriesId, seriesName, trackingReferenceLabel
                        )
                )
                        .subscribeOn(SchedulerProvider.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(result -> onSeriesStopped(result), error -> onSeriesStopError(error));

        disposables.add(disposable);
    }

    /**
     * Detaches all views, disposes every load and action subscription and unregisters the playback
     * listener. The show and the loaded data stay in their fields.
     */
    public void destroy() {
        view = null;
        recordingButton = null;
        episodeView = null;
        recordingStatusView = null;
        levelView = null;
        expiryView = null;

        if (playlistDisposable != null) {
            playlistDisposable.dispose();
            playlistDisposable = null;
        }

        if (recordingInfoDisposable != null) {
            recordingInfoDisposable.dispose();
            recordingInfoDisposable = null;
        }

        if (seriesDisposable != null) {
            seriesDisposable.dispose();
            seriesDisposable = null;
        }

        if (localRecordingDisposable != null) {
            localRecordingDisposable.dispose();
            localRecordingDisposable = null;
        }

        // Unlike dispose, clear keeps the container usable, so a later attach cycle can add new
        // action subscriptions.
        disposables.clear();
        sessionListener.removeListener(this);
    }

    /**
     * Starts all three loads for the new show. Each result arrives on its own and calls
     * refreshViews, so the views can update several times while the loads finish.
     */
    public void setShow(RecordableShow show) {
        this.show = show;

        loadChannelData();
        loadRecordingInfo();
        loadLocalRecording();
    }

    protected Long getProgramId() {
        return show != null ? show.getProgramId() : null;
    }

    /**
     * Whole minutes from the start and end millis, truncated: 5,400,000 ms gives 90, and a
     * 90.5-minute span also gives 90.
     */
    protected Long getDurationInMinutes() {
        return show != null ? (show.getEndInMillis() - show.getStartInMillis()) / (60 * 1000) : null;
    }

    protected String getCid() {
        return show != null ? show.getCid() : null;
    }

    protected Channel2 getChannelsData() {
        return channelsData;
    }

    @VisibleForTesting
    ProgramRecordingInfo getLocalRecording() {
        return localRecording;
    }

    public void setExpiryView(RecordingExpiryView expiryView) {
        this.expiryView = expiryView;
    }

    public void setLevelView(RecordingLabelView levelView) {
        this.levelView = levelView;
    }

    public void setRecordingStatusView(SeriesRecordingListener statusView) {
        this.recordingStatusView = statusView;
    }

    public void setEpisodeView(RecordingView episodeView) {
        this.episodeView = episodeView;
    }

    public void setRecordingButton(RecordingControls button) {
        this.recordingButton = button;
    }

    public RecordingInfo getRecordingInfo() {
        return recordingInfo;
    }

    public RecordingInfo getLastRecordingInfo() {
        return lastRecordingInfo;
    }

    protected void onRecordingStateChanged(RecordingItemState.RecordingIndicator state) {
        // hook for subclasses
    }

    /**
     * Registers for playback events and subscribes to recorded-series changes. Each call should be
     * paired with destroy, which disposes seriesDisposable and removes the listener.
     */
    public void attachView(T target) {
        view = target;

        sessionListener.addListener(this);

        seriesDisposable = seriesRepository.observeRecordedSeries()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(seriesIds -> onSeriesUpdated(seriesIds), error -> onSeriesInfoError(error));
    }

    protected Integer getSeriesId() {
        return show != null ? show.getSeriesId() : null;
    }

    protected String getTitle() {
        // Falls back to the untitled string when no show is set, so messages built from it still
        // have a title.
        return show != null ? show.getTitle() : resources.getString(PlayerMessages.untitledShow);
    }

    protected String getEpisodeTitle() {
        return show != null ? show.getEpisodeTitle() : null;
    }

    protected String getChannelName() {
        Channel2 channel = getChannelsData();
        // Returns an empty string, not null, while no channel has loaded.
        return channel != null ? channelNames.getChannelName(channel) : "";
    }

    /**
     * lastRecordingInfo is captured even when no view is set, so subclasses have the latest value.
     */
    protected void refreshViews() {
        lastRecordingInfo = getRecordingInfo();
        // With no sub-view set, the state is not computed at all.
        if (episodeView == null && recordingStatusView == null && recordingButton == null && expiryView == null && levelView == null) {
            return;
        }

        // Combines the loaded data with what is playing now. onPlayableStopped calls refreshViews
        // again, so the state follows playback.
        updateViews(
                timeshiftUseCase.forShow(
                        show,
                        getChannelsData(),
                        getRecordingInfo(),
                        getLocalRecording(),
                        isRecordingSameShow(sessionListener.getPlayable()),
                        isLocalRecordingPlayer(sessionListener.getPlayable())
                )
        );
    }

    /**
     * Order: the status dialog, the status list, the button, the button reset on a full failure,
     * then the level and expiry views from the current recording info.
     */
    protected void updateViews(RecordingItemState state) {
        updateRecordingStatus(state.getStatus());
        updateEpisodeView(state.getStatus());
        updateRecordingButton(state.getIndicator());
        updateButtonOnFailure(state.getStatus());
        updateLevelView();
        updateExpiryView();
    }

    protected boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void onPlayableStarted() {/* no-op */}

    @Override
    public void onPlayableStopped() {
        refreshViews();
    }

    /**
     * Assumes recordingButton is set. Its caller in this class, updateRecordingButton, checks that
     * before calling.
     */
    protected void setRecordingButtonText(@StringRes int resourceId) {
        recordingButton.setRecordingButtonText(resourceId);
    }

    /**
     * final, so subclasses cannot change the removal action that is broadcast.
     */
    protected final void sendRecordingRemovedBroadcast() {
        localBroadcaster.send(new Intent("com.lanvonex.player.action.RECORDING_REMOVED"));
    }

    /**
     * Records the current show's program, so a show must be set before calling.
     */
    public void recordWithCid(String trackingReferenceLabel) {
        startRecording(getProgramId(), trackingReferenceLabel);
    }

    @SuppressLint("CheckResult")
    protected void recordWithInfo(String trackingReferenceLabel) {
        if (view == null) {
            return;
        }

        RecordingInfo recordingInfoData = getRecordingInfo();
        ProgramRecordingInfo localRecordingInfo = getLocalRecording();

        if (recordingInfoData != null) {
            subscribePlaylist(recordingInfoData, trackingReferenceLabel);
        } else if (localRecordingInfo != null) {
            subscribeLocalRecording(localRecordingInfo.getRemoteRecordingId(), trackingReferenceLabel);
        }
    }
}
