/*
 * Presents the mobile player's control overlay. It takes player callbacks, HTTP errors, key events
 * and UI actions and turns them into show/hide, enable/disable and seek steps on the base
 * presenter's view and player. Flags live in a VideoControllerState that is shared with the base
 * class. An optional VideoControllerView, set through setController, receives built control
 * view-states, ad markers and lifecycle notices. Auto-hide uses handler message 1:
 * scheduleAutoHide posts it after hideDelayMillis, and many paths cancel or repost it. A zero
 * delay or the buffering flag keeps the controls up.
 */
package com.lanvonex.mobile.components.mediaplayer;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.datasource.HttpDataSource;

import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.core.component.language.AudioLanguage;
import com.lanvonex.core.component.player.PlayerControlStreamInfoFactory;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.PlayerControlsViewStateFactory;
import com.lanvonex.core.component.progress.repository.OsdProgressRepository;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.model.MediaTrack;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordableShow;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.player.PlayableStream;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.core.provider.ProgramInfoSubject;
import com.lanvonex.core.provider.SeekSettings;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.core.views.AdCueRange;
import com.lanvonex.core.views.BasePlayerPresenter;
import com.lanvonex.core.views.NormalizedAdCues;
import com.lanvonex.core.views.PauseAd;
import com.lanvonex.core.views.PlayerView;
import com.lanvonex.core.views.ViewProgress;
import com.lanvonex.core.views.ads.AdBreakTracker;
import com.lanvonex.core.views.ads.FastForwardChecker;
import com.lanvonex.jalnenix.CastCoordinator;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetLauncher;

import app.ad.AdBreakMapper;
import app.ad.ReplayAdType;
import factory.Channel2;
import app.config.BoolIds;
import feature.flags.AdMarkersEnabledResolver;
import feature.flags.Gt12AdMarkerEligibility;
import common.Logger;
import app.media.ImageSize;
import app.media.ImageUrlBuilder;
import app.media.ProgramAvailabilityChecker;
import app.media.TimerFactory;
import app.platform.BroadcastSender;
import app.platform.Clock;
import app.platform.StringProvider;
import player.HttpErrorListener;
import player.PlaybackSession.PlaybackType;
import player.PlayerController;
import player.PlayerEventListener;
import resources.DrawableIds;
import schedulers.SchedulerProvider;
import app.watch.source.LivePlaybackParams;
import app.watch.source.RecordingSource;
import app.watch.source.TimeshiftPlayable;
import tracker.ZTracker;

import java.util.ArrayList;
import java.util.List;

