/*
 * Presents recording state and actions for one program and channel, adding a bottom sheet of
 * recording variants and favorite actions to RecordingPresenter. subscribeToChannels attaches the
 * view and keeps the favorites list current. updateViews publishes the latest recording info and
 * rebuilds the action list, putting a favorite action first when enabled. Indicator taps and sheet
 * choices go through startRecordingWithState and onVariantSelected to the inherited recording
 * calls, with playing variants deferred through runWhenPlaying. A favorite change saves the
 * rebuilt id list and closes the sheet; a removal also offers a dialog that can restore the old
 * position.
 */
package nortevia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

import com.google.common.base.Optional;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.core.component.hub.recordingusecase.PlaylistDurationUseCase;
import com.lanvonex.core.component.hub.recordingusecase.RecordingPageUseCase;
import com.lanvonex.core.component.hub.recordingusecase.StopSeriesRecordingUseCase;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.component.recording.RecordingItemState;
import com.lanvonex.core.component.recording.RecordingItemState.RecordingAction;
import com.lanvonex.core.component.recording.RecordingItemState.RecordingIndicator;
import com.lanvonex.core.component.recording.RecordingPresenter;
import com.lanvonex.core.component.recording.RecordingViewStateProvider;
import com.lanvonex.core.component.recording.RecordingsRepository;
import com.lanvonex.core.epg.GetProgramInfoUseCase;
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository;
import com.lanvonex.core.lpvr.localrecording.usecase.DeleteLocalRecordingUseCase;
import com.lanvonex.core.model.BaseProgramBottomSheet;
import com.lanvonex.core.model.LogoBackColor;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.retrofit.WatchManager;

import app.recording.RecordingBottomSheet;

import app.platform.BroadcastSender;
import app.platform.StringProvider;

import app.config.ExternalLinkTenantConfig;
import app.config.PlayerMessages;

import app.media.ProgramAvailabilityChecker;

import common.AppInfo;
import common.Logger;

import di.recording.EpisodeRecorder;

import io.reactivex.disposables.Disposable;

import factory.Channel2;
import factory.ChannelFieldProvider;
import factory.ChannelsDataSource;

import schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.evsano.EvsaNoManager;

import zapi.ZapiExceptionFactory;

public class NorteViaFragment extends RecordingPresenter<FullCastView> implements RecordingBottomSheet.Listener2 {

    private final FragmentManager fragmentManager;
    private final StringProvider resourceProvider;
    private final ChannelsDataSource favoritesUseCase;
    private final RecordingBottomSheet.Builder bottomSheetFactory;
    private final ZapiService.FavoritesSaver favoritesSaver;
    private final ChannelLogoUriFactory channelLogoResolver;
    private final ChannelFieldProvider imageUrlResolver;
    /**
     * Latest favorite channels, replaced on the main thread by each emission of the channels
     * subscription; empty until the first one.
     */
    private List<Channel2> favorites = new ArrayList<>();
    private RefreshListener listener;
    /**
     * Made lazily by showBottomSheet and set back to null by dismissBottomSheet, so the next show
     * builds a sheet from the current actions.
     */
    private RecordingBottomSheet bottomSheet;
    private Disposable channelsSubscription;
    /**
     * Starts with an absent value, so a subscriber gets an item at once; updateViews pushes the
     * latest recording info into it.
     */
    private io.reactivex.subjects.BehaviorSubject<Optional<RecordingInfo>> programInfoSubject = io.reactivex.subjects.BehaviorSubject.createDefault(Optional.<RecordingInfo>absent());
    /**
     * Last action list from updateViews, possibly with a favorite action at index 0; a new bottom
     * sheet is built from it.
     */
    private List<RecordingAction> favoriteActions = new ArrayList<>();
    /**
     * False until setFavoritesEnabled(true); while false, no favorite action is added.
     */
    private boolean favoritesEnabled;

