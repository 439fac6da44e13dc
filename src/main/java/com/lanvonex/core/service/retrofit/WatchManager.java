package com.lanvonex.core.service.retrofit;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.command.CommandInvoker;
import app.pin.Initial;
import app.pin.PinInputHolder;
import app.pin.WatchIntentState;
import app.settings.PlayerSettings;
import app.settings.Settings;
import app.watch.source.LivePlaybackParams;
import app.watch.source.TimeshiftPlayable;
import app.watch.source.TimeshiftSource;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import com.google.common.base.Optional;
import com.lanvonex.core.model.QualityLevel;
import com.lanvonex.core.model.watchintent.LiveWatchIntent;
import com.lanvonex.core.model.watchintent.TimeshiftWatchIntent;
import com.lanvonex.core.model.watchintent.WatchIntent;
import com.lanvonex.core.player.PlayableStream;
import com.lanvonex.core.player.StreamStartupTimeReporter;
import com.lanvonex.core.player.telemetry.PlaybackStreamInfo;
import com.lanvonex.core.player.telemetry.TelemetryReporter;
import com.lanvonex.core.player.tracking.InteractionTracker;
import com.lanvonex.core.tracking.Tracking;
import com.lanvonex.core.tracking.TrackingDispatcher;
import com.lanvonex.core.tracking.model.InteractionTrackingData;
import com.lanvonex.network_util.exceptions.ZapiException;

import common.Logger;

import factory.Channel2;

import io.reactivex.disposables.Disposable;

import playback.PlayableRepository;
import session.StreamSession;

import schedulers.SchedulerProvider;

import org.reactivestreams.Publisher;

import timeshift.RegisterTimeshiftResponse;

import zapi.ZapiExceptionFactory;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * Holds the single current playable for the player and keeps its subject, the playable repository
 * and the listeners in step with it. Listener callbacks are always posted to the main looper, so
 * listeners run on the main thread whatever thread changed the playable.
 */
public class WatchManager {
    private static final String TAG = "v";
    private final SessionRepository zapiClient;
    private final PlayerSettings timeshift;
    private final Handler mainHandler;
    private final Set<PlayableListener> listeners;
    private final Channel2.ChannelDataFactory channelDataFactory;
    private final TrackingDispatcher tracker;
    private final StreamStartupTimeReporter playerReporter;
    private final ZapiErrorHandler errorReporter;
    private final ZapiExceptionFactory zapiExceptionMapper;
    private final TimeshiftSource.TimeshiftSourceFactory intentFactory;
    private final TelemetryReporter telemetry;
    private final CommandInvoker appRestarter;
    private final InteractionTracker playerTracking;
    private final PlayableRepository playableRepository;
    private final PinInputHolder sessionTimer;
    /**
     * Seeded with an absent value so new subscribers get "no playable" at once instead of waiting
     * for the first change.
     */
    private final io.reactivex.subjects.BehaviorSubject<Optional<PlayableStream>> playableSubject =
            io.reactivex.subjects.BehaviorSubject.createDefault(Optional.absent());
    private TimeshiftPlayable.TimeshiftPlayableFactory watchStreamFactory;
    private PlayableStream playable;
    private Map<String, Channel2> streamInfos;
    private int stateCode;
    private WatchIntentState quality = Initial.INSTANCE;
    /**
     * -1 marks that no watch has succeeded yet; each successful watch sets it to the current
     * wall-clock milliseconds.
     */
    private Long lastWatchTime = -1L;

    /**
     * Holds only the error-handling subscription made by the last scheduled retry; stopWatch
     * disposes it and sets it back to null.
     */
    private Disposable disposable = null;