public class MobileVideoController extends BasePlayerPresenter<PlayerControllerView>
        implements PlayerEventListener, HttpErrorListener {

    /**
     * Same object as the view state handed to the base class, so the showing, buffering, locked
     * and loading flags set here are the ones the base presenter sees too.
     */
    private final VideoControllerState state;
    private final BroadcastSender broadcaster;
    private final CastCoordinator jalneNixManager;
    private final ColorHelper stringProvider;
    private final ImageUrlBuilder imageUrlBuilder;
    private final javax.inject.Provider<MediaBottomSheetLauncher> bottomSheetProvider;

    /**
     * Auto-hide delay for the controls. It is normally 3000 ms. stopAndHide sets it to 0, as does
     * a mode change while the overlay is hidden, and a zero delay stops scheduleAutoHide from
     * posting the hide message.
     */
    private long hideDelayMillis = 3000;
    /**
     * Subscription for the current channel's now-playing program; setProgram disposes it before
     * starting another.
     */
    private io.reactivex.disposables.Disposable programDisposable;

    @Nullable
    private VideoControllerView controllerView;

    public MobileVideoController(VideoControllerState viewState, BroadcastSender broadcastSender,
                                 ProgramAvailabilityChecker programAvailabilityChecker, Clock clock,
                                 TimerFactory timerFactory, javax.inject.Provider<MediaBottomSheetLauncher> bottomSheetProvider,
                                 PlayerControlsViewStateFactory playerControlsViewStateFactory,
                                 PlayerControlStreamInfoFactory playerControlStreamInfoFactory,
                                 ColorHelper colorHelper, CastCoordinator castCoordinator,
                                 EpgRepository epgRepository, ImageUrlBuilder urlBuilder,
                                 ChannelLogoUriFactory channelLogoUriFactory, SeekSettings seekSettings,
                                 AdBreakMapper adBreakMapper, AdBreakTracker adBreakTracker,
                                 StringProvider strings, ZTracker zTracker, FastForwardChecker fastForwardChecker,
                                 Gt12AdMarkerEligibility gt12AdMarkerEligibility,
                                 AdMarkersEnabledResolver adMarkersEnabledResolver,
                                 OsdProgressRepository osdProgressRepository,
                                 ProgramInfoSubject programInfoSubject,
                                 DeviceIdentifier identifier) {
        super(viewState, programAvailabilityChecker, clock, timerFactory, playerControlsViewStateFactory,
                playerControlStreamInfoFactory, epgRepository, channelLogoUriFactory, seekSettings, adBreakMapper,
                adBreakTracker, strings, zTracker, fastForwardChecker, gt12AdMarkerEligibility,
                adMarkersEnabledResolver, osdProgressRepository, programInfoSubject, identifier);
        this.state = viewState;
        this.broadcaster = broadcastSender;
        this.bottomSheetProvider = bottomSheetProvider;
        this.jalneNixManager = castCoordinator;
        this.stringProvider = colorHelper;
        this.imageUrlBuilder = urlBuilder;
    }

    @Override
    protected Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.MOBILE_PLAYER;
    }

    void setController(@Nullable VideoControllerView controllerView) {
        this.controllerView = controllerView;
    }

    /**
     * True only for local playback while the cast coordinator does not ask for the cast UI; a null
     * state counts as not local.
     */
    private boolean isLocalPlaybackActive() {
        if (state == null) {
            return false;
        }
        return PlaybackType.LOCAL.equals(state.getPlaybackLocation()) && !jalneNixManager.getShouldShowCast();
    }

    private void restartHideTimer() {
        refreshControls(hideDelayMillis);
    }

    private void cancelHideTimer2() {
        getHandler().removeMessages(1);
    }

    /**
     * Shows and refreshes the whole overlay, then re-arms auto-hide. Nothing happens without a
     * view, without the second view, or once that view reports playback stopped. The order is:
     * base refresh plus image URL, make the overlay visible, sync, push controller and control
     * states, start the progress timer, and last scheduleAutoHide, so the hide timer always
     * follows the latest show.
     */
    private void refreshControls(long delayMillis) {
        PlayerControllerView playerView = getView();
        if (playerView == null) {
            return;
        } else if (controllerView == null) {
            return;
        } else if (controllerView.isPlaybackStopped()) {
            return;
        }
        refreshControls();
        showOverlay();
        dismiss();
        syncState();
        updateControllerState();
        updatePlayerControlsState();
        startUpdateTimer();
        scheduleAutoHide();
    }

    private void scheduleAutoHide() {
        // Any pending hide is dropped first, so repeated calls keep only one message 1 queued.
        // With hideDelayMillis 3000 and no buffering, the controls hide 3 s after the last call.
        cancelHideTimer2();
        if (hideDelayMillis != 0 && !state.isBuffering()) {
            scheduleHideDelayed(hideDelayMillis);
        }
    }

    void restartAutoHide() {
        restartHideTimer();
    }

    @Override
    public void onPlaybackPrepared() {
        // Controls stay disabled until onPlaybackReady or onPlaybackEnded enables them.
        setControlsEnabled2(false);
        // While the buffering flag is set (by stopAndHide or prepareNextPlayback) the overlay is
        // not refreshed, but the second view is still told below.
        if (!state.isBuffering()) {
            syncState();
            dismiss();
            refreshControls(hideDelayMillis);
            startUpdateTimer();
            updateLocalPlaybackView();
            if (state.isShowing()) {
                scheduleAutoHide();
            }
        }
        if (controllerView != null) {
            controllerView.onPlaybackPrepared();
        }
    }

    @Override
    public void onPlaybackReady() {
        // Enables input and, unless buffering, restarts progress updates and shows the overlay
        // through resumeControls.
        setControlsEnabled2(true);
        updateLocalPlaybackView();
        resumeControls();
    }

    @Override
    public void onPlaybackResumed() {
        // Handled like an HTTP error, except that the view is told to show audio instead of
        // finishing loading.
        stopView();
        dismissController();
        handleEnd();
    }

    private void dismissController() {
        // Stops the base presenter first; the second view then hears onDismissed.
        onStop();
        if (controllerView != null) {
            controllerView.onDismissed();
        }
    }

    @Override
    public void onPlaybackPaused() {
        // Pausing disables controls but keeps progress updating and redraws the overlay, so the
        // paused state is visible.
        setControlsEnabled2(false);
        startUpdateTimer();
        updateLocalPlaybackView();
        dismiss();
        refreshControls(0);
        if (controllerView != null) {
            controllerView.onPlaybackPaused();
        }
    }

    @Override
    public void onPlaybackEnded() {
        setControlsEnabled2(true);
        updateLocalPlaybackView();
        resumeControls();
    }

    @Override
    public void onPlaybackError() {
        startUpdateTimer();
        if (getView() != null) {
            getView().allowScreenSleepFlag();
        }
        if (controllerView != null) {
            controllerView.onPlaybackError();
        }
    }

    @Override
    public void onPlaybackStopped() {
        setControlsEnabled2(false);
        if (getView() != null) {
            getView().allowScreenSleepFlag();
        }
        // Suppressed while the buffering flag is set, for example after stopAndHide or
        // prepareNextPlayback.
        if (controllerView != null && !state.isBuffering()) {
            controllerView.onPlaybackStopped();
        }
    }

    @Override
    public void onPlaybackBuffering() {
        PlayerControllerView playerView = getView();
        if (playerView != null) {
            playerView.allowScreenSleepFlag();
        }
    }

    private void showOverlay() {
        // Returns when already showing, so showControls runs once per show. The flag is set only
        // when a view exists, so without one the overlay stays marked hidden.
        if (state.isShowing()) {
            return;
        }
        PlayerControllerView view = getView();
        if (view != null) {
            state.setShowing(true);
            view.showControls();
        }
    }

    void onPlaybackModeChanged(PlaybackType playbackType) {
        state.setPlaybackLocation(playbackType);
        syncState();
        updateControllerState();
        // While showing, the normal 3000 ms delay is restored. While hidden, any pending hide is
        // dropped and the delay becomes 0, so later refreshes schedule no auto-hide until
        // showTemporaryControls or hideTemporaryControls restore it.
        if (state.isShowing()) {
            hideDelayMillis = 3000;
        } else {
            getHandler().removeMessages(1);
            hideDelayMillis = 0;
            startUpdateTimer();
        }
    }

    private void showAudioTrackDialog() {
        List<MediaTrack> audioTracks = getTracks2(C.TRACK_TYPE_AUDIO);
        List<MediaTrack> textTracks = getTracks2(C.TRACK_TYPE_TEXT);
        // The sheet opens only when there is a real choice: two or more audio tracks, or any text
        // track. For example, 1 audio and 0 text tracks shows nothing, while 1 audio and 1
        // subtitle track shows the sheet.
        if (audioTracks.size() >= 2 || textTracks.size() != 0) {
            bottomSheetProvider.get().showSubtitleSelection(audioTracks, textTracks, this::onAudioTrackSelected);
        }
    }

    @Nullable
    private List<AudioLanguage> getAudioLanguages2() {
        return currentStream.getAudioLanguages();
    }

    private void showAudioLanguageDialog() {
        final List<AudioLanguage> audioTracks = getAudioLanguages2();
        List<MediaTrack> textTracks = getTracks2(C.TRACK_TYPE_TEXT);
        // Audio choices here are the stream's declared languages, not player tracks; a null list
        // means no sheet.
        if (audioTracks != null && (audioTracks.size() >= 2 || textTracks.size() != 0)) {
            bottomSheetProvider.get().showAudioSelection(audioTracks, textTracks, this::onSheetDismissed, this::onAudioLanguageSelected);
        }
    }

    private kotlin.Unit onAudioLanguageSelected(Integer trackType, Integer index) {
        // Only text-track picks are forwarded to selectAudioTrack; picks of other types return
        // without action here.
        if (trackType == C.TRACK_TYPE_TEXT) {
            selectAudioTrack(trackType, index);
        }
        return null;
    }

    private kotlin.Unit onAudioTrackSelected(Integer trackType, Integer index) {
        selectAudioTrack(trackType, index);
        return null;
    }

    private kotlin.Unit onSheetDismissed() {
        // Closing this sheet also hides the player view.
        hideControlsView2();
        return null;
    }

    private void stopView() {
        PlayerControllerView view = getView();
        if (view != null) {
            view.allowScreenSleepFlag();
        }
    }

    // Message 1 is the delayed auto-hide of the controls.
    private void scheduleHideDelayed(long delayMillis) {
        Message msg = getHandler().obtainMessage(1);
        getHandler().sendMessageDelayed(msg, delayMillis);
    }

    private void handleEnd() {
        PlayerControllerView view = getView();
        if (view != null) {
            view.showAudio();
        }
    }

    private List<MediaTrack> getTracks2(int type) {
        // With no player an empty list is returned, so callers can compare sizes without null
        // checks.
        return getPlayer() != null ? getPlayer().getTracks(type) : new ArrayList<>();
    }

    private void hideLoading() {
        PlayerControllerView view = getView();
        if (view != null) {
            view.onLoadingFinished();
        }
    }

    void toggleOverlay() {
        // Read before setLoading(false) clears it, so a tap during channel loading shows the
        // controls instead of hiding them. Showing and not loading leads to hiding; any other case
        // re-shows through updateSeekBar and re-arms auto-hide.
        boolean isPlayingChannelWhileLoading = getStateFlag();
        setLoading(false);
        refreshControls();
        if (isShowing() && !isPlayingChannelWhileLoading) {
            setPlayerRunning(false);
        } else {
            updateSeekBar();
        }
    }

    @Override
    protected void loadProgramDetails() {
        super.loadProgramDetails();
        // The controller state is pushed here only when hidden; the second view is told either
        // way.
        if (!state.isShowing()) {
            updateControllerState();
        }
        if (controllerView != null) {
            controllerView.onProgramDetailsLoaded();
        }
    }

    @Override
    public void updateSeekBar() {
        // Seek-bar updates go through the full refresh, so each one also shows the overlay and
        // restarts the auto-hide delay.
        refreshControls(hideDelayMillis);
    }

    @Override
    protected void loadChannelProgram() {
        super.loadChannelProgram();
        if (!state.isShowing()) {
            updateControllerState();
        }
        if (this.controllerView != null) {
            controllerView.onChannelProgramLoaded();
        }
    }

    public void pauseOverlay() {
        dismissController();
        PlayerControllerView view = getView();
        if (view != null) {
            view.hideControls();
        }
    }

    @Override
    public void notifyProgressChanged() {
        // Progress ticks refresh the control state, the controller state and the recording button
        // without showing the overlay or touching auto-hide.
        updatePlayerControlsState();
    }

    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN of a press counts, so a held key (repeat count above 0) or
        // its ACTION_UP never toggles twice.
        final boolean uniqueDown = (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN);
        PlayerControllerView view = getView();
        if (view == null) {
            return false;
        }
        PlayerController player = getPlayer();
        // Without a player every key goes to the view unchanged.
        if (player == null) {
            return view.dispatchKey(event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (uniqueDown) {
                    // A playing player goes to togglePlayPause2, otherwise playOrResume; each real
                    // press restarts the hide delay.
                    if (player.isPlaying()) {
                        togglePlayPause2();
                    } else {
                        playOrResume();
                    }
                    restartHideTimer();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (uniqueDown && !player.isPlaying()) {
                    player.play();
                    restartHideTimer();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
                if (uniqueDown && player.isPlaying()) {
                    player.pause();
                    restartHideTimer();
                }
                return true;
            // Volume keys go to the view without touching auto-hide.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                return view.dispatchKey(event);
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_BACK:
                // Menu and back are always consumed here, even on repeats; only the first press
                // acts.
                if (uniqueDown) {
                    setPlayingState(false);
                }
                return true;
            default:
                // Any other key keeps the controls up by restarting the hide timer before passing
                // the key on.
                restartHideTimer();
                return view.dispatchKey(event);
        }
    }

    public void playOrResume() {
        // Live streams restart through the base seekToProgram with the PLAY reason instead of a
        // plain resume.
        if (currentStream instanceof LivePlaybackParams) {
            setPlaybackState(true, ReplayAdType.PLAY);
        } else {
            super.resumePlayback();
        }
    }

    public void togglePlayPause2() {
        PlayerView playerView = getView();
        if (playerView == null) {
            return;
        }
        PlayableStream stream = getCurrentStream();
        // For live streams with ads, the view handles the pause. Without ads, only a recorded
        // program pauses the player; otherwise nothing happens.
        if (stream instanceof LivePlaybackParams) {
            if (stream.isAdsEnabled()) {
                playerView.onPlayerPaused();
            } else if (isRecordedProgram()) {
                setPlaybackState(false, ReplayAdType.PAUSE);
            }
        } else {
            PlayerController player = getPlayer();
            if (player != null) {
                player.pause();
            }
        }
    }

    private void setPlaybackState(boolean isPlaying, ReplayAdType adReason) {
        // Pausing goes straight to the player; playing asks the base class to seek to the program
        // with the given ad reason.
        if (!isPlaying) {
            getPlayer().pause();
        } else {
            super.seekToProgram(true, adReason);
        }
    }

    @Override
    public void skipWithControls(int position) {
        super.skipWithControls(position);
        // After a skip the hide timer is re-armed, so the controls stay visible only briefly.
        scheduleAutoHide();
    }

    @Override
    public void seekToOffset(int offset) {
        super.seekToOffset(offset);
        // The pending auto-hide is dropped, so the controls stay until something re-arms it.
        cancelHideTimer2();
    }

    public void fastForward2() {
        PlayableStream stream = getCurrentStream();
        // Live and timeshift streams start the program from its beginning; other streams seek to
        // the start of their content.
        if (stream instanceof LivePlaybackParams || stream instanceof TimeshiftPlayable) {
            playProgramFromBegin();
        } else {
            seekToProgramStart();
        }
    }

    public void rewind2() {
        if (getView() == null) {
            return;
        }
        PlayableStream stream = getCurrentStream();

        // There are three cases. Timeshift seeks back by the short seek time. Non-live streams
        // seek to the position minus that time through seekToPosition; for example, 60000 ms with
        // a 10000 ms setting requests 50000. Live streams rewind only for a recorded program, by
        // restarting through seekToProgram with the REWIND reason.
        if (stream instanceof TimeshiftPlayable) {
            seekBackward(this.seekSettings.getShortTimeoutMillis());
        } else if (!(stream instanceof LivePlaybackParams)) {
            PlayerController player = getPlayer();
            if (player == null) {
                return;
            }
            player.seekTo(seekToPosition(player.getPosition() - this.seekSettings.getShortTimeoutMillis()));
            updateSeekBar();
        } else if (isRecordedProgram()) {
            setPlaybackState(true, ReplayAdType.REWIND);
            updateSeekBar();
        }
    }

    private void playProgramFromBegin() {
        PlayerView playerView = getView();
        if (playerView == null) {
            return;
        }
        // Each guard returns silently: no view, no program, a closed replay window for the program
        // start, or a program that is not replayable on this channel.
        if (getProgramInfo() == null) {
            return;
        }
        if (!getRecordingHelper().isReplayWindowOpen(getProgramInfo().getStartInMillis())) {
            return;
        }
        if (!getRecordingHelper().isReplayable(this.channel, (ProgramInfo) this.getProgramInfo())) {
            return;
        }
        playerView.onReplayStart((ProgramInfo) this.getProgramInfo(), getTrackingObject(), -1, true, ReplayAdType.WATCH_FROM_BEGINNING);
    }

    @Override
    public boolean isShowing() {
        return state.isShowing();
    }

    private void seekToProgramStart() {
        PlayerController player = getPlayer();
        if (player == null) {
            return;
        } else if (currentStream == null) {
            return;
        }
        StreamInfo streamInfo = currentStream.getStreamInfo();
        // Content starts after any pre-padding. A pre-padding with standard seconds above zero
        // gives a start at its millis, so 120 s of padding gives 120000 ms; otherwise the start is
        // 0.
        long initialPosition = streamInfo.getPaddingInfo().getPre().getStandardSeconds() > 0 ? streamInfo.getPaddingInfo().getPre().getMillis() : 0;
        player.seekTo(seekToPosition(initialPosition));
        // Seeking to the start also starts a paused player.
        if (!player.isPlaying()) {
            player.play();
        }
    }

    private void setImageUrl(String imageUrl) {
        state.setImageUrl(imageUrl);
        updateControllerState();
    }

    private void updateControllerState() {
        PlayerControllerView view = getView();

        if (view == null) {
            return;
        }

        PlayableStream playableStream = getCurrentStream();
        // Needs both the second view and a stream. The built state combines stream, program,
        // player, channel, settings and the state flags.
        if (controllerView != null && playableStream != null) {
            PlayerControlsViewState controlsViewState = getControlsProvider().buildViewState(
                    playableStream,
                    getProgramInfo(),
                    getPlayer(),
                    getChannel(),
                    getPlayerSettings(),
                    state.isControlsHidden(),
                    state.isShowing(),
                    state.isLocked(),
                    state.isBuffering(),
                    isMuted(),
                    false);
            controllerView.setPlaybackInfo(controlsViewState);
        }
    }

    private void updateImageUrl() {

        // No program, or a null or empty URL from the builder, stores null. Each branch ends in
        // setImageUrl, which pushes a fresh controller state.
        RecordableShow programInfo = getProgramInfo();
        if (programInfo == null) {
            setImageUrl(null);
            return;
        }

        String url = imageUrlBuilder.buildImageUrl(programInfo.getImageToken(), ImageSize.DETAIL_HIGH);
        if (url == null || url.isEmpty()) {
            setImageUrl(null);
        } else {
            setImageUrl(url);
        }
    }

    void clearOverlays() {
        cancelUpdateTimer();
    }

    void setCaption(CharSequence caption2) {
        state.setCaption(caption2);
    }

    public boolean isBusy() {
        return state.isBuffering();
    }

    private void syncState() {
        PlayerControllerView view = getView();

        if (view == null) {
            return;
        }
    }

    private void updateRecordingButton2() {
        PlayerControllerView view = getView();
        if (view == null) {
            return;
        }
        // The button takes the stored visibility on non-bigscreen devices while not buffering, and
        // GONE on bigscreen or while buffering.
        if (deviceIdentifier.getType() != DeviceIdentifier.Type.ANDROID_BIGSCREEN && !isBusy()) {
            view.setRecordingButtonVisibility(state.getRecordingButtonVisibility());
        } else {
            view.setRecordingButtonVisibility(View.GONE);
        }
    }

    public boolean isMuted() {
        return getPlayer() != null && getPlayer().isMuted();
    }

    private void resumeControls() {
        // Does nothing while buffering; otherwise progress updates restart and the overlay is
        // shown with auto-hide re-armed.
        if (!state.isBuffering()) {
            startUpdateTimer();
            dismiss();
            refreshControls(0);
        }
    }

    public boolean isLocked() {
        return state.isLocked();
    }

    public void setLocked(boolean locked) {
        state.setLocked(locked);

    }

    public CharSequence getCaption() {
        return state.getCaption();
    }

    public void setProgram(@Nullable Channel2 channel) {
        PlayerControllerView view = getView();
        String channelId = channel != null ? channel.getId() : null;
        if (view != null) {
            // Starting to load a channel marks the controls hidden in state, then marks loading
            // and shows the overlay below.
            state.setControlsHidden(true);

            // Disposing the previous request drops any late result for an earlier channel, so it
            // cannot overwrite the new one.
            if (programDisposable != null) {
                programDisposable.dispose();
            }
            if (channelId != null) {
                // The EPG lookup runs on the io scheduler and delivers on the main scheduler,
                // where the program info and stream info are updated. Errors are only logged.
                programDisposable = getEpgRepository().getNowProgramInfo(channel.getId(), false)
                        .subscribeOn(SchedulerProvider.ioScheduler())
                        .observeOn(SchedulerProvider.mainScheduler())
                        .subscribe(programInfo -> onProgramLoaded(channel, programInfo), MobileVideoController::logPinError);
            } else {
                // A null channel clears the stream info at once.
                updateStreamInfoView(null, null);
            }

            state.setLoading(true);
            showOverlay();
        }
        // The second view gets the channel only while the overlay is showing, whether or not the
        // main view exists.
        if (controllerView != null && state.isShowing()) {
            controllerView.setChannel(channel);
        }
    }

    private void onProgramLoaded(Channel2 channel, ProgramInfo programInfo) throws Exception {
        setProgramInfo(programInfo);
        updateStreamInfoView(channel, programInfo);
    }

    private boolean getStateFlag() {
        return state.isLoading();
    }

    private boolean isNotReady() {
        // Ready means a view, a stream and a non-null watch id, all of which showPlayerInfo needs
        // to open the page.
        return (getView() == null || getCurrentStream() == null || getCurrentStream().getWatchId() == null);
    }

    private static void logPinError(Throwable throwable) throws Exception {
        Logger.error("MobileVideoControllerPresenter", "onPinCountdownFinished", throwable);
    }

    public void showPlayerInfo() {
        if (isNotReady()) {
            return;
        }
        if (controllerView != null) {
            controllerView.refreshState();
        }
        getView().openPage(currentStream.getWatchId(), Tracking.Screen.MOBILE_PLAYER);
    }

    private void setLoading(boolean val) {
        state.setLoading(val);
    }

    public void showAudioSettings() {
        if (getView() == null) {
            return;
        }
        // Recordings offer the stream's audio languages; other streams offer the player's audio
        // tracks.
        if (isRecordedProgram2()) {
            showAudioLanguageDialog();
        } else {
            showAudioTrackDialog();
        }
    }

    private boolean isRecordedProgram2() {
        return currentStream instanceof RecordingSource;
    }

    public void stopAndHide() {
        // Setting buffering blocks auto-hide scheduling, resumeControls, setPlayerRunning and the
        // stopped notice to the second view until a later call clears it. The zero delay set at
        // the end keeps later refreshes from scheduling a hide.
        state.setBuffering(true);
        state.setControlsHidden(false);
        cancelHideTimer2();
        PlayerControllerView view = getView();
        setControlsEnabled2(false);
        if (view != null) {
            view.hideControls();
            view.showStoppedState();
        }

        refreshControls();

        hideDelayMillis = 0;
    }

    public void prepareNextPlayback() {
        // Shows the overlay before setting buffering, then enables the controls; auto-hide stays
        // off until buffering is cleared.
        showOverlay();
        state.setBuffering(true);
        setControlsEnabled2(true);
    }

    public void showTemporaryControls() {
        // Clearing buffering and restoring 3000 ms lets restartHideTimer schedule the hide before
        // showView runs.
        state.setBuffering(false);
        state.setControlsHidden(false);
        hideDelayMillis = 3000;
        restartHideTimer();
        PlayerControllerView view = getView();
        if (view != null) {
            view.showView();
        }
    }

    public void hideTemporaryControls() {
        // Same state reset as showTemporaryControls, but the controls are hidden before the timer
        // is re-armed.
        state.setBuffering(false);
        state.setControlsHidden(false);
        PlayerControllerView view = getView();
        if (view != null) {
            view.hideControls();
        }

        hideDelayMillis = 3000;
        restartHideTimer();
    }

    void applyPlaybackToggle(boolean isPlaying) {
        PlayerControllerView view = getView();

        if (view != null) {
            // While playing, the opposite layout is chosen: a collapsed or missing second view
            // gives expanded controls, and an expanded one gives collapsed. Paused always gives
            // expanded.
            if (isPlaying) {
                if (controllerView == null || controllerView.isCollapsed()) {
                    view.showExpandedControls();
                } else {
                    view.showCollapsedControls();
                }
            } else {
                view.showExpandedControls();
            }
        }

        if (!state.isBuffering()) {
            setPlayingState(false);
        }
        refreshControls();
    }

    void selectAudioTrack(int trackType, int index) {
        PlayerController playerController = getPlayer();
        // A rejected selection ends here with no broadcast. An accepted one of any type sends the
        // track-changed broadcast.
        if (!playerController.selectTrack(trackType, index)) {
            return;
        }
        broadcaster.send(new Intent("com.lanvonex.player.service.event.AUDIO_TRACK_CHANGED"));
        if (trackType != C.TRACK_TYPE_AUDIO) {
            return;
        }
        List<MediaTrack> tracks = playerController.getTracks(C.TRACK_TYPE_AUDIO);
        // Only audio picks update the view's index, and only if the index exists: with 2 audio
        // tracks, index 2 is ignored.
        if (tracks == null || tracks.size() <= index) {
            return;
        }
        PlayerControllerView view = getView();
        if (view != null) {
            view.setAudioTrackIndex(index);
        }
    }

    public void onResumed() {
        if (controllerView != null) {
            controllerView.onResumed();
        }
    }

    public void onStopped() {
        if (controllerView != null) {
            controllerView.onStopped();
        }
    }

    public boolean canUseBack() {
        // Back is allowed when there is no second view.
        return (controllerView == null) || controllerView.canGoBack();
    }

    @Override
    public void onHttpError(@NonNull HttpDataSource.HttpDataSourceException error) {
        // On an HTTP data-source error the controls are stopped and dismissed, and loading is
        // marked finished.
        stopView();
        dismissController();
        hideLoading();
    }

    @Override
    public void setProgressMarkers(@Nullable NormalizedAdCues adCues) {
        if (controllerView == null) {
            return;
        }
        controllerView.setProgressMarkers(adCues);
    }

    @Override
    public void setSegmentMarkers(List<AdCueRange> regions) {
        if (controllerView == null) {
            return;
        }
        controllerView.setSegmentMarkers(regions);
    }

    @Override
    public void startRecording(PauseAd pauseAd, String videoId, Long startTimeSec, Long endTimeSec) {
        if (controllerView != null) {
            // Adds the player's current position to the recording request.
            controllerView.startRecording(pauseAd, videoId, startTimeSec, endTimeSec, getCurrentPosition());
        }
    }

    @Override
    protected int getPlaybackMode() {
        return stringProvider.getColor(BoolIds.playerInfoOverlayColor);
    }

    @Override
    protected void setPlayerRunning(boolean appActive) {
        // Hiding is refused when called with false while locked or with controls hidden, and
        // always during cast playback or buffering. Otherwise the view hides, message 1 and
        // progress updates are cancelled, and showing is cleared. For example, toggleOverlay's
        // call with false while locked leaves the controls up.
        if ((!appActive && (state.isLocked() || state.isControlsHidden())) || PlaybackType.CAST.equals(state.getPlaybackLocation())) {
            return;
        }
        PlayerControllerView view = getView();
        if (state.isBuffering()) {
            return;
        }
        if (view != null) {
            view.hideView();
        }
        getHandler().removeMessages(1);
        cancelUpdateTimer();
        state.setShowing(false);
    }

    @Override
    protected void updateProgress(ViewProgress viewProgress) {
        super.updateProgress(viewProgress);
        if (controllerView == null) {
            return;
        }
        controllerView.onViewProgressChanged(viewProgress);
    }

    @Override
    protected int getRecordingIconRes() {
        return DrawableIds.recordingIcon;
    }

    public void onDetached() {
    }

    @Override
    public boolean isRecordingAvailable() {
        // Needs a channel that allows recording.
        return channel != null && channel.isRecordingAllowed();
    }

    /**
     * The fullscreen button, shown in full screen, leaves it.
     */
    public void onViewReady() {
        if (controllerView != null) {
            controllerView.onExitFullScreen();
        }
    }

    /**
     * The skip-ads button skips the stitched ad break playing now.
     */
    public void handleNoneAction() {
        playerController.skipAdBreak();
    }

    @Override
    public void setRecordingButtonVisibility(int visibility) {
        // Stores the visibility, then applies it under the device and buffering rules of
        // updateRecordingButton2.
        state.setRecordingVisibility(visibility);
        updateRecordingButton2();
    }

    @Override
    public void refreshRecordingState() {
        if (controllerView != null) {
            controllerView.refreshState();
        }
    }

    @Override
    public void updatePlayerControlsState() {
        // Base update first, then the second view's state and the recording button.
        super.updatePlayerControlsState();
        updateControllerState();
        updateRecordingButton2();
    }

    @Override
    public void refreshControls() {
        super.refreshControls();
        // Every refresh recomputes the program image URL, which in turn pushes a new controller
        // state.
        updateImageUrl();
    }

    @Override
    public void onSeekApplied() { }

    void setControlsEnabled2(boolean hidden) {
        // false disables and true enables the view's controls; the flag is stored even without a
        // view.
        state.setControlsEnabled(hidden);
        PlayerControllerView view = getView();
        if (view == null) {
            return;
        }
        if (!hidden) {
            view.disableControls();
        } else {
            view.enableControls();
        }
    }

    private void updateLocalPlaybackView() {
        // TV-style controls appear only for local playback without the cast UI.
        if (getView() != null && isLocalPlaybackActive()) {
            getView().showTvControls();
        }
    }

    private void hideControlsView2() {
        if (getView() != null) {
            getView().hideView();
        }
    }

}