    public NorteViaFragment(RecordingDataSource recordingDataSource,
                                    RecordingPageUseCase recordingPageUseCase,
                                    StopSeriesRecordingUseCase stopSeriesRecordingUseCase,
                                    PlaylistDurationUseCase playlistDurationUseCase,
                                    FragmentManager fragmentManager,
                                    StringProvider resourceProvider,
                                    ProgramAvailabilityChecker programAvailabilityChecker,
                                    ChannelsDataSource channelsDataSource,
                                    RecordingBottomSheet.Builder bottomSheetFactory,
                                    ZapiService.FavoritesSaver favoritesSaver,
                                    LocalRecordingRepository localRecordingRepository,
                                    RecordingViewStateProvider recordingViewStateProvider,
                                    WatchManager watchManager,
                                    ZapiExceptionFactory zapiExceptionFactory,
                                    ChannelFieldProvider channelFieldProvider,
                                    BroadcastSender broadcastSender,
                                    RecordingsRepository recordingsRepository,
                                    ChannelLogoUriFactory channelLogoUriFactory,
                                    EpisodeRecorder episodeRecorder,
                                    DeleteLocalRecordingUseCase deleteLocalRecordingUseCase,
                                    GetProgramInfoUseCase getProgramInfoUseCase,
                                    EvsaNoManager sessionManager,
                                    AppInfo appInfo,
                                    ExternalLinkTenantConfig externalLinkConfig) {
        super(recordingDataSource,
                recordingPageUseCase,
                stopSeriesRecordingUseCase,
                playlistDurationUseCase,
                resourceProvider,
                programAvailabilityChecker,
                channelsDataSource,
                recordingViewStateProvider,
                watchManager,
                zapiExceptionFactory,
                channelFieldProvider,
                broadcastSender,
                recordingsRepository,
                localRecordingRepository,
                episodeRecorder,
                deleteLocalRecordingUseCase,
                getProgramInfoUseCase,
                sessionManager,
                appInfo,
                externalLinkConfig);

        // Only inputs used here are kept; channelsDataSource, resourceProvider and
        // channelFieldProvider also go to the superclass.
        this.fragmentManager = fragmentManager;
        this.resourceProvider = resourceProvider;
        this.favoritesUseCase = channelsDataSource;
        this.bottomSheetFactory = bottomSheetFactory;
        this.favoritesSaver = favoritesSaver;
        this.channelLogoResolver = channelLogoUriFactory;
        this.imageUrlResolver = channelFieldProvider;
    }

    /**
     * Used by the deferred playing actions: recordWithInfo, whose override also closes the sheet,
     * then the removed-recording broadcast.
     */
    private void refreshAfterAction(String selectedChannelId) {
        recordWithInfo(selectedChannelId);
        sendRecordingRemovedBroadcast();
    }

    /**
     * Acts only while a view is attached and a program id is known; it calls the inherited
     * cancelRecording with false, then closes the sheet.
     */
    private void recordSeries(@Nullable String selectedChannelId) {
        Long programId = getProgramId();
        if (isViewAttached() && programId != null) {
            cancelRecording(false, selectedChannelId);
            dismissBottomSheet();
        }
    }

    /**
     * Needs an attached view, a series id and a channel id; if any is missing the choice does
     * nothing and the sheet stays open.
     */
    private void cancelSeries(@Nullable String selectedChannelId) {
        Integer seriesId = getSeriesId();
        String cid = getCid();
        if (isViewAttached() && seriesId != null && cid != null) {
            stopSeriesRecording(seriesId, cid, selectedChannelId);
            dismissBottomSheet();
        }
    }

    /**
     * Detaches this presenter as listener before dismissing and drops the reference; a second
     * call, as from onDismiss, returns at once.
     */
    private void dismissBottomSheet() {
        if (bottomSheet == null) {
            return;
        }
        bottomSheet.setListener(null);
        bottomSheet.dismissSheet();
        bottomSheet = null;
    }

    /**
     * Collects the favorite channel ids into the given list.
     *
     * @param channelNames list to collect favorite channel ids
     * @param cid current channelId
     * @return the index of the current channelId in favorites list.
     */
    private int collectFavoriteNames(List<String> channelNames, String cid) {
        // -1 means cid is null or not a favorite. Every id is copied, cid's included, and index
        // ends at the last match. Example: favorites a, b, c with cid b give names a, b, c and
        // index 1.
        int index = -1;
        for (int i = 0, length = this.favorites.size(); i < length; i++) {
            Channel2 favorite = this.favorites.get(i);
            String favoriteItemId = favorite.getId();
            if (cid != null && cid.equals(favoriteItemId)) {
                index = i;
            }
            channelNames.add(favoriteItemId);
        }
        return index;
    }

    /**
     * Passing -1 makes updateFavorites keep the channel's current position if it has one.
     */
    private void toggleFavorite(boolean favoriteFlag) {
        updateFavorites(favoriteFlag, -1);
    }

