/*
 * Turns playback requests (seek, skip to a point on the bar, rewind, fast-forward, play/pause)
 * into player seeks, ad-tracker playhead updates or view callbacks, choosing the path by the kind
 * of the current stream. It also derives a Progress for the seek bar from the stream, program
 * info, clock and player settings. The shared state is the player, current stream, program info,
 * channel and player settings, all set through setters; several paths dereference the player and
 * settings without a null check, so setPlayer and setPlayerSettings must be called before playback
 * requests arrive. Program info arrives through one replaceable EPG subscription and lands in
 * setProgramInfo on the main thread. attachView starts the one-second progress check and ad
 * polling, onStop stops them and releases the ad tracker, and onDestroy disposes the subscription
 * and cancels the remaining timers.
 */
package com.lanvonex.core.views;

import android.os.Message;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;

import com.lanvonex.android.coremodule.util.HandlerScheduler;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.core.component.player.PlayerControlStreamInfoFactory;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.PlayerControlsViewStateFactory;
import com.lanvonex.core.component.progress.repository.OsdProgressRepository;
import com.lanvonex.core.component.recording.RecordingControls;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordableShow;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.player.PlayableStream;
import com.lanvonex.core.provider.ProgramInfoSubject;
import com.lanvonex.core.provider.SeekSettings;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.core.views.ads.AdBreakTracker;
import com.lanvonex.core.views.ads.FastForwardChecker;

import app.ad.AdBreakMapper;
import app.ad.ReplayAdType;
import feature.flags.AdMarkersEnabledResolver;
import feature.flags.Gt12AdMarkerEligibility;
import tracker.ZTracker;
import factory.Channel2;
import app.tracking.events.PauseEvent;
import common.Logger;
import app.ui.base.BasePresenter;
import app.platform.Clock;
import app.platform.StringProvider;
import app.watch.source.LivePlaybackParams;
import app.watch.source.OfflineLocalRecordingPlaybackParams;
import app.watch.source.RecordingSource;
import app.watch.source.ReplaySource;
import app.watch.source.TimeshiftPlayable;
import player.PlayerController;
import schedulers.SchedulerProvider;
import session.StreamSession;
import app.settings.PlayerSettings;
import app.media.ProgramAvailabilityChecker;
import app.media.TimerFactory;
import app.media.WeakTimerTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Generic base for player presenters: subclasses supply the abstract hooks (play state, markers,
 * tracking object, recording), while this class keeps the seek and progress rules. It implements
 * RecordingControls by forwarding each call to the attached view, and WeakTimerTask.Listener so
 * the update timer can tick it through the handler.
 */
public abstract class BasePlayerPresenter<View extends PlayerView> extends BasePresenter<View> implements RecordingControls, WeakTimerTask.Listener {

    private static final String TAG = "m";
    /**
     * Holds the presenter only weakly. The progress timer posts its checks here so they run off
     * the timer thread, WeakTimerTask receives it, and removeCallbacks clears it on stop and
     * destroy.
     */
    private final HandlerScheduler.WeakCallbackHandler handler = new PlayerMessageHandler(this);
    private final BaseViewControllerState controls;
    private final ProgramAvailabilityChecker recordingHelper;
    private final Clock clock;
    private final TimerFactory timerFactory;
    private final PlayerControlsViewStateFactory controlsProvider;
    private final PlayerControlStreamInfoFactory streamInfoProvider;
    private final EpgRepository epgRepository;
    private final AdBreakMapper playbackTracker;
    private final OsdProgressRepository progressRepository;
    private final ProgramInfoSubject programRepository;
    protected AdBreakTracker playerController;
    protected PlayableStream currentStream;
    @Nullable
    protected Channel2 channel;
    protected SeekSettings seekSettings;
    protected ZTracker recordingScheduler;
    protected FastForwardChecker seekValidator;
    protected StringProvider channelFilter;
    protected Gt12AdMarkerEligibility castChecker;
    protected AdMarkersEnabledResolver streamTypeChecker;
    protected DeviceIdentifier deviceIdentifier;
    private ChannelLogoUriFactory channelHelper;
    private PlayerSettings playerSettings;
    private PlayerController player;
    private io.reactivex.disposables.Disposable subscription;
    /**
     * A cancelled java.util.Timer cannot take new tasks, so scheduleHideControls replaces this
     * instance on every call instead of reusing it.
     */
    private Timer hideTimer = new Timer();
    private ProgramBaseInfo programInfo;
    /**
     * Read only by isControlsVisible, whose result goes into the controls view state.
     */
    private boolean controlsLocked;
    /**
     * Non-daemon timer for update ticks; startUpdateTimer cancels it and builds a new one for the
     * same reason as hideTimer.
     */
    private Timer updateTimer = new Timer(false);
    /**
     * Stays null until startProgressTimer runs from attachView; stopProgressTimer dereferences it,
     * so onStop needs a prior attach.
     */
    private Timer progressTimer;