    public WatchManager(SessionRepository recordingsRepository, PlayerSettings playerSettings,
                        Channel2.ChannelDataFactory channelDataFactory, TrackingDispatcher trackingDispatcher,
                        StreamStartupTimeReporter streamStartupTimeReporter, TelemetryReporter telemetryReporter,
                        ZapiErrorHandler zapiErrorHandler, ZapiExceptionFactory zapiExceptionFactory,
                        TimeshiftSource.TimeshiftSourceFactory timeshiftSourceFactory,
                        TimeshiftPlayable.TimeshiftPlayableFactory timeshiftPlayableFactory,
                        CommandInvoker commandInvoker,
                        InteractionTracker interactionTracker, PlayableRepository playableRepository,
                        PinInputHolder pinInputHolder) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A copy-on-write set lets a listener add or remove listeners while a notification loop
        // runs over the set, without a concurrent modification error.
        this.listeners = new CopyOnWriteArraySet<>();
        this.zapiClient = recordingsRepository;
        this.timeshift = playerSettings;
        this.channelDataFactory = channelDataFactory;
        this.tracker = trackingDispatcher;
        this.playerReporter = streamStartupTimeReporter;
        this.errorReporter = zapiErrorHandler;
        this.zapiExceptionMapper = zapiExceptionFactory;
        this.intentFactory = timeshiftSourceFactory;
        this.watchStreamFactory = timeshiftPlayableFactory;
        this.telemetry = telemetryReporter;
        this.appRestarter = commandInvoker;
        this.playerTracking = interactionTracker;
        this.playableRepository = playableRepository;
        this.sessionTimer = pinInputHolder;
    }

    public void resetTimeshift() {
        timeshift.reset();
    }

    /**
     * a stream that emits the current playable whenever it changes
     *
     * @return playableStream as Observable
     */
    public Observable<Optional<PlayableStream>> getPlayableSubject() {
        return playableSubject;
    }

    /**
     * show a timeshift position in the player
     *
     * @param timeShiftPlayableStart for this point in time
     */
    public void seekTo(long timeShiftPlayableStart) {
        // Reads the field once so the null check and the copy act on the same instance even if the
        // playable is replaced meanwhile.
        PlayableStream current = this.playable;
        if (current == null) {
            return;
        }
        // Keeps the start time and moves the position to the requested point with the timeshift
        // flag on; does nothing when no playable is set.
        setPlayable(current.copyWith(true, current.getAllowsPreview(), timeShiftPlayableStart));
    }

    /**
     * switch live in the player so that the live stream is shown
     */
    public void goLive() {
        PlayableStream current = this.playable;
        if (current == null) {
            return;
        }
        // Keeps the current position and start time but turns the timeshift flag off. The position
        // is read through the field again, not through the local copy.
        setPlayable(current.copyWith(false, current.getAllowsPreview(), playable.getTimeshiftOffset()));
    }

    /**
     * stop the watch in the player by disposing current disposable
     *
     * @param timeshiftTimeout whether the timeshift is reset as well
     */
    public void stopWatch(boolean timeshiftTimeout) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (timeshiftTimeout) {
            timeshift.resetTimeshift();
        }
    }

    /**
     * register timeshift for the current live playable and switch it to a timeshift playable
     *
     * @param resultCallback WatchCallback informed about the result
     */
    public void resolveStream(final WatchCallback resultCallback) {
        // The timeshift window is cleared before the type check, so it is cleared even when the
        // call returns without registering.
        timeshift.clearTimeshift();
        PlayableStream playableSnapshot = getPlayable();

        // Only a live playable can be registered for timeshift; any other playable, and null,
        // leaves the call as a no-op.
        if (!(playableSnapshot instanceof LivePlaybackParams)) {
            return;
        }

        // The request runs on the io scheduler and its result is handled on the main thread. The
        // snapshot taken above is what gets converted, even if the playable has changed before the
        // response arrives.
        zapiClient.fetchProfileInfo(playableSnapshot.getWatchId())
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(
                        registerTimeshiftResponse -> applyStream(playableSnapshot,
                                resultCallback, registerTimeshiftResponse),
                        throwable -> handleWatchError(playableSnapshot, resultCallback, throwable)

                );
    }

    private void handleWatchError(PlayableStream playableSnapshot, WatchCallback resultCallback,
                                  Throwable throwable) throws Exception {
        ZapiException zapiException = zapiExceptionMapper.create(throwable);

        // An HTTP 403 turns ads off on the snapshot and posts a stopped notification before the
        // callback hears about the error.
        if (zapiException.getHttpStatus() == 403) {
            playableSnapshot.setAdsEnabled(false);
            scheduleNotifyStopped();
        }

        resultCallback.onWatchError();
    }

    /**
     * remove a listener associated with the watch
     *
     * @param listener to be removed
     */
    public void removeListener(PlayableListener listener) {
        listeners.remove(listener);
    }

    /**
     * stop the current stream and clear the playable
     */
    public void stopStream() {
        if (playable != null) {
            // The stop request is sent only when a playable exists and its stream has a stop url.
            sendStopRequest(playable);
        }
        timeshift.clearTimeshift();
        setPlayable(null);
    }

    /**
     * set the state code
     *
     * @param stateCode to save
     */
    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    /**
     * store the current playable and notify listeners
     *
     * @param playable to save
     */
    public void setPlayable(PlayableStream playable) {
        // The order matters: the field is set first, then subscribers and the repository get the
        // new value, and the stopped notification is posted last, so listeners read the new
        // playable when it runs. Null is allowed and clears everything.
        this.playable = playable;
        playableSubject.onNext(Optional.fromNullable(playable));
        playableRepository.onEvent(playable);
        scheduleNotifyStopped();
    }

    /**
     * check whether there is an active time shift
     *
     * @return true or false
     */
    public boolean isTimeshiftPlaying() {
        // True only for a stream session whose timeshift window is currently valid.
        return playable instanceof StreamSession && timeshift.getTimeshiftSettings().isTimeWindowValid();
    }

    public void setStreamInfos(Map<String, Channel2> streamInfos) {
        this.streamInfos = streamInfos;
    }

    /**
     * start watching a channel with intent call and applies the time shift changes if needed
     *
     * @param watchIntent WatchIntent to handle the watch call
     * @return Returns Response of the watch call
     */
    public Single<PlayableStream> watch(@NonNull final WatchIntent watchIntent) {
        Logger.d("LPVR", "Watch: " + watchIntent);

        // Start hooks run when the call is subscribed and success hooks run on each result. Errors
        // go through the retry flow; whatever is still failing after it is turned into a
        // ZapiException that carries the intent.
        return watchIntent.execute()
                .doOnSubscribe(disposable -> onWatchStarted(watchIntent, disposable))
                .doOnSuccess(playableStream -> onWatchSuccess(watchIntent, playableStream))
                .retryWhen(errors -> retryWithDelayFlow(watchIntent, errors))
                .onErrorReturn(throwable -> onWatchFailed(watchIntent, throwable));
    }

    private void onWatchStarted(WatchIntent intent, Disposable disposable) throws Exception {
        playerReporter.onWatchRequested();
        telemetry.reportWatch(PlaybackStreamInfo.Companion.from(intent));
        // Preview watches are left out of interaction tracking but still count for startup and
        // telemetry reporting.
        if (!isPreview(intent)) {
            playerTracking.track(createInteractionData(intent));
        }
    }

    private void onWatchSuccess(WatchIntent intent, PlayableStream playableStream) throws Exception {
        sessionTimer.reset();
        // Wall-clock time of the last successful watch.
        lastWatchTime = System.currentTimeMillis();

        playerReporter.onWatchReceived(playableStream.getWatchTrackingInfo());
        telemetry.onWatchReceived(playableStream.getWatchTrackingInfo(), playableStream.getWatchId());

        com.lanvonex.core.tracking.Tracking.TrackingObject trackingObject = intent.getTrackingObject();
        // The watch action is tracked only when the intent carries a tracking object.
        if (trackingObject != null) {
            tracker.trackAction(null, null,
                    Tracking.ActionEvents.WATCH,
                    intent.getTrackingAction(),
                    trackingObject.getAnalyticsName());
        }

        applyPlayable(playableStream);
    }

    /**
     * retry chain for the watch call based on the zapi code
     *
     * @param watchIntent - the intent being watched
     * @param error - Raised Error
     * @return Returns the delayed retry signals
     */
    private Publisher<Long> retryWithDelayFlow(WatchIntent watchIntent,  Flowable<Throwable> error) throws Exception {
        return retryWithDelay(error, watchIntent);
    }

    private PlayableStream onWatchFailed(WatchIntent intent, Throwable throwable) throws Exception {
        ZapiException zapiException = zapiExceptionMapper.create(throwable);
        zapiException.setWatchIntent(intent);
        // Every error is rethrown as a ZapiException tied to the intent, so callers always see
        // that type.
        throw zapiException;
    }

    private void scheduleNotifyStarted() {
        mainHandler.post(
                this::notifyPlayableStarted
        );
    }

    private void scheduleNotifyStopped() {
        mainHandler.post(
                this::notifyPlayableStopped
        );
    }

    private void applyPlayable(PlayableStream playable) {
        // Compared before setPlayable replaces the current playable; after that the ids would
        // always match.
        boolean playableChanged = isPlayableChanged(playable.getWatchId());

        // A stream session is given the shared timeshift settings, and any other playable clears
        // them. This has to happen before setPlayable so subscribers see settings that match the
        // playable.
        if (playable instanceof StreamSession) {
            timeshift.setTimeshiftEnabled(true);
            ((StreamSession) playable).setTimeshiftSettings(timeshift.getTimeshiftSettings());
        } else {
            timeshift.clearTimeshift();
        }
        setPlayable(playable);
        sessionTimer.reset();

        // A started notification is posted only when the id differs, so replaying the same asset
        // sends only the stopped notification from setPlayable.
        if (playableChanged) {
            scheduleNotifyStarted();
        }
    }

    /**
     * clear or disable the timeshift after a failed watch
     *
     * @param e - Zapi Error
     * @param watchIntent - @{see WatchIntent}
     */
    private void handleTimeshiftError(ZapiException e, WatchIntent watchIntent) {
        // Error codes 470 and 472 clear the timeshift window. Any failed timeshift intent also
        // turns timeshift off, whatever the code.
        if (e.getErrorCode() == 472
                || e.getErrorCode() == 470) {
            timeshift.clearTimeshift();
        }
        if (watchIntent instanceof TimeshiftWatchIntent) {
            timeshift.setTimeshiftEnabled(false);
        }

    }

    /**
     * retries only on zapi code 3, restarting the app once the retries are used up
     *
     * @param error - Zapi/ other Error handling
     * @return Returns the delayed retry signals
     */
    private Flowable<Long> retryWithDelay(Flowable<Throwable> error, WatchIntent watchIntent) {
        final int RETRY_LIMIT = 5;

        // Pairs each error with a counter from 1 to 5. Any code other than 3 ends the retry at
        // once. Errors 1 to 4 schedule handling; the 5th triggers an app restart and ends the
        // retry with its error. Each pass that gets through waits 3 seconds before resubscribing.
        return error.zipWith(Flowable.range(1, RETRY_LIMIT), (errorCode, i) -> {
            ZapiException zapiException = zapiExceptionMapper.create(errorCode);

            if (zapiException.getErrorCode() != 3) {
                throw zapiException;
            }

            if (i < RETRY_LIMIT) {
                scheduleRetry(zapiException, watchIntent);

            } else {
                restartApp();
                throw zapiException;
            }
            return i;
        }).flatMap(
                retryCount -> Flowable.timer(3, TimeUnit.SECONDS)
        );
    }

    private void restartApp() {
        Logger.log(TAG, "Triggered App restart");
        appRestarter.execute();
    }

    /**
     * compare the given id with the one of the current playable stream
     *
     * @param oldAssetId - id of the new playable stream
     * @return - Identifies playable stream is changed or not
     */
    private boolean isPlayableChanged(String oldAssetId) {
        // If both ids are null there is no change. If exactly one is null, the playable has
        // changed.
        PlayableStream snapshot = getPlayable();

        String currentAssetId = snapshot != null ? snapshot.getWatchId() : null;
        if (currentAssetId == null && oldAssetId == null) {
            return false;
        } else if (currentAssetId == null || oldAssetId == null) {
            return true;
        } else {
            return !currentAssetId.equals(oldAssetId);
        }
    }

    /**
     * Send the stream's stop request
     *
     * @param playableStream - {@see PlayableStream}
     */
    private void sendStopRequest(PlayableStream playableStream) {
        String stopUrl = playableStream.getStreamInfo().getStopUrl();
        if (stopUrl != null) {
            zapiClient.submitServiceRequest(stopUrl, null);
        }
    }

    /**
     * Find the stream info for a playable stream
     *
     * @return the stream info or null
     */
    @Nullable
    private Channel2 findStreamInfo(PlayableStream playableStream) {
        // A non-empty map set by setStreamInfos takes priority, even when it has no entry for the
        // id, in which case the result is null. Otherwise the channel is taken from the playable
        // type; any other type gives null.
        if (streamInfos != null && !streamInfos.isEmpty()) {
            return streamInfos.get(playableStream.getWatchId());

        } else if (playableStream instanceof LivePlaybackParams) {
            return channelDataFactory.create(((LivePlaybackParams) playableStream).getChannel());

        } else if (playableStream instanceof StreamSession) {
            return channelDataFactory.create(((StreamSession) playableStream).getChannel());
        }

        return null;
    }

    /**
     * Set interaction tracking data
     *
     * @param watchIntent - {@see WatchIntent}
     * @return InteractionTrackingData
     */
    private InteractionTrackingData createInteractionData(WatchIntent watchIntent) {
        Tracking.TrackingObject trackingObject = watchIntent.getTrackingObject();
        return trackingObject != null ?
                trackingObject.getInteractionTrackingData() :
                InteractionTrackingData.CREATOR.getDEFAULT();
    }

    /**
     * report the error and schedule its handling before the next retry
     *
     * @param e - Zapi Error
     * @param watchIntent - @{see WatchIntent}
     */
    private void scheduleRetry(ZapiException e, WatchIntent watchIntent) {
        e.setWatchIntent(watchIntent);

        // Each retry replaces this reference without disposing the previous subscription.
        disposable = errorReporter.handleZapiException(e)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .ignoreElement()
                .subscribe();

        handleTimeshiftError(e, watchIntent);
    }

    /**
     * preview watch check
     *
     * @param watchIntent - @{see WatchIntent}
     * @return Returns preview status
     */
    private boolean isPreview(WatchIntent watchIntent) {
        if (watchIntent instanceof LiveWatchIntent) {
            LiveWatchIntent intent = (LiveWatchIntent) watchIntent;
            return intent.isPreview();
        } else {
            return false;
        }
    }

    /**
     * notify listeners that a different playable stream has started
     */
    private void notifyPlayableStarted() {
        for (PlayableListener listener : listeners) {
            listener.onPlayableStarted();
        }
    }

    /**
     * notify listeners after the playable has been set or the ads were turned off
     */
    private void notifyPlayableStopped() {
        for (PlayableListener listener : listeners) {
            listener.onPlayableStopped();
        }
    }

    /**
     * apply the registered timeshift and switch to a timeshift playable
     *
     * @param resultCallback callback that gets the new timeshift settings
     * @param watchResponse the response of the timeshift registration
     */
    private void applyStream(PlayableStream playableStream, WatchCallback resultCallback, RegisterTimeshiftResponse watchResponse) throws Exception {
        timeshift.applyResponse(watchResponse);
        // The live snapshot is rebuilt as a timeshift playable with the new settings and the
        // timeshift flag on. The 0 is passed as given. The cast holds because resolveStream only
        // gets here with a live playable.
        setPlayable(watchStreamFactory.create(playableStream.getStreamInfo(), playableStream.getStreamType(), playableStream.getCastStreamType(), playableStream.getAllowsPreview(), playableStream.getResumePosition(), playableStream.isMuted(),
                playableStream.getTrackingObject(), playableStream.getStartTime(), true, playableStream.isSubtitlesEnabled(), playableStream.getTimeshiftOffset(),
                ((LivePlaybackParams) playableStream).getChannel(), timeshift.getTimeshiftSettings(), playableStream.isStartOver(),
                playableStream.getWatchTrackingInfo(), 0, playableStream.getContentId()));
        resultCallback.onStateChanged(timeshift.getTimeshiftSettings());
    }

    public boolean canSeekTo(@Nullable Long timeshiftPlayableStart) {
        // A null start is checked as position 0.
        long newPos = timeshiftPlayableStart != null ? timeshiftPlayableStart : 0;
        return timeshift.isSeekAllowed(newPos);
    }

    public void addListener(PlayableListener listener) {
        listeners.add(listener);
    }

    public QualityLevel getQualityLevel() {
        return timeshift.getQualityLevel();
    }

    @Nullable
    public Channel2 getCurrentStreamInfo() {
        return playable == null ? null : findStreamInfo(playable);
    }

    @Nullable
    public Channel2 getStreamInfoFor(PlayableStream playableStream) {
        return playableStream == null ? null : findStreamInfo(playableStream);
    }

    @Nullable
    public PlayableStream getPlayable() {
        return playable;
    }

    public PlayerSettings getTimeshift() {
        return timeshift;
    }

    @Override
    public String toString() {
        return "WatchManager{" +
                "zapiClient=" + zapiClient +
                ", timeshift=" + timeshift +
                ", playable=" + playable +
                '}';
    }

    public interface PlayableListener {
        void onPlayableStarted();

        void onPlayableStopped();
    }

    public interface WatchCallback {
        void onWatchError();

        void onStateChanged(Settings timeshiftSettings);
    }
}