    /**
     * Rebuilds the full favorite id list with cid taken out and, when favoriteFlag is set, put
     * back, then saves it; with no view nothing is saved.
     */
    private void updateFavorites(boolean favoriteFlag, int oldIndex) {
        if (view == null) {
            return;
        }
        List<String> channelNames = new ArrayList<>();
        String cid = getCid();
        int index = collectFavoriteNames(channelNames, cid);
        Channel2 channel2 = getChannelsData();

        // Removing cid first means an add never leaves it in the list twice.
        if (index != -1) {
            channelNames.remove(index);
        }
        // Example adding b to a, b, c: index 1, list a, c, then b goes back at 1, so the order is
        // unchanged. Adding b to a, c: index -1, so b is appended, giving a, c, b.
        if (oldIndex == -1) {
            oldIndex = index;
        }
        // A position equal to the size inserts at the end; a larger one falls back to appending.
        if (favoriteFlag && oldIndex != -1 && oldIndex >= 0 && oldIndex <= channelNames.size()) {
            channelNames.add(oldIndex, cid);
        } else if (favoriteFlag) {
            channelNames.add(cid);
        }
        this.favoritesSaver.save(channelNames);
        this.dismissBottomSheet();

        if (view == null) {
            return;
        }
        // After a removal the dialog's callback calls setFavoriteAtIndex with the old position.
        // Example: removing b from a, b, c saves a, c; the callback runs updateFavorites(true, 1)
        // and saves a, b, c again.
        FullCastView fcView = (FullCastView) view;
        if (!favoriteFlag && channel2 != null) {
            fcView.showConfirmDialog(resourceProvider.getFormattedString(PlayerMessages.CONFIRM_REMOVE_FAVORITE, imageUrlResolver.getName(channel2)), () -> setFavoriteAtIndex(index));
        }
    }

    /**
     * Declared to throw Exception so it fits as the subscription's success callback; it keeps the
     * emitted list as given.
     */
    private void setFavorites(List<Channel2> items) throws Exception {
        this.favorites = items;
    }

    /**
     * Every local recording start closes the sheet afterwards, whichever path called it.
     */
    @Override
    protected void startLocalRecording(String selectedChannelId) {
        super.startLocalRecording(selectedChannelId);

        dismissBottomSheet();
    }

    /**
     * Also closes the sheet, which refreshAfterAction and the cancel variants rely on.
     */
    @Override
    protected void recordWithInfo(String selectedChannelId) {
        super.recordWithInfo(selectedChannelId);

        dismissBottomSheet();
    }

    /**
     * Clears the refresh listener and ends the favorites subscription so no later emission reaches
     * this presenter.
     */
    @Override
    public void destroy() {
        super.destroy();
        listener = null;
        if (channelsSubscription != null) {
            channelsSubscription.dispose();
            channelsSubscription = null;
        }
    }

    @Override
    protected void startRecordingWithState(@NonNull RecordingIndicator indicator, @Nullable Long id, @Nullable String selectedChannelId) {
        // Plain indicators act at once, CHECKMARK_PLAYING waits for playback through the view, and
        // stacked ones open the sheet to pick a variant; other indicators do nothing.
        switch (indicator) {
            case PLUS:
                startLocalRecording(selectedChannelId);
                break;
            case CHECKMARK:
                recordWithInfo(selectedChannelId);
                break;
            case CHECKMARK_PLAYING:
                if (view != null) {
                    view.runWhenPlaying(() -> onCancelPlayingAction(selectedChannelId));
                }
                break;
            case CHECKMARK_STACKED:
            case CHECKMARK_STACKED_PLAYING:
            case PLUS_STACKED:
                showBottomSheet(selectedChannelId);
                break;
        }
    }