    public BasePlayerPresenter(
            BaseViewControllerState controls,
            ProgramAvailabilityChecker recordingHelper,
            Clock clock,
            TimerFactory timerFactory,
            PlayerControlsViewStateFactory controlsProvider,
            PlayerControlStreamInfoFactory streamInfoProvider,
            EpgRepository epgRepository,
            ChannelLogoUriFactory channelHelper,
            SeekSettings seekSettings,
            AdBreakMapper playbackTracker,
            AdBreakTracker playerController,
            StringProvider channelFilter,
            ZTracker recordingScheduler,
            FastForwardChecker seekValidator,
            Gt12AdMarkerEligibility castChecker,
            AdMarkersEnabledResolver streamTypeChecker,
            OsdProgressRepository progressRepository,
            ProgramInfoSubject programRepository,
            DeviceIdentifier deviceIdentifier) {
        super();

        this.controls = controls;
        this.recordingHelper = recordingHelper;
        this.clock = clock;
        this.timerFactory = timerFactory;
        this.controlsProvider = controlsProvider;
        this.streamInfoProvider = streamInfoProvider;
        this.epgRepository = epgRepository;
        this.channelHelper = channelHelper;
        this.seekSettings = seekSettings;
        this.playbackTracker = playbackTracker;
        this.recordingScheduler = recordingScheduler;
        this.seekValidator = seekValidator;
        this.channelFilter = channelFilter;
        this.castChecker = castChecker;
        this.streamTypeChecker = streamTypeChecker;
        this.progressRepository = progressRepository;
        this.playerController = playerController;
        this.programRepository = programRepository;
        this.deviceIdentifier = deviceIdentifier;

        // Lets the ad tracker ask whether ad logic applies and where playback is. Eligibility is
        // only "a player exists and is playing", and the position uses getCurrentPosition, so ads
        // see the same stream-dependent position as the seek bar.
        AdBreakTracker.AdPositionProvider currentPositionProvider = new AdBreakTracker.AdPositionProvider() {
            @Override
            public boolean isEligible(PlayableStream playableStream) {
                // Assigned directly rather than through setCurrentStream, so no marker reset,
                // resubscription or tracker hand-off happens here.
                currentStream = playableStream;
                PlayerController pc = getPlayer();
                return pc != null && pc.isPlaying();
            }

            @Override
            public long positionMillis() {
                return getCurrentPosition();
            }
        };

        // Maps ad tracker events onto presenter actions: pause ads go to the recording state,
        // playhead moves to the player, ad streams to loadStream, and errors to the view.
        AdBreakTracker.AdPlaybackListener adListener = new AdBreakTracker.AdPlaybackListener() {
            @Override
            public void showPauseAd(PauseAd pauseAd) {
                saveRecordingState(pauseAd);
            }

            @Override
            public void updatePlayable(@NonNull PlayableStream playableStream) {
                // Also a direct assignment; controls and recording state are refreshed only while
                // the player is playing, so a paused player keeps its old controls until the next
                // refresh.
                currentStream = playableStream;
                PlayerController pc = getPlayer();
                if (pc != null && pc.isPlaying()) {
                    updatePlayerControlsState();
                    refreshRecordingState();
                }
            }

            @Override
            public void updatePlayhead(long position) {
                PlayerController pc = getPlayer();
                if (pc != null) {
                    pc.seekTo(position);
                }
            }

            @Override
            public void playAd(String baseUrl, long timeshift) {
                // Loads the ad stream with the current program info, then notifies subclasses so
                // progress can be redrawn; with no player the request is dropped.
                if (getPlayerOf(BasePlayerPresenter.this) != null) {
                    ProgramBaseInfo programInfo = getProgramInfoOf(BasePlayerPresenter.this);
                    getPlayerOf(BasePlayerPresenter.this).loadStream(baseUrl, timeshift, programInfo);
                    notifyProgressChanged();
                }
            }

            @Override
            public void onAdError(@NonNull AdError errorMessage) {
                getView().onAdError(errorMessage);
            }
        };

        // Registered in the constructor so the tracker has both callbacks before attachView calls
        // startPolling.
        playerController.setPositionProvider(currentPositionProvider);
        playerController.setListener(adListener);
    }

    /**
     * Static accessors used by the anonymous timer tasks and by PlayerMessageHandler, which
     * reaches the presenter only through a weak reference.
     */
    static HandlerScheduler.WeakCallbackHandler getHandlerFrom(BasePlayerPresenter presenter) {
        return presenter.handler;
    }

    static PlayerController getPlayerOf(BasePlayerPresenter presenter) {
        return presenter.player;
    }

    static ProgramBaseInfo getProgramInfoOf(BasePlayerPresenter presenter) {
        return presenter.programInfo;
    }

    /**
     * Builds the seek-bar range for a session stream. A target past now plus the timeshift is
     * pulled back to now minus program start, the primary value subtracts the timeshift when the
     * player has a position, and the secondary value is the wall-clock time since program start.
     * Example: start 1,000,000, now 1,600,000, timeshift 100,000, position 500,000: 1,500,000 is
     * not past 1,700,000, so primary is 400,000 and secondary 600,000.
     */
    private Progress createTimeshiftRange(long currentPlayerPosition, long timeshift) {
        long preRoll = getCurrentStream().getStreamInfo().getPaddingInfo().getPre().getMillis();
        long postRoll = getCurrentStream().getStreamInfo().getPaddingInfo().getPost().getMillis();
        long initialTimeshiftPosition = clock.now();
        long start = programInfo.getStartInMillis();
        long position = start + currentPlayerPosition > initialTimeshiftPosition + timeshift
                ? initialTimeshiftPosition - start : currentPlayerPosition;
        long primaryPosition = position - (player.getPosition() >= 0 ? timeshift : 0);
        long primaryProgress = clock.now() - programInfo.getStartInMillis();

        return new Progress(programInfo.getStartInMillis(), getDurationMillis(),
                primaryPosition, primaryProgress, preRoll, postRoll, getPlayerSettings().getTimeshiftStart());
    }

    /**
     * Relative seek for session streams. With timeshift enabled a target past now minus the
     * timeshift start is clamped and the player seeks there; without it a future target is an
     * error, and any other target restarts playback through the view with the offset. Example:
     * timeshift start 1,000,000 and now 1,600,000 give a limit of 600,000, so 550,000 + 100,000 is
     * clamped to 600,000.
     */
    private void seekByOffset(long offset) {
        PlayerView view = getView();
        if (view == null) {
            return;
        }
        long timeshift = getPlayerSettings().getTimeshiftStart();
        long position = player.getPosition() + offset;
        long latestPosition = clock.now() - timeshift;
        boolean positionIsInFuture = position > latestPosition;
        PlayerSettings playerSettings = getPlayerSettings();

        if (playerSettings.isTimeshiftEnabled()) {
            if (positionIsInFuture) {
                position = latestPosition;
            }
            player.seekTo(position);
        } else if (positionIsInFuture) {
            view.onAdError(AdError.INVALID_SEEK_VALUE);
        } else {
            startPlaybackAt(offset);
        }
    }

    /**
     * The flag maps straight onto dragging, which isDismissBlocked reads, so passing false lets
     * seekByIndex and dismiss proceed.
     */
    private void setControlsEnabled(boolean enabled) {
        controls.setDragging(enabled);
    }

    /**
     * The recording state is refreshed in every case; recording starts only for true. The Boolean
     * is unboxed, so callers must pass a non-null value.
     */
    private void updateRecordingState(Boolean isRecording, PauseAd pauseAd, String cid, Long programId, Long start) {
        refreshRecordingState();
        if (isRecording) {
            startRecording(pauseAd, cid, programId, start);
        }
    }

    /**
     * -1 stands for "no player", which getStartPosition treats like any negative position.
     */
    private long getPlayerPosition() {
        if (player != null) {
            return player.getPosition();
        }
        return -1L;
    }

    /**
     * Decides where program info is looked up: non-session streams use 0, and a session uses the
     * player position, or the stream's timeshift offset when there is no player or no position
     * yet.
     */
    private long getStartPosition(PlayableStream stream) {
        if (!(stream instanceof StreamSession)) {
            return 0L;
        }

        long playerPosition = getPlayerPosition();

        if (playerPosition < 0) {
            return stream.getTimeshiftOffset();
        }

        return playerPosition;
    }

    /**
     * Any previous progress timer is cancelled first, so repeated attaches keep a single one. The
     * task runs immediately and then every 1000 ms.
     */
    private void startProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        progressTimer = timerFactory.createTimer(true);

        progressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ProgramBaseInfo programInfo = getProgramInfoOf(BasePlayerPresenter.this);
                if (programInfo == null) {
                    return;
                }
                PlayableStream stream = getCurrentStream();
                boolean isTimeshift = stream instanceof StreamSession && getPlayerSettings().isTimeshiftEnabled();
                boolean isLive = stream instanceof LivePlaybackParams;