    /**
     * Disposing an earlier subscription leaves one stream writing favorites. Data is read on the
     * io scheduler and delivered on the main thread; an error is logged and ends the stream.
     */
    public void subscribeToChannels(@NonNull FullCastView view) {
        super.attachView(view);
        if (channelsSubscription != null) {
            channelsSubscription.dispose();
        }
        this.channelsSubscription =
                favoritesUseCase.observeFavoriteChannels()
                        .subscribeOn(SchedulerProvider.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(this::setFavorites, NorteViaFragment::onSeriesInfoError);
    }

    private static void onSeriesInfoError(Throwable throwable) throws Exception {
        Logger.error(RecordingPresenter.TAG, "channelsDataSource error", throwable);
    }

    @Override
    public void onDismissRequested() {
        // Does nothing when no listener is set, as after destroy.
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onVariantSelected(RecordingAction action, String selectedChannelId) {
        // Record variants start a local recording, cancel variants call recordWithInfo, playing
        // variants wait for playback, disabled reasons only show a message, and favorite actions
        // go to toggleFavorite.
        switch (action) {
            case RECORD_PROGRAM:
            case RECORD_EPISODE:
                startLocalRecording(selectedChannelId);
                break;
            case RECORD_SERIES:
                recordSeries(selectedChannelId);
                break;
            case CANCEL_SERIES:
                cancelSeries(selectedChannelId);
                break;
            case CANCEL_RECORDING:
            case CANCEL_EPISODE:
                recordWithInfo(selectedChannelId);
                break;
            case CANCEL_RECORDING_PLAYING:
            case CANCEL_EPISODE_PLAYING:
                if (view != null) {
                    view.runWhenPlaying(() -> onRecordPlayingAction(selectedChannelId));
                }
                break;
            case RECORD_PROGRAM_DISABLED_REASON_LEGAL:
                if (view != null) {
                    view.showMessage(PlayerMessages.RECORDING_DISABLED_LEGAL);
                }
                break;
            case RECORD_PROGRAM_DISABLED_REASON_TIMESHIFT:
                if (view != null) {
                    view.showMessage(PlayerMessages.RECORDING_DISABLED_TIMESHIFT);
                }
                break;
            case ADD_TO_FAVORITES:
                toggleFavorite(true);
                break;
            case REMOVE_FROM_FAVORITES:
                toggleFavorite(false);
                break;
        }
    }

    /**
     * These return Unit.INSTANCE so the lambdas passed to runWhenPlaying and showConfirmDialog
     * return the Kotlin Unit value.
     */
    private Unit onCancelPlayingAction(String selectedChannelId) {
        refreshAfterAction(selectedChannelId);
        return Unit.INSTANCE;
    }

    private Unit onRecordPlayingAction(String selectedChannelId) {
        refreshAfterAction(selectedChannelId);
        return Unit.INSTANCE;
    }

    /**
     * An index of -1 falls back to the channel's current position, or to appending when it has
     * none.
     */
    private Unit setFavoriteAtIndex(int index) {
        updateFavorites(true, index);
        return Unit.INSTANCE;
    }

    /**
     * Backed by a BehaviorSubject, so each new subscriber first gets the latest info, or absent
     * before any update.
     */
    public Observable<Optional<RecordingInfo>> getProgramInfoSubject() {
        return programInfoSubject;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.listener = refreshListener;
    }

    /**
     * Reuses an existing sheet that is not added and returns early if it is already added; a new
     * sheet takes favoriteActions as they stand now.
     */
    public void showBottomSheet(String selectedChannelId) {
        if (bottomSheet == null) {
            bottomSheet = bottomSheetFactory.create(favoriteActions);
            bottomSheet.setListener(this);
        } else if (bottomSheet.isAdded()) {
            return;
        }
        Channel2 channel = getChannelsData();
        String logoUrl = channelLogoResolver.buildChannelLogoUrl(channel, Channel2.LOGO_FIELD, LogoBackColor.WHITE);
        // The fourth argument tells the sheet whether a refresh listener is set.
        BaseProgramBottomSheet programBottomSheet = new BaseProgramBottomSheet(getTitle(),
                getEpisodeTitle(),
                logoUrl,
                listener != null,
                selectedChannelId);

        bottomSheet.showProgram(fragmentManager, programBottomSheet);
    }

    @Override
    public void onDismiss() {
        dismissBottomSheet();
    }

    public void setFavoritesEnabled(boolean favoritesEnabled) {
        this.favoritesEnabled = favoritesEnabled;
    }

    @Override
    protected void updateViews(@NonNull RecordingItemState recordingState) {
        super.updateViews(recordingState);
        // fromNullable turns a missing recording info into an absent value.
        programInfoSubject.onNext(Optional.fromNullable(getLastRecordingInfo()));
        updateFavoriteActions(recordingState.getActions());
    }

    /**
     * Inserts at position 0 of the given list, the state's own: remove when the channel is already
     * a favorite, add otherwise. With no channel data or favorites off, the list is stored as it
     * is.
     */
    private void updateFavoriteActions(List<RecordingAction> actions) {
        Channel2 channel2 = getChannelsData();
        if (channel2 != null && favoritesEnabled) {
            actions.add(0, channel2.isFavorite() ? RecordingAction.REMOVE_FROM_FAVORITES :
                    RecordingAction.ADD_TO_FAVORITES);
        }
        this.favoriteActions = actions;
    }
}