                // Only session streams with timeshift enabled and live streams are checked; other
                // streams never trigger program reloads here.
                if (stream == null || !(isTimeshift || isLive)) {
                    return;
                }

                // The check runs on the handler, not the timer thread. A position at or past the
                // program duration means the program has ended, so the channel's current program
                // is fetched; a negative position reloads the program at the same start. Example:
                // duration 3,600,000 and position 3,600,500 load the channel program.
                getHandlerFrom(BasePlayerPresenter.this).post(() -> {
                    if (PowerGuide.INVALID_PROGRAM_INFO.equals(programInfo)) {
                        return;
                    }
                    long currentPosition = getCurrentPosition();

                    if (currentPosition >= programInfo.getDurationInMillis()) {
                        loadChannelProgram();
                    } else if (currentPosition < 0) {
                        loadProgramDetails();
                    }
                });
            }
        }, 0L, 1000L);
    }

    /**
     * Stepped seeking for sessions works only with timeshift enabled; otherwise the request does
     * nothing.
     */
    private void seekByStep(int index) {
        PlayerSettings playerSettings = getPlayerSettings();
        if (playerSettings.isTimeshiftEnabled()) {
            long position = getSeekPosition(index);
            getPlayer().seekTo(position);
        }
    }

    private void stopProgressTimer() {
        progressTimer.cancel();
    }

    /**
     * The index scales the padded duration in thousandths, truncated by integer division. Example:
     * pre 60,000 + duration 3,600,000 + post 120,000 = 3,780,000; index 250 gives 945,000. With no
     * stream the padding counts as 0.
     */
    private long getSkipOffset(int index) {
        PlayableStream stream = getCurrentStream();
        StreamInfo streamInfo = stream != null ? stream.getStreamInfo() : null;

        long streamStartPadding = streamInfo != null ? streamInfo.getPaddingInfo().getPre().getMillis() : 0;
        long streamEndPadding = streamInfo != null ? streamInfo.getPaddingInfo().getPost().getMillis() : 0;

        long duration = streamStartPadding + getDurationMillis() + streamEndPadding;

        return index * duration / 1000;
    }

    /**
     * Computed in double, so a zero duration yields Infinity or NaN rather than an exception.
     */
    private float getPercent(long duration, long position) {
        return (float) (position * 100.0 / duration);
    }

    /**
     * Sessions use their timeshift settings and all other streams their stream info; the stream
     * must be non-null, which seekRelative checks first.
     */
    private boolean canSeekForward(PlayableStream stream) {
        if (stream instanceof StreamSession) {
            return ((StreamSession) stream).getTimeshiftSettings().isForwardSeekingAllowed();
        }
        return stream.getStreamInfo().isForwardSeekingAllowed();
    }

    /**
     * Turns an index into a player position for timeshift sessions: program start plus the skip
     * offset gives a wall-clock target, and subtracting the timeshift start gives the position.
     * Targets before the timeshift start become 0, and future targets become now minus the
     * timeshift start. Example: start 1,000,000, offset 300,000, timeshift start 1,200,000 give
     * 100,000; if now is 1,250,000 the target is in the future and the result is 50,000.
     */
    private long getSeekPosition(int index) {
        long timeshift = getPlayerSettings().getTimeshiftStart();
        long now = clock.now();

        long targetTime = getSkipOffset(index) + getProgramInfo().getStartInMillis();
        long position = targetTime - timeshift;

        if (targetTime < timeshift) {
            position = 0;
        } else if (targetTime > now) {
            position = now - timeshift;
        }

        return position;
    }

    /**
     * True when the downloaded percentage is greater than the target's percentage, meaning the
     * target lies inside the downloaded part; seekRelative refuses the seek when this is false.
     * Example: duration 1,000,000 and target 500,000 give 50%, so a 60% download allows it.
     */
    private boolean isSeekBeyondEnd(OfflineLocalRecordingPlaybackParams param, long offset) {
        float percentAtSeek = getPercent(player.getDuration(), player.getPosition() + offset);
        return param.getDownloadPercent() > percentAtSeek;
    }

    /**
     * Error consumers for the EPG subscriptions: each logs the message, so a failed lookup keeps
     * the current program info.
     */
    private static void onTimeshiftError(Throwable e) throws Exception {
        Logger.error(TAG, e.getMessage());
    }

    private static void onProgramEndError(Throwable e) throws Exception {
        Logger.error(TAG, e.getMessage());
    }

    /**
     * A null token matches every pending callback and message, so posted progress checks and
     * queued messages are dropped together.
     */
    private void removeCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    private static void logError(Throwable throwable) throws Exception {
        Logger.error(TAG, throwable.getMessage());
    }

    /**
     * Range for catch-up streams. Negative offsets become 0, and "now" is one minute earlier. When
     * the start is known, a target past that point is pulled back to now + preRoll - start. The
     * result is capped at duration plus both paddings. Example: start 1,000,000, adjusted now
     * 1,500,000, preRoll 60,000, offset 600,000: 1,540,000 is past 1,500,000, so the position
     * becomes 560,000.
     */
    private Progress createCatchupRange(long timeshiftOffset) {
        long timeshiftTo = timeshiftOffset >= 0 ? timeshiftOffset : 0;
        // one minute behind the current time
        long now = clock.now() - 60000L;
        StreamInfo streamInfo = getCurrentStream().getStreamInfo();
        long preRoll = streamInfo.getPaddingInfo().getPre().getMillis();
        long postRoll = streamInfo.getPaddingInfo().getPost().getMillis();

        if (programInfo.getStartInMillis() != -1L) {
            boolean positionIsInFuture = programInfo.getStartInMillis() + (timeshiftTo - preRoll) > now;
            if (positionIsInFuture) {
                timeshiftTo = now + preRoll - programInfo.getStartInMillis();
            }
        }

        long bufferEndTime = programInfo.getDurationInMillis() + preRoll + postRoll;
        long currentPlayerPosition = timeshiftTo;

        if (currentPlayerPosition > bufferEndTime) {
            currentPlayerPosition = bufferEndTime;
        }

        int secondaryProgress = 0;

        // The secondary value, the playable edge, is set only for local playback with a player;
        // otherwise it stays 0.
        if (controls.isLocal() && player != null) {
            secondaryProgress = (int) (now + preRoll - programInfo.getStartInMillis());
        }

        return new Progress(programInfo.getStartInMillis(), getDurationMillis(),
                currentPlayerPosition, secondaryProgress, preRoll, postRoll, 0);
    }

    /**
     * Live range: a target past now is pulled back to now minus program start, and the same value
     * serves as primary and secondary. Example: start 1,000,000, now 1,300,000, offset 400,000
     * gives 300,000.
     */
    private Progress createLiveRange(long timeshiftOffset) {
        long timeshiftTo = timeshiftOffset;
        long now = clock.now();
        boolean positionIsInFuture = programInfo.getStartInMillis() + timeshiftOffset > now;

        if (positionIsInFuture) {
            timeshiftTo = now - programInfo.getStartInMillis();
        }

        return new Progress(programInfo.getStartInMillis(), getDurationMillis(),
                timeshiftTo, timeshiftTo, getCurrentStream().getStreamInfo().getPaddingInfo().getPre().getMillis(),
                getCurrentStream().getStreamInfo().getPaddingInfo().getPost().getMillis(), 0);
    }

    /**
     * VOD-style range measured from 0 against the player's duration rather than the program's; the
     * position is capped at the duration plus both paddings.
     */
    private Progress createVodRange(long timeshiftOffset) {
        getCurrentStream();
        StreamInfo streamInfo = getCurrentStream().getStreamInfo();
        long duration = getPlayer().getDuration();
        long preRoll = streamInfo.getPaddingInfo().getPre().getMillis();
        long postRoll = streamInfo.getPaddingInfo().getPost().getMillis();
        long bufferedDuration = duration + preRoll + postRoll;

        long timeshiftPosition = timeshiftOffset > bufferedDuration ? bufferedDuration : timeshiftOffset;
        int secondaryProgress = 0;

        // For local playback the secondary value is the larger of the position and the buffered
        // position, each truncated to int.
        if (controls.isLocal() && player != null) {
            secondaryProgress = Math.max((int) timeshiftPosition, (int) player.getBufferedPosition());
        }

        return new Progress(0, duration, timeshiftPosition,
                secondaryProgress, preRoll, postRoll, 0);
    }

    /**
     * One short seek step forward, subject to all the checks in seekRelative.
     */
    public boolean fastForward() {
        return seekRelative(seekSettings.getShortTimeoutMillis());
    }

    public abstract void updateSeekBar();

    /**
     * Final entry point so callers and PlayerMessageHandler always reach the subclass hook through
     * the same method.
     */
    public final void setPlayingState(boolean playing) {
        setPlayerRunning(playing);
    }

    protected abstract void setPlayerRunning(boolean playing);

    public abstract void setProgressMarkers(@Nullable NormalizedAdCues markers);

    public abstract void setSegmentMarkers(List<AdCueRange> segmentMarkers);

    /**
     * Dismissal is blocked while the dragging flag is set.
     */
    @Override
    public boolean isDismissBlocked() {
        return controls.isDragging();
    }

    /**
     * The checks run in order. A stream that forbids forward seeking only reschedules the control
     * hide and reports true, which counts as handled. Live streams and offline recordings whose
     * target lies outside the downloaded part are rejected with FASTFORWARD_ON_LIVE. Only then is
     * the seek applied.
     */
    @VisibleForTesting
    public boolean seekRelative(long milliseconds) {
        PlayableStream stream = getCurrentStream();
        if (stream == null) {
            return false;
        }
        if (!canSeekForward(stream)) {
            scheduleHideControls();
            return true;
        }
        if (getView() == null || player == null) {
            return false;
        }
        if (stream instanceof LivePlaybackParams) {
            getView().onAdError(AdError.FASTFORWARD_ON_LIVE);
            return false;
        }
        if (stream instanceof OfflineLocalRecordingPlaybackParams) {
            if (!isSeekBeyondEnd((OfflineLocalRecordingPlaybackParams) stream, milliseconds)) {
                getView().onAdError(AdError.FASTFORWARD_ON_LIVE);
                return false;
            }
        }
        // Session streams seek by offset; casting and other non-live streams go through
        // seekToPosition, and anything else returns false.
        if (stream instanceof StreamSession) {
            seekByOffset(milliseconds);
        } else if (player.isCasting() || !(stream instanceof LivePlaybackParams)) {
            // seekToPosition returns the primary progress of the derived range, which is what is
            // seeked to, not the raw sum; streams eligible for markers move through the ad tracker
            // instead of the player.
            long position = player.getPosition() + milliseconds;
            long casting = seekToPosition(position);
            if (castChecker.isEligibleForMarkers(stream)) {
                playerController.updatePlayhead(casting, false, false);
            } else {
                player.seekTo(casting);
            }
        } else {
            return false;
        }
        // Reached only after a seek path ran, so subclasses hear of applied seeks and not of
        // rejected ones.
        onSeekApplied();
        return true;
    }

    @Override
    public void onTick() {
    }

    /**
     * Live streams with ads only tell the view that playback paused, without pausing the player. A
     * recorded live program on a cast-enabled stream switches to a replay started at the pause
     * point. Other live streams return false, and every non-live stream pauses the player.
     */
    public boolean pauseIfPlaying() {
        PlayerView view = getView();

        if (view != null && player != null) {

            PlayableStream stream = getCurrentStream();
            if (stream instanceof LivePlaybackParams) {
                if (stream.isAdsEnabled()) {
                    view.onPlayerPaused();
                    return true;
                } else if (isRecordedProgram() && ((LivePlaybackParams) stream).isCastEnabled()) {
                    seekToProgram(false, ReplayAdType.PAUSE);
                    return true;
                }
            } else {
                player.pause();
                return true;
            }

        }
        return false;
    }

    /**
     * Returns false when already playing. A timeshift playable without timeshift enabled cannot
     * simply resume: the channel must match the stream's watch id, and the view is then asked to
     * start timeshift with the registration time from the settings.
     */
    public boolean resumePlayback() {
        PlayerView view = getView();
        if (view == null || player == null || player.isPlaying()) {
            return false;
        }
        PlayableStream stream = getCurrentStream();
        if (stream instanceof TimeshiftPlayable && !getPlayerSettings().isTimeshiftEnabled()) {
            Channel2 channel = getChannel();
            if (channel == null || !channel.getCid().equals(stream.getWatchId())) {
                return false;
            }
            view.onTimeshiftStart(channel.getCid(), getTrackingObject(), 25_000L, getPlayerSettings().getTimeshiftSettings().getRegisteredAtInSec(), true);
        } else {
            player.play();
        }
        return true;
    }

    /**
     * When pausing, the pause event is tracked and the recording status set before pauseIfPlaying
     * runs, so both happen even if the pause is then refused.
     */
    public boolean togglePlayPause() {
        if (getView() == null || player == null) {
            return false;
        }
        if (!player.isPlaying()) {
            updateRecordingStatus(Boolean.FALSE);
            return resumePlayback();
        }
        recordCurrentProgram();
        updateRecordingStatus(Boolean.TRUE);
        return pauseIfPlaying();
    }

    /**
     * Sessions seek back with a floor of 0 and skip onSeekApplied. Other non-live streams refuse a
     * step longer than the current position. Live streams switch to a replay only for recorded
     * programs and otherwise report REWIND_NOT_ALLOWED. A zero or negative step returns false.
     */
    public boolean rewindBy(long milliseconds) {
        // A position of -1 means the player has no position. The player is checked for null
        // before its position is read.
        if (milliseconds > 0 && player != null && player.getPosition() != -1 && getView() != null) {
            PlayableStream stream = getCurrentStream();
            if (stream instanceof StreamSession) {
                seekBackward(milliseconds);
                return true;
            }
            if (!(stream instanceof LivePlaybackParams)) {
                if (milliseconds > player.getPosition()) {
                    getView().onAdError(AdError.INVALID_SEEK_VALUE);
                    return false;
                }
                seekBackwardBy(milliseconds);
                onSeekApplied();
                return true;
            }
            if (!isRecordedProgram()) {
                getView().onAdError(AdError.REWIND_NOT_ALLOWED);
            } else {
                seekToProgram(true, ReplayAdType.REWIND);
                onSeekApplied();
                return true;
            }
        }
        return false;
    }

    /**
     * Dragging is cleared before seeking so the isDismissBlocked check in seekByIndex does not
     * stop it, and the update timer is restarted afterwards.
     */
    public void skipWithControls(int index) {
        setControlsEnabled(false);
        seekByIndex(index);
        startUpdateTimer();
    }

    /**
     * Example: position 20,000 and step 30,000 give -10,000, which is clamped to 0.
     */
    protected void seekBackward(long milliseconds) {
        long offset;
        offset = player.getPosition() - milliseconds;

        if (offset < 0) {
            offset = 0;
        }

        player.seekTo(offset);
    }

    /**
     * Only recomputes and shows progress for the index; seekToPosition never moves the player.
     */
    public void seekToOffset(int index) {
        seekToPosition(getSkipOffset(index));
    }

    @Nullable
    protected Channel2 getChannel() {
        return channel;
    }

    public boolean rewind() {
        return rewindBy(seekSettings.getShortTimeoutMillis());
    }

    public void enableControls() {
        setControlsEnabled(true);
    }

    void cancelHideTimer() {
        hideTimer.cancel();
    }

    /**
     * Runs only when the current info is a ProgramInfo. Disposing the old subscription first means
     * only the latest lookup can call setProgramInfo.
     */
    protected void loadProgramDetails() {
        boolean hasNoActiveProgramWatcher = !(programInfo instanceof ProgramInfo);
        if (hasNoActiveProgramWatcher) {
            return;
        }

        if (subscription != null) {
            subscription.dispose();
        }

        subscription = epgRepository.getProgramAt(programInfo.getCid(), programInfo.getStartInMillis())
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::setProgramInfo, BasePlayerPresenter::onTimeshiftError);
    }

    /**
     * Fetches the channel's current program once the old one has ended; nothing happens without a
     * channel.
     */
    protected void loadChannelProgram() {
        Channel2 channel = getChannel();

        if (channel == null) {
            return;
        }

        if (subscription != null) {
            subscription.dispose();
        }

        subscription = epgRepository
                .getNowProgramInfo(channel.getCid(), false)
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::setProgramInfo, BasePlayerPresenter::onProgramEndError);
    }

    /**
     * Program duration first, then the player's, then Long.MIN_VALUE + 1, which the "<= 0" checks
     * in seekByIndex and setRelativeMarkers treat as no duration.
     */
    protected long getDurationMillis() {
        long duration = programInfo != null ? programInfo.getDurationInMillis() : -1L;

        if (duration > 0) {
            return duration;
        }

        if (player != null) {
            return player.getDuration();
        }

        return -9223372036854775807L;
    }

    /**
     * The offset is added to a fixed 25,000 ms base and the registration time is passed as -1;
     * nothing happens without a view and a channel.
     */
    protected void startPlaybackAt(long milliseconds) {
        View view = getView();
        Channel2 channel = getChannel();

        if (view != null && channel != null) {
            long timeshiftStart = 25_000L;
            view.onTimeshiftStart(channel.getCid(), getTrackingObject(), timeshiftStart + milliseconds, -1, true);
        }
    }

    /**
     * Same sentinel as getDurationMillis but with no program fallback, so setSegments depends on
     * the player alone.
     */
    protected long getPlayerDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return -9223372036854775807L;
    }

    protected EpgRepository getEpgRepository() {
        return epgRepository;
    }

    /**
     * Callers reach this only after isRecordedProgram, which requires the exact ProgramInfo class,
     * so the cast in the replay call holds on those paths. A negative offset, from a program that
     * began too recently, is reported as INVALID_SEEK_VALUE.
     */
    protected void seekToProgram(boolean timeshift, ReplayAdType windowDirection) {
        View view = getView();
        if (view == null) {
            return;
        }
        Channel2 channel = getChannel();

        if (programInfo == null || programInfo.getStartInMillis() == -1L || channel == null) {
            return;
        }

        long offset = getSeekOffset(timeshift);

        if (offset >= 0) {
            view.onReplayStart((ProgramInfo) programInfo, getTrackingObject(), offset, timeshift, windowDirection);
        } else {
            view.onAdError(AdError.INVALID_SEEK_VALUE);
        }
    }

    protected abstract void onSeekApplied();

    protected abstract Tracking.TrackingObject getTrackingObject();

    protected abstract int getPlaybackMode();

    @DrawableRes
    protected abstract int getRecordingIconRes();

    /**
     * The exact class comparison excludes ProgramInfo subclasses, and a channel is required before
     * the helper is asked whether the program can be replayed.
     */
    protected boolean isRecordedProgram() {
        if (programInfo != null && programInfo.getClass() == ProgramInfo.class) {
            Channel2 channel = getChannel();
            return channel != null
                    && recordingHelper.isReplayable(channel, (ProgramInfo) programInfo);
        }
        return false;
    }

    public abstract boolean isRecordingAvailable();

    public abstract void startRecording(PauseAd pauseAd, String cid, Long programId, Long startInMillis);

    public abstract void notifyProgressChanged();

    /**
     * Acts only for streams eligible for markers when a subclass reports recording available.
     * Missing program info leaves cid, id and start null, and streams with no pause ad that has a
     * non-blank URL are ignored.
     */
    public void updateRecordingStatus(Boolean isRecording) {
        PlayableStream stream = getCurrentStream();
        if (stream != null && castChecker.isEligibleForMarkers(stream) && isRecordingAvailable()) {
            ProgramBaseInfo programInfo = getProgramInfo();
            Long start = null;
            String cid = null;
            Long programId = null;
            if (programInfo != null) {
                cid = programInfo.getCid();
                programId = programInfo.getProgramId();
                start = programInfo.getStartInMillis();
            }
            PauseAd pauseAd = findRecordable(stream);
            if (pauseAd != null) {
                updateRecordingState(isRecording, pauseAd, cid, programId, start);
            }
        }
    }

    public abstract void refreshRecordingState();

    /**
     * Does not refresh the view; the channel is picked up by the next refreshStreamInfo or program
     * lookup.
     */
    public void setChannel(Channel2 channel) {
        this.channel = channel;
    }

    protected HandlerScheduler.WeakCallbackHandler getHandler() {
        return handler;
    }

    public PlayerController getPlayer() {
        return player;
    }

    public void setControlsLocked(boolean locked) {
        controlsLocked = locked;
    }

    /**
     * The stream kinds are tested in order (replay, live, recording), and the first match decides;
     * a pause ad counts only when channelFilter finds its URL non-blank. Any other stream returns
     * null.
     */
    public PauseAd findRecordable(PlayableStream stream) {
        if (stream instanceof ReplaySource) {
            PauseAd pauseAd = ((ReplaySource) stream).getGt12State().getPauseAd();
            if (!channelFilter.isBlank(pauseAd.getPauseAdUrl())) {
                return pauseAd;
            }
        } else if (stream instanceof LivePlaybackParams) {
            PauseAd pauseAd = ((LivePlaybackParams) stream).getPauseAd();
            if (!channelFilter.isBlank(pauseAd.getPauseAdUrl())) {
                return pauseAd;
            }
        } else if (stream instanceof RecordingSource) {
            PauseAd pauseAd = ((RecordingSource) stream).getGt12State().getPauseAd();
            if (!channelFilter.isBlank(pauseAd.getPauseAdUrl())) {
                return pauseAd;
            }

        }

        return null;
    }

    protected void resetView() {
        View view = getView();
        if (view != null) {
            view.hideProgramInfo();
        }
    }

    /**
     * Disposing the subscription keeps a late EPG result from reaching a destroyed presenter, and
     * clearing the handler drops queued ticks and checks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.dispose();
        }
        cancelUpdateTimer();
        cancelHideTimer();
        removeCallbacks();
    }

    protected PlayerControlsViewStateFactory getControlsProvider() {
        return controlsProvider;
    }

    @Nullable
    protected PlayableStream getCurrentStream() {
        return currentStream;
    }

    /**
     * Uses reference equality, so passing the same instance again does nothing. The field is set
     * before resetPlayback because that call reads it to resubscribe and rebuild controls; the
     * tracker gets the stream last.
     */
    public void setCurrentStream(PlayableStream currentStream) {
        if (this.currentStream == currentStream) {
            return;
        }
        this.currentStream = currentStream;
        setSeekMarkers(Collections.emptyList());
        resetPlayback(false);
        playerController.setPlayable(currentStream);
    }

    /**
     * Ends the per-attach work that attachView starts; attaching again restarts the progress timer
     * and polling.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopProgressTimer();
        playerController.stopTimer();
        playerController.release();
        removeCallbacks();
    }

    /**
     * The target is the primary progress that seekToPosition derives from position minus step;
     * streams eligible for markers pass it to the ad tracker flagged as backward.
     */
    @VisibleForTesting
    void seekBackwardBy(long milliseconds) {
        long position = seekToPosition(player.getPosition() - milliseconds);

        if (castChecker.isEligibleForMarkers(currentStream)) {
            playerController.updatePlayhead(position, true, false);
        } else {
            player.seekTo(position);
        }
    }

    public void setPlayer(PlayerController player) {
        this.player = player;
    }

    /**
     * Null or invalid info is replaced by an empty ProgramInfo carrying the channel's cid, so the
     * field is not left null once set. Equal info returns early, so repeated lookups do not
     * republish, redraw or refresh stream info.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public void setProgramInfo(@Nullable ProgramBaseInfo programInfo) {
        if (programInfo == null || PowerGuide.INVALID_PROGRAM_INFO.equals(programInfo)) {
            String cid = (channel != null) ? channel.getCid() : "";
            programInfo = ProgramInfo.emptyProgramInfoWithCid(cid);
        }

        if (programInfo.equals(this.programInfo)) {
            return;
        }

        this.programInfo = programInfo;
        programRepository.publishProgramInfo(programInfo);

        PlayerView playerView = getView();
        if (playerView != null) {
            playerView.showProgramInfo(programInfo);
        }

        refreshStreamInfo();
    }

    /**
     * Controls are shown at once and hidden 3000 ms later on the timer thread; each call restarts
     * the delay by replacing the timer.
     */
    protected void scheduleHideControls() {
        hideTimer.cancel();
        hideTimer = new Timer();
        TimerTask hideTask = new TimerTask() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().hideControls();
                }
            }
        };
        hideTimer.schedule(hideTask, 3000L);
        if (getView() != null) {
            getView().showControls();
        }
    }

    /**
     * True when the controls are flagged hidden, locked or showing only the title; the result goes
     * into the controls view state.
     */
    protected boolean isControlsVisible() {
        return controls.isControlsHidden() || controlsLocked || controls.isShowingOnlyTitle();
    }

    public void setPlayerSettings(PlayerSettings settings) {
        playerSettings = settings;
    }

    /**
     * Segments are set only when the stream is eligible for markers and ad markers are enabled for
     * it; otherwise the existing segment markers stay.
     */
    @VisibleForTesting
    public void updateSegments(PlayableStream stream) {
        if (stream == null) {
            return;
        }
        if (castChecker.isEligibleForMarkers(stream) && streamTypeChecker.isAdMarkersEnabled(stream)) {
            setSegments(playbackTracker.getAdBreakRanges(stream));
        }
    }

    public ProgramBaseInfo getProgramInfo() {
        return programInfo;
    }

    public ProgramAvailabilityChecker getRecordingHelper() {
        return recordingHelper;
    }

    protected void refreshStreamInfo() {
        updateStreamInfoView(getChannel(), getProgramInfo());
    }

    @Override
    public boolean isShowing() {
        return controls.isShowing();
    }

    public void setSeekMarkers(List<Float> segmentStartPositions) {
        setRelativeMarkers(segmentStartPositions);
    }

    /**
     * Computes the seek-bar range for a position, publishes its primary percent and shows it, but
     * never moves the player. It returns the primary progress in ms, or -1 with the view left
     * unchanged when a prerequisite is missing, the position is negative, or a non-timeshift
     * stream has no program start above 0. Range kinds are chosen in order: live, session, other
     * timeshift streams (VOD range), then catch-up.
     */
    protected long seekToPosition(long position) {
        if (getView() == null || player == null || position < 0 || programInfo == null || getCurrentStream() == null) {
            updateProgress(null);
            return -1;
        }

        Progress progress;

        PlayableStream stream = getCurrentStream();

        if (stream != null && (stream.isTimeshift() || programInfo.getStartInMillis() > 0)) {
            if (stream instanceof LivePlaybackParams) {
                progress = createLiveRange(position);
            } else if (stream instanceof StreamSession) {
                progress = createTimeshiftRange(position, stream.getTimeshiftOffset());
            } else if (stream.isTimeshift()) {
                progress = createVodRange(position);
            } else {
                progress = createCatchupRange(position);
            }
        } else {
            updateProgress(null);
            return -1;
        }

        progressRepository.setProgress(progress.getPrimaryPercent());

        updateProgress(new ViewProgress(progress.getTimeshiftText(), progress.getSecondaryText(),
                progress.getPrimaryPercent(), progress.getSecondaryPercent(),
                progress.getTimeshiftLeftEdgePercent()));

        return progress.getPrimaryProgressInMillis();
    }

    /**
     * Integer division gives whole seconds before the float, so 95,500 ms counts as 95. Each
     * break's start and end are divided by that, so a break starting at 19 gives 0.2; with no
     * positive duration the markers stay unchanged.
     */
    public void setSegments(List<AdBreakRange> segments) {
        View view = getView();
        if (view == null) {
            return;
        }
        long durationInMillis = getPlayerDuration();
        // whole seconds
        float duration = durationInMillis / 1000L;
        if (duration <= 0f) {
            return;
        }
        List<AdCueRange> ranges = new ArrayList<>();
        for (AdBreakRange adBreak : segments) {
            float start = adBreak.getStart() / duration;
            float end = adBreak.getEnd() / duration;
            ranges.add(new AdCueRange(start, end));
        }
        setSegmentMarkers(ranges);
    }

    /**
     * Sessions measure from program start: timeshift start minus program start, plus the player
     * position only when timeshift is enabled. Example: 1,300,000 - 1,000,000 + 20,000 = 320,000.
     * Live streams with a known start use elapsed wall-clock time; anything else uses the raw
     * player position, or -1.
     */
    public long getCurrentPosition() {
        PlayableStream stream = getCurrentStream();

        if (player != null && stream instanceof StreamSession && programInfo != null) {
            PlayerSettings playerSettings = getPlayerSettings();

            long initialPlayerPosition = playerSettings.isTimeshiftEnabled() ? player.getPosition() : 0;
            long timeshiftOffset = playerSettings.getTimeshiftStart();

            return timeshiftOffset - programInfo.getStartInMillis() + initialPlayerPosition;
        } else if (stream instanceof LivePlaybackParams && programInfo != null && programInfo.getStartInMillis() != -1L) {
            return clock.now() - programInfo.getStartInMillis();
        } else {
            return player != null ? player.getPosition() : -1L;
        }
    }

    /**
     * The recording icon is passed only while showing only the title; 0 means none.
     */
    protected void updateStreamInfoView(@Nullable Channel2 channel, ProgramBaseInfo liveShow) {
        if (getView() == null) {
            return;
        }

        if (liveShow == null) {
            getView().setPlayerControlStreamInfoViewState(streamInfoProvider.createEmptyViewState());
        } else {
            View view = getView();
            view.setPlayerControlStreamInfoViewState(streamInfoProvider.createViewState(channel, liveShow, channelHelper,
                    controls.isAdPlaying(), controls.isLocal(), null, null, false, getPlaybackMode(),
                    controls.isShowingOnlyTitle() ? getRecordingIconRes() : 0));
        }

    }

    /**
     * A null progress leaves the view's last progress on screen.
     */
    protected void updateProgress(@Nullable ViewProgress viewProgress) {
        View view = getView();

        if (view != null && viewProgress != null) {
            view.setProgress(viewProgress);
        }
    }

    /**
     * Works from a bar index. Sessions use stepped timeshift seeking; others take the position
     * seekToPosition derives, stopping while dragging or on -1. Forward moves on streams that
     * forbid them are refused, then seekValidator may veto, considering direction and any active
     * ad break. A live recorded program more than one minute behind the current position becomes a
     * replay; otherwise the ad tracker or player seeks.
     */
    void seekByIndex(int index) {
        if (getDurationMillis() <= 0) {
            return;
        }

        PlayableStream stream = getCurrentStream();

        if (stream == null) {
            return;
        }

        if (stream instanceof StreamSession) {
            seekByStep(index);
            return;
        }

        long position = seekToPosition(getSkipOffset(index));

        if (isDismissBlocked() || position == -1) {
            return;
        }

        PlayerView view = getView();

        if (view == null) {
            return;
        }

        if (!stream.getStreamInfo().isForwardSeekingAllowed() && position > getPlayer().getPosition()) {
            view.onAdError(AdError.FASTFORWARD_NOT_ALLOWED);
        } else {
            boolean isSeekBackward = position < getPlayer().getPosition();
            FastForwardChecker.CheckParams params = new FastForwardChecker.CheckParams(stream, isSeekBackward,
                    false, playerController.hasActiveAdBreak());
            FastForwardChecker.FastForwardResult result = seekValidator.check(params);
            if (result instanceof FastForwardChecker.FastForwardResult.FastForwardError) {
                view.onAdError(((FastForwardChecker.FastForwardResult.FastForwardError) result).getErrorMessage());
            } else if (stream instanceof LivePlaybackParams
                    && position >= 0
                    && isRecordedProgram()
                    && position < getCurrentPosition() - 60_000L
            ) {
                view.onReplayStart((ProgramInfo) programInfo, getTrackingObject(), position, true, ReplayAdType.PROGRESS);
            } else {
                if (castChecker.isEligibleForMarkers(stream)) {
                    playerController.updatePlayhead(position, isSeekBackward, false);
                } else {
                    getPlayer().seekTo(position);
                }
            }
        }
    }

    /**
     * Stops the ad tracker's timer without releasing it, unlike onStop.
     */
    public void stopSeeking() {
        playerController.stopTimer();
    }

    /**
     * Redraws progress for the current position; the player is not moved.
     */
    @Override
    public void dismiss() {
        seekToPosition(getCurrentPosition());
    }

    protected PlayerSettings getPlayerSettings() {
        return playerSettings;
    }

    /**
     * Runs after the view is attached so the progress checks can reach it; startProgressTimer
     * cancels any earlier timer, so attaching again does not stack them.
     */
    @Override
    public void attachView(View view) {
        super.attachView(view);

        startProgressTimer();
        playerController.startPolling();
    }

    public void showControls() {
        controls.setShowingOnlyTitle(true);
    }

    /**
     * The duration is in whole seconds and the padding is the sum of pre and post playback seconds
     * truncated to long. Example: 3,600,000 ms is 3600 s, and padding 180 gives 3780, so a marker
     * at 945 becomes 0.25. An empty or null list is passed on unchanged.
     */
    public void setRelativeMarkers(List<Float> segmentStartPositions) {
        // whole seconds
        float primaryDurationSec = getDurationMillis() / 1000L;
        if (primaryDurationSec <= 0f) {
            return;
        }
        PlayableStream stream = getCurrentStream();
        long padding = 0;
        if (stream != null) {
            padding = (long) stream.getStreamInfo().getPaddingInfo().getPreInPlaybackSeconds()
                    + stream.getStreamInfo().getPaddingInfo().getPostInPlaybackSeconds();
        }
        float audienceDurationSec = primaryDurationSec + padding;
        if (segmentStartPositions != null && !segmentStartPositions.isEmpty()) {
            List<Float> normalizedSegmentStartPositions = new ArrayList<>();
            for (float adTime : segmentStartPositions) {
                float adRelative = adTime / audienceDurationSec;
                normalizedSegmentStartPositions.add(adRelative);
            }
            setProgressMarkers(new NormalizedAdCues(normalizedSegmentStartPositions));
        } else {
            setProgressMarkers(new NormalizedAdCues(segmentStartPositions));
        }
    }

    @Override
    public void setRecordingButtonVisibility(int visibility) {
        RecordingControls recordingControls = getView();
        if (recordingControls != null) {
            recordingControls.setRecordingButtonVisibility(visibility);
        }
    }

    @Override
    public void setRecordingButtonActivated(boolean activated) {
        RecordingControls recordingControls = getView();
        if (recordingControls != null) {
            recordingControls.setRecordingButtonActivated(activated);
        }
    }

    @Override
    public void setRecordingButtonIconFont(@StringRes int icon) {
        RecordingControls recordingControls = getView();
        if (recordingControls != null) {
            recordingControls.setRecordingButtonIconFont(icon);
        }
    }

    @Override
    public void setRecordingButtonText(@StringRes int text) {
    }

    @Override
    public void resetRecordingButton() {
        RecordingControls recordingControls = getView();
        if (recordingControls != null) {
            recordingControls.resetRecordingButton();
        }
    }

    /**
     * Segments are refreshed first, and the view state is stored in the controls before it reaches
     * the view, so both hold the same state.
     */
    public void updatePlayerControlsState() {
        View view = getView();
        if (view == null) {
            return;
        }
        PlayableStream stream = getCurrentStream();
        updateSegments(stream);
        PlayerControlsViewState viewState = controlsProvider.buildViewState(stream, getProgramInfo(), player, getChannel(),
                getPlayerSettings(), isControlsVisible(), controls.isLocal(), controls.isMinimized(),
                controls.isAdPlaying(), playerController.hasActiveAdBreak(), false);
        controls.setPlayerControlsViewState(viewState);
        view.setPlayerControlsViewState(viewState);
    }

    public void refreshControls() {
        updatePlayerControlsState();
    }

    public void cancelUpdateTimer() {
        updateTimer.cancel();
    }

    /**
     * Called for pause ads from the ad tracker and acts only while the player is not playing;
     * program info and the player must be set, because both are dereferenced.
     */
    public void saveRecordingState(PauseAd pauseAd) {
        ProgramBaseInfo programInfo = getProgramInfo();
        String cid = programInfo.getCid();
        Long programId = programInfo.getProgramId();

        if (!getPlayer().isPlaying()) {
            updateRecordingState(Boolean.TRUE, pauseAd, cid, programId, programInfo.getStartInMillis());
        }
    }

    /**
     * Same conditions as updateRecordingStatus, plus a recordable pause ad; then a plain pause
     * event is tracked with the program's id and cid.
     */
    public void recordCurrentProgram() {
        PlayableStream stream = getCurrentStream();
        if (stream != null && castChecker.isEligibleForMarkers(stream) && isRecordingAvailable() && findRecordable(stream) != null) {
            RecordableShow recordableShow = getProgramInfo();
            if (recordableShow != null) {
                recordingScheduler.track(new PauseEvent.PlainPauseEvent(recordableShow.getProgramId(), recordableShow.getCid()));
            }
        }
    }

    /**
     * Replaces any earlier lookup so that only the newest stream's program info reaches
     * setProgramInfo.
     */
    protected void subscribeToStream(PlayableStream stream) {
        if (stream == null) {
            return;
        }

        if (subscription != null) {
            subscription.dispose();
        }

        long startPosition = getStartPosition(stream);
        subscription = stream
                .loadProgramInfo(epgRepository, startPosition)
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::setProgramInfo, BasePlayerPresenter::logError);
    }

    /**
     * Skipped without program info or a player, or while an ad plays. Live and session streams
     * keep ticking even when paused; other streams tick only while playing. Ticks come every 1000
     * ms after a 1000 ms delay through a WeakTimerTask using the handler. With no stream the old
     * timer stays cancelled.
     */
    protected void startUpdateTimer() {
        if (programInfo == null || controls.isAdPlaying() || player == null) {
            return;
        }
        cancelUpdateTimer();

        PlayableStream stream = getCurrentStream();
        boolean isPlaying = player != null && player.isPlaying();
        boolean timerRequiresRunning = (stream instanceof LivePlaybackParams || stream instanceof StreamSession);

        if (isPlaying || timerRequiresRunning) {
            if (stream == null) {
                return;
            }

            WeakTimerTask weakTimerTask = new WeakTimerTask(this, handler);

            updateTimer = new Timer(false);
            updateTimer.scheduleAtFixedRate(weakTimerTask, 1000, 1000);
        }
    }

    /**
     * Live streams first tell the view to switch to live. Controls are unhidden, program info is
     * resubscribed unless the caller already updated the controls, and the controls are rebuilt
     * with the current info before the new info arrives.
     */
    protected void resetPlayback(boolean controlsUpdated) {
        if (currentStream != null && currentStream.isLive() && getView() != null) {
            getView().onSwitchToLive();
        }
        controls.setControlsHidden(false);

        if (!controlsUpdated) {
            subscribeToStream(currentStream);
        }
        updatePlayerControlsState();
        startUpdateTimer();
    }

    /**
     * Elapsed time since program start minus one minute, minus one short step when the flag is
     * true. Example: now 2,000,000, start 1,000,000, step 10,000 give 930,000, or 940,000 for
     * false; a program that began too recently gives a negative offset.
     */
    @Nullable
    protected long getSeekOffset(boolean isForwardSeek) {
        long now = clock.now();
        long startInMillis = programInfo.getStartInMillis();
        long seekOffsetForward = seekSettings.getShortTimeoutMillis();
        return now - startInMillis + (-60000L - (isForwardSeek ? seekOffsetForward : 0));
    }

    /**
     * The weak reference keeps queued messages from holding the presenter. Only messages with what
     * equal to 1 act, and only while a player is set; they switch the playing state off.
     */
    private static class PlayerMessageHandler extends HandlerScheduler.WeakCallbackHandler {
        private final WeakReference<BasePlayerPresenter> presenterRef;

        PlayerMessageHandler(BasePlayerPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            BasePlayerPresenter presenter = presenterRef.get();

            if (presenter == null || getPlayerOf(presenter) == null || msg.what != 1) {
                return;
            }

            presenter.setPlayingState(false);
        }
    }
}
