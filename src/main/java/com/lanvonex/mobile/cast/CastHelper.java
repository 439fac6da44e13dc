/*
 * Connects the app's player layer to a Cast receiver. It follows the session lifecycle as a
 * SessionManagerListener, sends load, seek, play, pause and track requests through the session's
 * RemoteMediaClient, and turns the receiver's status updates and custom-namespace JSON messages
 * into calls on the player, media and cast listeners. Media to play is mapped off the main thread
 * by CastMediaLoader and handed to loadMedia. The receiver's current media is resolved back into a
 * playable through the watch intent handler. The `player` field and the `loading`, `adsActive` and
 * `canPlay` flags are shared by all of these paths. The constructor registers for session events,
 * onSessionStarted adds the message, status and cast callbacks, and onSessionEnding and
 * onSessionEnded remove them again.
 */
package com.lanvonex.mobile.cast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.session.AccountInfo;

import io.reactivex.Single;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CredentialsData;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultTransform;
import com.google.android.gms.common.api.Status;
import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.cast.api.model.CastPlayableInfo;
import com.lanvonex.core.cast.CastMediaInfo;
import com.lanvonex.core.cast.CastMediaLoader;
import com.lanvonex.core.cast.CastParams;
import com.lanvonex.core.cast.CastPlayableInfoMapper;
import com.lanvonex.core.cast.CastPlayableMapper;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.core.component.progress.usecase.ProgressUpdateUseCase;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.player.PlayableStream;
import com.lanvonex.core.player.PlayerConstants;
import com.lanvonex.core.player.PlayerStreamInfoUpdate;
import com.lanvonex.core.provider.SeekSettings;
import com.lanvonex.jalnenix.CastContextProvider;
import com.lanvonex.jalnenix.JalneNixListener;
import com.lanvonex.mobile.models.cast.ChromecastResponse;
import com.lanvonex.mobile.models.cast.MediaTrackItem;

import common.Logger;

import app.config.ExternalLinkTenantConfig;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;

import factory.Channel2;
import factory.ChannelFieldProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import json.GsonHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.media.ImageUrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import app.platform.Clock;

import contentid.ContentIdFactory;

import player.PlayerEventListener;
import player.StreamingEventListener;

import schedulers.SchedulerProvider;

import app.evsano.EvsaNoManager;

import kotlin.Unit;

import app.watch.source.LivePlaybackParams;
import app.watch.source.TimeshiftPlayable;

import timeshift.TimeshiftResponseHolder;

/**
 * Registers itself as the session listener in the constructor, so every session callback below
 * reaches this one instance for as long as it lives.
 */
public class CastHelper extends AbstractCastPlayer implements com.google.android.gms.cast.framework.SessionManagerListener<Session> {
    private static final String TAG = "k";
    private final CastPlayableInfoMapper castPlayableInfoMapper;
    private final DeviceIdentifier deviceIdentifier;
    private final Context appContext;
    private final Gson jsonParser;
    private final SimpleTimer timer;
    private final ContentIdFactory playableUrlFactory;
    /**
     * Resolved through get() on every use, so the CastContext is looked up again each time rather
     * than held in a field.
     */
    private final dagger.Lazy<CastContextProvider> castContextProvider;
    private final EvsaNoManager evsaNoManager;
    private final CastMediaLoader castMediaLoader;
    private final CastWatchIntentHandler watchIntentHandler;
    private final SeekSettings seekSettings;
    private final ExternalLinkTenantConfig externalLinkConfig;

    /**
     * A copy-on-write set, so a listener may add or remove listeners during a notification loop
     * without breaking the iteration. Because it is a set, adding the same listener twice returns
     * false, and addCastListener then skips its update.
     */
    private final Set<JalneNixListener> castListeners = new CopyOnWriteArraySet<>();

    private final CastPlayableMapper castPlayableMapper;

    /**
     * The pending live-show metadata mapping. onLiveShowChanged replaces it, and disposeAll
     * cancels it.
     */
    private io.reactivex.disposables.Disposable metadataSubscription;
    /**
     * Throttle flag for onLiveShowChanged. It is set when a check passes and cleared by the
     * one-second timer through resetLiveCheck.
     */
    private boolean liveCheckPending = false;
    /**
     * True from the moment a load request is sent until its result arrives, or until an ads_load,
     * ads_stream_restore or error_occurred message comes in. While it is true, notifyIdleError and
     * notifyIdleFinished do nothing, so an idle status left over from the previous media does not
     * end the new playback.
     */
    private boolean loading = false;
    /**
     * Set by ads_load and cleared by ads_stream_restore and error_occurred. isPrepared returns
     * this flag, and updateMediaInfo stops early while it is set.
     */
    private boolean adsActive = false;
    /**
     * Value returned by isReady. loadMedia sets it to the request's autoplay flag, and a failed
     * load, stopPlayback or an error_occurred message set it back to true.
     */
    private boolean canPlay = true;
    /**
     * The pending mapping of a playable into load requests. requestMediaLoad replaces it, so only
     * the latest request reaches loadMedia.
     */
    private io.reactivex.disposables.Disposable loadSubscription = null;
    /**
     * The pending resolution of the receiver's current media into a playable. Together with
     * lastMediaId, it keeps updateMediaInfo from starting a second lookup for the same content id.
     */
    private io.reactivex.disposables.Disposable mediaStatusSubscription = null;
    /**
     * Content id that mediaStatusSubscription was started for.
     */
    private String lastMediaId;
    // Saved by stopPlayback, because the receiver no longer reports them once stopped.
    private int lastPosition = -1;
    /**
     * Set by stopPlayback and setId. getId returns it while no session is active.
     */
    private String lastStreamId;
    private long startTime;

    @VisibleForTesting
    Cast.Listener castStatusCallback = new Cast.Listener() {
        @Override
        public void onApplicationDisconnected(int error) {
            super.onApplicationDisconnected(error);

            // Cancels the pending subscriptions and stops remote playback before listeners hear of
            // the disconnect. stopPlayback does nothing if no remote client remains.
            disposeAll();
            for (JalneNixListener castListener : castListeners) {
                castListener.onCastDisconnected();
            }
        }

        @Override
        public void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {
            super.onApplicationMetadataChanged(applicationMetadata);
            // updateMediaInfo applies its own guards, so a metadata change while idle or during
            // ads has no effect.
            updateMediaInfo();
        }

        @Override
        public void onVolumeChanged() {
            super.onVolumeChanged();
            Logger.debug(TAG, "Chromecast system volume changed");
        }
    };

    @VisibleForTesting
    RemoteMediaClient.Callback mediaStatusCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onMetadataUpdated() {
            updateMediaInfo();
        }

        @Override
        public void onStatusUpdated() {
            super.onStatusUpdated();
            // Every remote status change goes through onRemoteMediaPlayerStatusUpdated, which maps
            // the receiver's player state onto the listener calls.
            onRemoteMediaPlayerStatusUpdated();
        }
    };

    @VisibleForTesting
    Cast.MessageReceivedCallback messageListener = new Cast.MessageReceivedCallback() {
        @Override
        public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
            // Messages on other namespaces are ignored, even though only this namespace is
            // registered.
            if (!namespace.equals("urn:x-cast:com.lanvonex.cast.media")) {
                return;
            }

            ChromecastResponse response;
            // A parse error is turned into null, so malformed JSON and a null parse result both
            // take the same log-and-drop path below.
            try {
                response = jsonParser.fromJson(message, ChromecastResponse.class);
            } catch (JsonParseException e) {
                response = null;
            }

            if (response == null) {
                Logger.debug(TAG, "Unknown chromecast message: " + message);
                return;
            }

            // The raw message is passed along so that unknown types can be logged in full.
            handleChromecastResponse(response, message);
        }
    };
    private final ProgressUpdateUseCase progressUpdateUseCase;

    public CastHelper(Context context,
                      GsonHelper gsonHelper,
                      ExternalLinkTenantConfig externalLinkConfig,
                      TimeshiftResponseHolder holder,
                      Clock epgTimeProvider,
                      SimpleTimer timer,
                      Channel2.ChannelDataFactory channelDataFactory,
                      ImageUrlBuilder imageUrlBuilder,
                      ChannelFieldProvider channelFieldProvider,
                      ChannelLogoUriFactory channelLogoUriFactory,
                      SeekSettings seekSettings,
                      dagger.Lazy<CastContextProvider> castContextProvider,
                      EvsaNoManager evsaNoManager,
                      CastPlayableMapper castPlayableMapper,
                      CastMediaLoader castMediaLoader,
                      CastWatchIntentHandler watchIntentHandler,
                      ContentIdFactory playableUrlFactory,
                      CastPlayableInfoMapper castPlayableInfoMapper,
                      ProgressUpdateUseCase progressUpdateUseCase,
                      DeviceIdentifier deviceIdentifier
    ) {
        // The timeshift response is read from the holder at construction time and passed to the
        // base class together with the channel and image helpers.
        super(imageUrlBuilder, holder.getResponse(), epgTimeProvider, channelDataFactory, channelFieldProvider, channelLogoUriFactory);
        // Keeps the application context rather than the one passed in, so no activity is held and
        // the Handler in refreshTracksOnMainThread uses the app's main looper.
        this.appContext = context.getApplicationContext();
        this.jsonParser = gsonHelper.createParser(true);
        this.externalLinkConfig = externalLinkConfig;
        this.timer = timer;
        this.seekSettings = seekSettings;
        this.castContextProvider = castContextProvider;
        this.evsaNoManager = evsaNoManager;
        this.castPlayableMapper = castPlayableMapper;
        this.castMediaLoader = castMediaLoader;
        this.watchIntentHandler = watchIntentHandler;
        this.playableUrlFactory = playableUrlFactory;
        this.castPlayableInfoMapper = castPlayableInfoMapper;
        this.progressUpdateUseCase = progressUpdateUseCase;
        this.deviceIdentifier = deviceIdentifier;

        Logger.debug(TAG, "Initializing CastHelper");

        // Registration is tried only here. If cast is disabled in the config, or no CastContext
        // exists yet, this instance gets no session callbacks.
        initSessionListener();
    }

    /**
     * Returns null when there is no session, no remote client or no media status.
     */
    private MediaInfo getCurrentMediaInfo() {
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null) {
            return null;
        }

        return mediaStatus.getMediaInfo();
    }

    /**
     * Drops the message without any sign when there is no session, cast is not connected, or the
     * message is blank. All messages go to the app's custom namespace.
     */
    private void sendMessage(String message) {
        final com.google.android.gms.cast.framework.CastSession client = getSessionClient();

        if (client == null) {
            return;
        }

        if (!isCastEnabled()) {
            return;
        }

        if (kotlin.text.StringsKt.isBlank(message)) {
            return;
        }

        client.sendMessage("urn:x-cast:com.lanvonex.cast.media", message);
    }

    /**
     * Null without a remote client. Every status getter below falls back to a default in that
     * case.
     */
    private MediaStatus getMediaStatus() {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) {
            return null;
        }
        return client.getMediaStatus();
    }

    /**
     * Requires a current cast session with a remote client and a media status. The refresh methods
     * check hasActiveMedia before calling it. Tracks of the given type are kept, with their id
     * turned into a string. Example: audio track 1 "en" and text track 2 "de", asked for audio,
     * give [("1","en")].
     */
    private List<MediaTrackItem> getMediaTracks(int type) {
        com.google.android.gms.cast.framework.CastSession session = getSessionManager().getCurrentCastSession();
        RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
        MediaStatus contentStatus = remoteMediaClient.getMediaStatus();

        if (contentStatus.getMediaInfo() == null) {
            return Collections.emptyList();
        }

        List<MediaTrack> castTrackList = remoteMediaClient.getMediaInfo().getMediaTracks();
        if (castTrackList == null) {
            return Collections.emptyList();
        }

        List<MediaTrackItem> mediaTrackItems = new ArrayList<>();

        for (MediaTrack track : castTrackList) {
            if (track.getType() == type) {
                mediaTrackItems.add(new MediaTrackItem(String.valueOf(track.getId()), track.getLanguage()));
            }
        }

        return mediaTrackItems;
    }

    /**
     * The order matters. The position is saved while `player` is still set, the subtitle index and
     * stream id are captured before stop() so they can still be read, and `player` is cleared last
     * so the next prepare is never taken for a repeat.
     */
    private void stopPlayback(@Nullable RemoteMediaClient remoteMediaClient) {
        if (remoteMediaClient == null) {
            return;
        }
        Logger.debug(TAG, "stop()");

        // updatePosition reads the player field, so it must run before the player is cleared
        // below.
        updatePosition(getPosition());

        // What is saved is the enabled text track index. getPlaybackPosition returns it once no
        // session is active.
        lastPosition = getEnabledTrackIndex(MediaTrack.TYPE_TEXT);
        lastStreamId = getLastStreamId();
        canPlay = true;
        remoteMediaClient.stop();

        // Listeners are told the playback is buffering, not stopped.
        notifyPlaybackBuffering();
        player = null;
    }

    /**
     * Turns the receiver's media into a stream-info lookup on the watch intent handler. Both
     * updateMediaInfo and getPlaybackSingle use it.
     */
    private Single<PlayerConstants> buildPlaybackSingle(@NonNull MediaInfo mediaInfo) {
        return watchIntentHandler.watchCustomMedia(new CastPlaybackParams(mediaInfo, false));
    }

    private RemoteMediaClient getRemoteMediaClient() {
        com.google.android.gms.cast.framework.CastSession client = getSessionClient();
        if (client == null) {
            return null;
        }

        return client.getRemoteMediaClient();
    }

    /**
     * IDLE_REASON_NONE when there is no status, so none of the idle cases in
     * onRemoteMediaPlayerStatusUpdated matches.
     */
    private int getIdleReason() {
        MediaStatus mediaStatus = getMediaStatus();

        if (mediaStatus == null) {
            return MediaStatus.IDLE_REASON_NONE;
        }

        return mediaStatus.getIdleReason();
    }

    /**
     * Saves progress for the current playable on the io scheduler. The result is not used, and
     * errors are only reported. Without a player nothing is saved.
     */
    private void updatePosition(long newPosition) {
        PlayableStream playable = player;
        if (playable == null) {
            return;
        }

        progressUpdateUseCase.updateProgress(playable, newPosition)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(() -> {
                // no op
            }, e -> Logger.report(TAG, "Could not update position", e));
    }

    /**
     * PLAYER_STATE_UNKNOWN when there is no status, so isPlaying and isPaused both return false.
     */
    private int getPlayerStatus() {
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null) {
            return MediaStatus.PLAYER_STATE_UNKNOWN;
        }

        return mediaStatus.getPlayerState();
    }

    /**
     * Only logs the receiver's volume and mute state. Nothing is changed locally.
     */
    private void logVolume(ChromecastResponse response) {
        if (response == null || response.getVolumeInfo() == null) {
            return;
        }

        Logger.debug(TAG, "chromecast system volume level " + response.getVolumeInfo().getDeviceVolume()
                + " (is " + (response.getVolumeInfo().isMuted() ? "" : " not ") + "muted");
    }

    /**
     * Gives the id of the last track of the given type that is listed as active, or -1 when there
     * is none. Example: audio tracks 1 and 4 with active ids [4, 7] give 4. It needs the same
     * session, client and status as getMediaTracks.
     */
    private long getActiveTrackId(int type) {
        com.google.android.gms.cast.framework.CastSession session = getSessionManager().getCurrentCastSession();
        RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
        MediaInfo mediaInfo = remoteMediaClient.getMediaStatus().getMediaInfo();

        if (mediaInfo == null) {
            return -1;
        }

        List<MediaTrack> castTrackList = remoteMediaClient.getMediaInfo().getMediaTracks();
        if (castTrackList == null) {
            return -1;
        }

        long trackId = -1;
        long[] activeTrackIds = remoteMediaClient.getMediaStatus().getActiveTrackIds();

        for (MediaTrack track : castTrackList) {
            if (track.getType() == type && activeTrackIds != null && kotlin.collections.ArraysKt.contains(activeTrackIds, track.getId())) {
                trackId = track.getId();
            }
        }

        return trackId;
    }

    /**
     * A missing connection result counts as launched, so onSessionStarted then skips its
     * updateMediaInfo call.
     */
    private boolean wasLaunched(final com.google.android.gms.cast.framework.CastSession sessionClient) {
        Cast.ApplicationConnectionResult applicationConnectionResult = sessionClient.getApplicationConnectionResult();
        if (applicationConnectionResult == null) {
            return true;
        }

        return applicationConnectionResult.getWasLaunched();
    }

    /**
     * Null when the provider has no CastContext. Every session-based getter goes through this, so
     * each of them turns null as well.
     */
    private SessionManager getSessionManager() {
        if (castContextProvider.get().getCastContext() == null) {
            return null;
        }

        return castContextProvider.get().getCastContext().getSessionManager();
    }

    /**
     * Offset from the current cast position. Example: desired 90000 with current 60000 gives
     * 30000. A missing client makes the current position -1, so 90000 would give 90001.
     */
    private long toCastPosition(long desiredPosition) {
        long currentPosition = getCurrentPosition();
        return desiredPosition - currentPosition;
    }

    /**
     * STREAM_TYPE_INVALID without media, which makes onLiveShowChanged stop early.
     */
    private int getStreamType() {
        MediaInfo info = getCurrentMediaInfo();

        if (info == null) {
            return MediaInfo.STREAM_TYPE_INVALID;
        }

        return info.getStreamType();
    }

    /**
     * Only a response flagged as autoplay-forbidden tells player listeners that playback is
     * paused.
     */
    private void handleAutoplayForbidden(ChromecastResponse response) {
        if (response != null && response.isAutoplayForbidden()) {
            this.notifyPlaybackPaused();
        }
    }

    /**
     * True for both Android phones and Android tablets. The result is passed into every mapping of
     * a playable to cast data.
     */
    private Boolean isAndroidDevice() {
        return deviceIdentifier.getType() == DeviceIdentifier.Type.ANDROID_PHONE
                || deviceIdentifier.getType() == DeviceIdentifier.Type.ANDROID_TABLET;
    }

    /**
     * Builds the content id that the current player would be cast with, using the same mapper and
     * factory as loading, and compares it with the receiver's id. Without a player it returns
     * false, so any receiver media then counts as new.
     */
    private boolean isCurrentMedia(String mediaId) {
        if (player != null) {
            final CastPlayableInfo playableInfo = castPlayableInfoMapper.buildCastInfo(player, isAndroidDevice());
            final String currentMediaId = playableUrlFactory.create(playableInfo);
            return currentMediaId.equals(mediaId);
        }
        return false;
    }

    /**
     * Only a PlayerStreamInfoUpdate carries a playable. It becomes the current player even when no
     * cast listener is registered, because notifyPlayableChanged returns early in that case.
     */
    private void onStreamInfoUpdated(PlayerConstants playerConstants) {
        if (playerConstants instanceof PlayerStreamInfoUpdate) {
            this.player = ((PlayerStreamInfoUpdate) playerConstants).getPlayable();
            notifyPlayableChanged(this.player);
        } else {
            Logger.warn(TAG, "onRemoteStreamInfoUpdated");
        }
    }

    private static void onStreamInfoError(Throwable e) {
        Logger.error(TAG, "onRemoteStreamInfoUpdated", e);
    }

    private static void onPlayContentError(Throwable e) {
        Logger.error(TAG, "playContent", e);
    }

    private void refreshTrackSelections() {
        refreshAudioTracks();
        refreshSubtitleTracks();
    }

    /**
     * Timer callback. Clearing the flag lets the next onLiveShowChanged call through.
     */
    private Unit resetLiveCheck() {
        this.liveCheckPending = false;
        return null;
    }

    /**
     * Sends {"type":"set_media_metadata","metadata":...} on the custom namespace, with the
     * metadata as returned by zza(). A JSON error is logged and nothing is sent.
     */
    private void updateLiveShowMetadata(CastMediaInfo castMediaInfo) {
        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type", "set_media_metadata");
            jsonObject.put("metadata", castMediaInfo.getMediaInfo().getMetadata().zza());

            // send message request to update live show info
            this.sendMessage(jsonObject.toString());

        } catch (JSONException e) {
            Logger.error(TAG, "updateLiveShowMetadata", e);
        }
    }

    private static void onLiveShowMetadataError(Throwable e) {
        Logger.error(TAG, "updateLiveShowMetadata", e);
    }

    /**
     * Without a remote client nothing is sent and no listener is called.
     */
    private void loadMedia(MediaLoadRequestData request) {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }

        for (StreamingEventListener mediaListener : mediaListeners) {
            mediaListener.onStreamStarted();
        }

        resetTracks();
        // Both flags are set before load(), so status updates that arrive while loading are held
        // back by the idle checks, and isReady reflects the autoplay choice.
        loading = true;
        canPlay = request.getAutoplay();

        // Both outcomes clear loading. Only a failure also resets canPlay and logs the status code
        // and message.
        remoteMediaClient.load(request).then(new ResultTransform<RemoteMediaClient.MediaChannelResult, Result>() {

            @NonNull
            @Override
            public Status onFailure(@NonNull Status status) {
                loading = false;
                canPlay = true;
                Logger.debug(TAG, "Problem loading: code=" + status.getStatusCode() + ", msg=" + status.getStatusMessage());
                return super.onFailure(status);
            }

            @Nullable
            @Override
            public PendingResult<Result> onSuccess(@NonNull RemoteMediaClient.MediaChannelResult result) {
                loading = false;
                // Returning null ends the result chain after a successful load.
                return null;
            }
        });
    }

    /**
     * Leaves exactly one track of that type enabled, the one at the given index. An index out of
     * range disables them all. Example: three tracks with index 1 become false, true, false. Types
     * other than 1 and 3 are ignored.
     */
    private void setTrackEnabled(int type, int index) {
        List<com.lanvonex.core.model.MediaTrack> tracks = null;

        if (type == 3) {
            tracks = getTracks(3);
        } else if (type == 1) {
            tracks = getTracks(1);
        }

        if (tracks == null) {
            return;
        }

        for (int i = 0; i < tracks.size(); i++) {
            com.lanvonex.core.model.MediaTrack mediaTrack = tracks.get(i);
            mediaTrack.setEnabled(index == i);
        }
    }

    private void notifyPlaybackReady() {
        for (PlayerEventListener listener : playerStateListeners) {
            listener.onPlaybackReady();
        }
    }

    /**
     * Does nothing while loading or without a player. Clearing the player first means repeated
     * IDLE/ERROR statuses for the same media fire onPlaybackError only once.
     */
    private void notifyIdleError() {
        if (loading || player == null) {
            return;
        }

        player = null;

        for (PlayerEventListener listener : playerStateListeners) {
            listener.onPlaybackError();
        }
    }

    /**
     * Uses the same guard as notifyIdleError, so a finished or cancelled media calls
     * onPlaybackEnded once, and never during a load.
     */
    private void notifyIdleFinished() {
        if (loading || player == null) {
            return;
        }

        player = null;

        for (PlayerEventListener listener : playerStateListeners) {
            listener.onPlaybackEnded();
        }
    }

    private void notifyIdleReason(int reason) {
        for (PlayerEventListener listener : playerStateListeners) {
            listener.onPlaybackStateChanged(reason);
        }
    }

    /**
     * With no cast listeners it returns before touching the player field. onStreamInfoUpdated has
     * already set it by then.
     */
    private void notifyPlayableChanged(PlayableStream playable) {
        if (castListeners.size() == 0) {
            return;
        }

        player = playable;

        for (JalneNixListener castListener : castListeners) {
            castListener.onCastStreamInfoChanged(playable);
        }
    }

    /**
     * Used by onSessionResumed. Cast listeners receive onCastSessionResumed.
     */
    private void notifyMediaUpdated() {
        for (JalneNixListener castListener : castListeners) {
            castListener.onCastSessionResumed();
        }
    }

    /**
     * Called from onSessionStarting. Cast listeners receive onCastRouteSelected.
     */
    private void notifySessionSuspended() {
        for (JalneNixListener castListener : castListeners) {
            castListener.onCastRouteSelected();
        }
    }

    private void notifyNoMedia() {
        for (JalneNixListener castListener : castListeners) {
            castListener.onNoMedia();
        }
    }

    private void notifyPlaybackPaused() {
        for (PlayerEventListener listener : playerStateListeners) {
            listener.onPlaybackPaused();
        }
    }

    private void notifyPlaybackPrepared() {
        for (PlayerEventListener listener : playerStateListeners) {
            listener.onPlaybackPrepared();
        }
    }

    private void notifyPlaybackBuffering() {
        for (PlayerEventListener listener : playerStateListeners) {
            listener.onPlaybackBuffering();
        }
    }

    /**
     * Cast listeners are told about every status change first. Then the receiver state is mapped:
     * PLAYING leads to onPlaybackPrepared, PAUSED to onPlaybackPaused, BUFFERING to
     * onPlaybackReady, and IDLE to a state change plus a check of the idle reason.
     */
    private void onRemoteMediaPlayerStatusUpdated() {
        int playerStatus = getPlayerStatus();
        int idleReason = getIdleReason();

        for (JalneNixListener castListener : castListeners) {
            castListener.onRemoteMediaPlayerStatusUpdated();
        }

        // Determine if session is playing or paused, buffering or idle
        if (playerStatus == MediaStatus.PLAYER_STATE_PLAYING) {
            Logger.debug(TAG, "onRemoteMediaPlayerStatusUpdated(): Player status = playing");
            notifyPlaybackPrepared();
        } else if (playerStatus == MediaStatus.PLAYER_STATE_PAUSED) {
            Logger.debug(TAG, "onRemoteMediaPlayerStatusUpdated(): Player status = paused");
            notifyPlaybackPaused();
        } else if (playerStatus == MediaStatus.PLAYER_STATE_IDLE) {
            Logger.debug(TAG, "onRemoteMediaPlayerStatusUpdated(): Player status = idle, reason: " + idleReason);
            notifyIdleReason(idleReason);
            for (JalneNixListener castListener : castListeners) {
                castListener.onPlayerIdle();
            }

            // CANCELED and FINISHED both end playback, and ERROR reports an error. INTERRUPTED
            // only logs and keeps the player, which matches isSessionActive still counting an
            // interrupted session as active.
            switch (idleReason) {
                case MediaStatus.IDLE_REASON_CANCELED:
                    Logger.debug(TAG, "onRemoteMediaPlayerStatusUpdated(): IDLE reason = CANCELLED");

                    notifyIdleFinished();

                    break;
                case MediaStatus.IDLE_REASON_ERROR:
                    Logger.debug(TAG, "onRemoteMediaPlayerStatusUpdated(): IDLE reason = ERROR");

                    notifyIdleError();

                    break;
                case MediaStatus.IDLE_REASON_INTERRUPTED:
                    Logger.debug(TAG, "onRemoteMediaPlayerStatusUpdated(): IDLE reason = IDLE_REASON_INTERRUPTED");

                    break;
                case MediaStatus.IDLE_REASON_FINISHED:
                    Logger.debug(TAG, "onRemoteMediaPlayerStatusUpdated(): IDLE reason = FINISHED");

                    notifyIdleFinished();

                    break;
            }
        } else if (playerStatus == MediaStatus.PLAYER_STATE_BUFFERING) {
            Logger.debug(TAG, "onRemoteMediaPlayerStatusUpdated(): Player status = buffering");
            notifyPlaybackReady();
        } else if (playerStatus == MediaStatus.PLAYER_STATE_UNKNOWN) {
            Logger.debug(TAG, "onRemoteMediaPlayerStatusUpdated(): Player status = unknown. (idle screen)");
        } else {
            Logger.debug(TAG, "onRemoteMediaPlayerStatusUpdated(): Unknown player status " + playerStatus);
        }

    }

    /**
     * Needs cast enabled in the config and an existing CastContext. Otherwise the listener is not
     * added.
     */
    private void addSessionListener(com.google.android.gms.cast.framework.SessionManagerListener<Session> listener) {
        if (!externalLinkConfig.isCastEnabled()) {
            return;
        }

        SessionManager sessionManager = getSessionManager();
        if (sessionManager == null) {
            return;
        }

        sessionManager.addSessionManagerListener(listener);
        Logger.debug(TAG, "addSessionManagerListener: " + listener);
    }

    /**
     * A null playable is ignored. Any earlier pending request is disposed, so a quick second
     * prepare replaces the first one instead of loading both. The position is passed on as the
     * start position.
     */
    private void requestMediaLoad(PlayableStream playable, boolean autoplay, long position) {
        if (playable == null) {
            return;
        }
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }

        final CastParams castParams = new CastParams(playable, position, autoplay, isAndroidDevice());

        loadSubscription = castMediaLoader.loadMediaRequests(castParams)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(this::loadMedia, CastHelper::onPlayContentError);
    }

    private void initSessionListener() {
        if (!externalLinkConfig.isCastEnabled()) {
            return;
        }

        addSessionListener(this);
    }

    /**
     * Posts the refresh to the main looper, so the track lists are read after the current callback
     * returns.
     */
    private void refreshTracksOnMainThread() {
        if (appContext == null) {
            return;
        }
        new Handler(appContext.getMainLooper()).post(this::refreshTrackSelections);
    }

    private CastDevice getCastDevice() {
        com.google.android.gms.cast.framework.CastSession sessionClient = getSessionClient();
        if (sessionClient == null) {
            return null;
        }

        return sessionClient.getCastDevice();
    }

    /**
     * Null without a session manager or without a current cast session.
     */
    private com.google.android.gms.cast.framework.CastSession getSessionClient() {
        SessionManager sessionManager = getSessionManager();
        if (sessionManager == null) {
            return null;
        }

        return sessionManager.getCurrentCastSession();
    }

    @Override
    public void onSessionSuspended(Session castSession, int reason) {
        //no op
    }

    @Override
    public void loadStream(@NonNull String newPublicId, long duration, @Nullable ProgramBaseInfo programStatus) {
        //no op
    }

    /**
     * Ends the current cast session and stops the receiver's app.
     */
    public void disconnect() {
        SessionManager sessionManager = getSessionManager();
        if (sessionManager != null) {
            sessionManager.endCurrentSession(true);
        }
    }

    /**
     * Hands the account's public id, with credentials type "android", to the CastContext for
     * session launches. Nothing is set when there is no CastContext or no account.
     */
    public void setLaunchCredentials() {
        final CastContext castContext = castContextProvider.get().getCastContext();
        final AccountInfo accountInfo = evsaNoManager.getAccountInfo();

        if (castContext != null && accountInfo != null) {
            final CredentialsData credentialsData = new CredentialsData.Builder()
                    .setCredentials(accountInfo.getPublicId())
                    .setCredentialsType("android")
                    .build();

            castContext.setLaunchCredentialsData(credentialsData);
        }
    }

    @Override
    public void onSessionEnding(Session castSession) {
        if (!(castSession instanceof com.google.android.gms.cast.framework.CastSession)) {
            return;
        }

        // Sessions other than CastSession are skipped above, so the cast is safe here.
        com.google.android.gms.cast.framework.CastSession session = (com.google.android.gms.cast.framework.CastSession) castSession;
        RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }

        // The status callback is removed before stopping, so the statuses caused by the stop do
        // not reach onRemoteMediaPlayerStatusUpdated.
        remoteMediaClient.unregisterCallback(mediaStatusCallback);
        stopPlayback(remoteMediaClient);

        for (JalneNixListener castListener : castListeners) {
            castListener.onSessionEnding();
        }
    }

    public void togglePlayback() {
        RemoteMediaClient mediaClient = getRemoteMediaClient();
        if (mediaClient == null) {
            return;
        }

        // When nothing is playing, play() is sent. Otherwise a live stream is stopped completely
        // through disposeAll, and any other media is paused.
        if (!mediaClient.isPlaying()) {
            play();
            return;
        }

        if (mediaClient.isLiveStream()) {
            disposeAll();
        } else {
            pause();
        }
    }

    @Override
    public boolean isPlaybackActive() {
        return isSessionActive();
    }

    /**
     * Pushes new live-show metadata to the receiver. It only acts when cast is enabled and
     * connected, the player is a live playable, the receiver's stream is live, and no check ran in
     * the last second.
     */
    @VisibleForTesting
    void onLiveShowChanged() {
        Logger.debug(TAG, "onLiveShowChanged");
        if (!externalLinkConfig.isCastEnabled()) {
            return;
        }

        if (!isCastEnabled()) return;
        if (!(player instanceof LivePlaybackParams)) return;
        if (getStreamType() != MediaInfo.STREAM_TYPE_LIVE) return;
        if (liveCheckPending) return; // make sure that only one call in a second passes

        // now clamp calls
        liveCheckPending = true;

        // Example: calls at 0 ms, 300 ms and 1200 ms let the first and the third through, once the
        // timer has fired at 1000 ms.
        timer.start(1000L, this::resetLiveCheck);

        // Only the latest metadata mapping may send a message, so the earlier one is cancelled.
        if (metadataSubscription != null) {
            metadataSubscription.dispose();
        }

        metadataSubscription = castPlayableMapper.map(player, false, isAndroidDevice())
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::updateLiveShowMetadata, CastHelper::onLiveShowMetadataError);
    }

    /**
     * Adds the custom-message callback, the remote status callback and the cast listener. When the
     * receiver app was joined rather than launched, it also reads what the receiver is already
     * playing.
     */
    @Override
    public void onSessionStarted(Session castSession, String sessionId) {
        if (!(castSession instanceof com.google.android.gms.cast.framework.CastSession)) {
            return;
        }

        com.google.android.gms.cast.framework.CastSession session = (com.google.android.gms.cast.framework.CastSession) castSession;
        boolean wasLaunched = wasLaunched(session);

        Logger.debug(TAG, "onSessionStarted() reached with sessionId: " + castSession.getSessionId() + " wasLaunched: " + wasLaunched);

        // If registration fails, the session still goes on, but no custom messages will be
        // handled.
        try {
            session.setMessageReceivedCallbacks("urn:x-cast:com.lanvonex.cast.media", messageListener);
        } catch (IOException e) {
            // no-op
        }

        session.getRemoteMediaClient().registerCallback(mediaStatusCallback);
        // The message and callback registrations here are undone in onSessionEnded(); mediaStatusCallback is
        // removed in onSessionEnding().
        session.addCastListener(castStatusCallback);

        // A joined receiver may already be playing media, so updateMediaInfo resolves it into a
        // playable.
        if (!wasLaunched) {
            updateMediaInfo();
        }

        for (JalneNixListener castListener : castListeners) {
            castListener.onCastConnected();
        }
    }

    @Override
    public void onSessionStartFailed(Session castSession, int error) {
        //no op
    }

    /**
     * isPrepared returns adsActive, so an ad break counts as playing as well.
     */
    public boolean isPlayingOrBuffering() {
        return isPrepared() || isPlaying() || getPlayerStatus() == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    /**
     * Active means a media session in any state except IDLE, or IDLE because of an interruption.
     * Example: PAUSED with media gives true, IDLE/INTERRUPTED gives true, IDLE/FINISHED gives
     * false.
     */
    public boolean isSessionActive() {
        RemoteMediaClient mediaClient = getRemoteMediaClient();
        if (mediaClient == null) {
            return false;
        }

        int playerState = mediaClient.getPlayerState();
        final int idleReason = mediaClient.getIdleReason();
        boolean isActive = mediaClient.hasMediaSession() && playerState != MediaStatus.PLAYER_STATE_IDLE;
        boolean wasInterrupted = playerState == MediaStatus.PLAYER_STATE_IDLE && idleReason == MediaStatus.IDLE_REASON_INTERRUPTED;

        return isActive || wasInterrupted;
    }

    /**
     * Checked before the track refreshes, which read the session without null checks.
     */
    boolean hasActiveMedia() {
        final RemoteMediaClient remoteMediaClient = getRemoteMediaClient();

        if (remoteMediaClient == null) {
            return false;
        }

        return remoteMediaClient.hasMediaSession();
    }

    /**
     * Needs both the config flag and a connected session that has a remote client.
     */
    public boolean isCastEnabled() {
        boolean playerOk = false;

        if (!externalLinkConfig.isCastEnabled()) {
            return false;
        }

        final com.google.android.gms.cast.framework.CastSession sessionClient = getSessionClient();

        playerOk = sessionClient != null && sessionClient.isConnected() && sessionClient.getRemoteMediaClient() != null;

        return playerOk;
    }

    /**
     * True only when a remote client exists and it reports a live stream.
     */
    public boolean isRemotePlaying() {
        RemoteMediaClient mediaClient = getRemoteMediaClient();
        return mediaClient != null && mediaClient.isLiveStream();
    }

    @Override
    public final void updateState() {
        // An active session and a player are both needed, because the padding is read from the
        // player's stream info.
        if (!isSessionActive() || player == null) {
            return;
        }
        // position is the cast position minus the stream's pre-padding. Example: position 500
        // and padding 120 give 380.
        long padding = player.getStreamInfo().getPaddingInfo().getPre().getMillis();
        position = getCurrentPosition() - padding;
    }

    /**
     * While a session is active, the id comes live from the receiver's content id. Otherwise it is
     * the value saved by stopPlayback or setId.
     */
    @Override
    public String getId() {
        if (this.isSessionActive()) {
            return getLastStreamId();
        } else {
            return lastStreamId;
        }
    }

    @Override
    public void setId(@NonNull String id) {
        // The next stopPlayback overwrites it with the receiver's content id.
        lastStreamId = id;
    }

    /**
     * The id of the stream the receiver plays: the content id of its current media, null without
     * media.
     */
    private String getLastStreamId() {
        MediaInfo mediaInfo = getCurrentMediaInfo();
        return mediaInfo == null ? null : mediaInfo.getContentId();
    }

    @Override
    public boolean isMuted() {
        com.google.android.gms.cast.framework.CastSession client = getSessionClient();
        return client != null && client.isMute();
    }

    @Override
    public boolean isPrepared() {
        return adsActive;
    }

    @Override
    public boolean isReady() {
        return canPlay;
    }

    /**
     * Marks the chosen track in the local model, then sends the ids of every enabled track to the
     * receiver, so changing subtitles keeps the enabled audio track. Example: enabled audio "2"
     * plus subtitle "5" send [2, 5]. Type 2 and unknown types return false without changing
     * anything.
     */
    @Override
    public boolean selectTrack(int type, int index) {
        RemoteMediaClient mediaClient = getRemoteMediaClient();
        if (mediaClient == null) {
            return false;
        }
        if (!mediaClient.hasMediaSession()) {
            return false;
        }

        if (type == 2) {
            Logger.debug(TAG, "changing Chromecast video tracks is currently not supported");
            return false;
        }

        if (type == 1 || type == 3) {
            setTrackEnabled(type, index);
        } else {
            Logger.debug(TAG, "Unsupported track type " + type);
            return false;
        }

        // collect the ids of all enabled tracks
        List<Long> trackIds = new ArrayList<>();
        // Walks every track that getTracks(Integer.MIN_VALUE) returns, not just the changed type.
        // Ids that are not numbers are logged and left out.
        for (com.lanvonex.core.model.MediaTrack mediaTrack : getTracks(Integer.MIN_VALUE)) {
            if (mediaTrack.isEnabled()) {
                try {
                    trackIds.add(Long.valueOf(mediaTrack.getId()));
                } catch (NumberFormatException e) {
                    Logger.error(TAG, "Error when converting track id", e);
                }
            }
        }

        // setActiveMediaTracks takes a primitive long array, so the boxed list is turned into one.
        long[] castArray = kotlin.collections.ArraysKt.toLongArray(trackIds.toArray(new Long[trackIds.size()]));
        // now we inform the cast
        getRemoteMediaClient().setActiveMediaTracks(castArray);

        for (StreamingEventListener mediaListener : mediaListeners) {
            mediaListener.onTracksReady();
        }

        return true;
    }

    @Override
    public long getDuration() {
        RemoteMediaClient mediaClient = getRemoteMediaClient();
        if (mediaClient == null) {
            // A fixed sentinel returned when there is no remote client.
            return -9223372036854775807L;
        }

        return mediaClient.getStreamDuration();
    }

    @Override
    public void onSessionResumed(Session castSession, boolean wasSuspended) {
        // Reuses onSessionStarted so a resumed session gets the same callbacks registered again,
        // then tells cast listeners it was resumed.
        onSessionStarted(castSession, castSession.getSessionId());
        notifyMediaUpdated();
    }

    @Override
    public boolean isPlaying() {
        return getPlayerStatus() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    @Override
    public void onSessionEnded(Session castSession, int error) {
        if (!(castSession instanceof com.google.android.gms.cast.framework.CastSession)) {
            return;
        }

        // Removes the message callback and the cast listener added in onSessionStarted. The status
        // callback was already removed in onSessionEnding.
        com.google.android.gms.cast.framework.CastSession session = (com.google.android.gms.cast.framework.CastSession) castSession;

        try {
            session.removeMessageReceivedCallbacks("urn:x-cast:com.lanvonex.cast.media");
        } catch (IOException e) {
            // no-op
        }

        session.removeCastListener(castStatusCallback);

        for (JalneNixListener castListener : castListeners) {
            castListener.onCastSessionEnded();
        }
    }

    @Override
    public void onSessionStarting(Session castSession) {
        notifySessionSuspended();
    }

    /**
     * While a session is active, it returns the enabled text track index from the receiver.
     * Otherwise it returns the value saved by stopPlayback, or -1.
     */
    @Override
    public int getPlaybackPosition() {
        if (isSessionActive()) {
            return getEnabledTrackIndex(MediaTrack.TYPE_TEXT);
        } else {
            return lastPosition;
        }
    }

    @Override
    public boolean isPaused() {
        return getPlayerStatus() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    /**
     * Acts on the type field of a parsed custom message. Unknown types are logged with the raw
     * message.
     */
    @VisibleForTesting
    void handleChromecastResponse(ChromecastResponse response, String message) {
        String type = response.getType();

        switch (type) {
            // Sets adsActive, which makes isPrepared true and blocks updateMediaInfo. It also ends
            // the loading phase and tells media listeners the stream stopped.
            case "ads_load":
                this.adsActive = true;
                this.loading = false;

                for (StreamingEventListener mediaListener : mediaListeners) {
                    mediaListener.onStreamStopped();
                }

                break;
            case "ads_info_update":
                for (StreamingEventListener mediaListener : mediaListeners) {
                    // Passes the ad cue points to media listeners through onBandwidthSamples.
                    mediaListener.onBandwidthSamples(response.getAdCuePoints());
                }

                break;
            case "ads_stream_restore":
                // Ads are over. Both flags are cleared and media listeners see the stream
                // buffering again.
                this.loading = false;
                this.adsActive = false;

                for (StreamingEventListener mediaListener : mediaListeners) {
                    mediaListener.onStreamBuffering();
                }

                break;
            case "system_volume_changed":
            case "get_system_volume":
                logVolume(response);
                break;
            case "error_occurred":
                // Resets all three flags, so idle handling and isReady work as usual again. It
                // pauses listeners only when autoplay was forbidden.
                this.adsActive = false;
                this.loading = false;
                this.canPlay = true;
                handleAutoplayForbidden(response);
                break;
            default:
                Logger.debug(TAG, "Unknown chromecast response: " + message);
                break;
        }
    }

    @Override
    public void release() {
        disposeAll();
    }

    /**
     * Cancels all three subscriptions and then stops remote playback. The fields keep their
     * disposed objects, and disposing them again later has no effect.
     */
    public void disposeAll() {
        if (metadataSubscription != null) {
            metadataSubscription.dispose();
        }

        if (mediaStatusSubscription != null) {
            mediaStatusSubscription.dispose();
        }

        if (loadSubscription != null) {
            loadSubscription.dispose();
        }

        stopPlayback(getRemoteMediaClient());
    }

    public void notifyLiveShowChanged() {
        onLiveShowChanged();
    }

    @Override
    public void pause() {
        RemoteMediaClient mediaClient = getRemoteMediaClient();
        if (mediaClient == null) {
            return;
        }

        mediaClient.pause();
    }

    @Override
    public void play() {
        RemoteMediaClient mediaClient = getRemoteMediaClient();
        if (mediaClient == null) {
            return;
        }

        mediaClient.play();
    }

    /**
     * A new listener triggers updateMediaInfo, so it is brought up to date with what the receiver
     * is playing. Null and duplicate listeners are ignored.
     */
    public final void addCastListener(JalneNixListener castListener) {
        if (castListener != null && castListeners.add(castListener)) {
            this.updateMediaInfo();
            Logger.debug(TAG, "Successfully added the new CastListener: " + castListener);
        }
    }

    /**
     * Syncs local state with the receiver's media. It returns early when cast is off, there is no
     * client, the receiver is idle or ads are running. Missing media is reported through
     * notifyNoMedia. Otherwise it signals buffering, refreshes the tracks, and resolves the media
     * into a playable unless it already matches the current player.
     */
    public void updateMediaInfo() {
        if (!externalLinkConfig.isCastEnabled()) {
            return;
        }

        final RemoteMediaClient remoteMediaClient = getRemoteMediaClient();

        if (remoteMediaClient == null) {
            return;
        }

        if (remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
            return;
        }

        if (adsActive) {
            return;
        }

        final MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();

        if (mediaInfo == null) {
            notifyNoMedia();
            return;
        } else {
            for (StreamingEventListener mediaListener : mediaListeners) {
                mediaListener.onStreamBuffering();
            }

            refreshTracksOnMainThread();
        }

        if (isCurrentMedia(mediaInfo.getContentId())) {
            return;
        }

        // A running lookup for another content id is dropped. Example: lastMediaId "a" still
        // running while the receiver now reports "b" means "a" is disposed and a lookup for "b"
        // starts below.
        if (mediaStatusSubscription != null && !mediaInfo.getContentId().equals(lastMediaId)) {
            mediaStatusSubscription.dispose();
        }

        // A lookup still running for the same id is kept, so repeated status and metadata
        // callbacks do not start duplicates.
        if (mediaStatusSubscription != null && !mediaStatusSubscription.isDisposed()) {
            // running and working
            return;
        }

        lastMediaId = mediaInfo.getContentId();

        mediaStatusSubscription = buildPlaybackSingle(mediaInfo)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onStreamInfoUpdated, CastHelper::onStreamInfoError);
    }

    @Override
    public void seekTo(long position) {

        // For a timeshift player, the position becomes an offset from the current cast position
        // times 1000. Example: 90000 requested at current 60000 gives 30000000. Other players seek
        // to the position as given.
        if (player instanceof TimeshiftPlayable) {
            position = toCastPosition(position) * 1000;
        }

        RemoteMediaClient mediaClient = getRemoteMediaClient();
        if (mediaClient == null) return;

        mediaClient.seek(position);
    }

    @Override
    public void onSessionResuming(Session castSession, String sessionId) {
        //no op
    }

    /**
     * Stops everything first, then asks the receiver to show its idle screen. The message goes out
     * only if a connected session remains.
     */
    public void showIdleScreen() {
        this.disposeAll();

        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type", "idle_screen");
            jsonObject.put("display", true);

            this.sendMessage(jsonObject.toString());

        } catch (JSONException e) {
            // ignored
        }
    }

    @Override
    public void onSessionResumeFailed(Session castSession, int reason) {
        //no op
    }

    /**
     * Shows the Play services resolution dialog, with request code 0, only when there is an error
     * the user can resolve. Other errors are not reported.
     */
    public void checkPlayServices(Activity activity) {
        if (!externalLinkConfig.isCastEnabled()) {
            return;
        }

        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);

        if (errorCode != ConnectionResult.SUCCESS && api.isUserResolvableError(errorCode)) {
            api.showErrorDialogFragment(activity, errorCode, 0);
        }
    }

    public final void removeCastListener(JalneNixListener castListener) {
        if (castListener != null && castListeners.remove(castListener)) {
            Logger.debug(TAG, "Successfully removed the existing CastListener: " + castListener);
        }
    }

    /**
     * Returns null when there is no client, the receiver is idle or it has no media, so callers
     * must check for null.
     */
    public Single<PlayerConstants> getPlaybackSingle() {
        RemoteMediaClient mediaClient = getRemoteMediaClient();
        if (mediaClient == null || mediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
            return null;
        }

        MediaInfo mediaInfo = mediaClient.getMediaInfo();
        if (mediaInfo == null) {
            return null;
        }

        return buildPlaybackSingle(mediaInfo);
    }

    /**
     * Publishes the receiver's audio tracks. When none is active, the first track is shown as
     * selected. Example: tracks "1" and "4" with none active select "1". Nothing is published when
     * there are no audio tracks.
     */
    public void refreshAudioTracks() {
        if (!hasActiveMedia()) return;

        List<MediaTrackItem> mediaTrackItems = getMediaTracks(MediaTrack.TYPE_AUDIO);
        if (!mediaTrackItems.isEmpty()) {

            long activeTrackId = getActiveTrackId(MediaTrack.TYPE_AUDIO);
            String trackId = activeTrackId != -1 ? String.valueOf(activeTrackId) : mediaTrackItems.get(0).getId();

            setAudioTracks(mediaTrackItems, trackId);

            for (StreamingEventListener mediaListener : mediaListeners) {
                mediaListener.onTracksReady();
            }
            clearPendingAudioSelection();
        }
    }

    /**
     * -1 without a client. Otherwise the receiver's approximate position.
     */
    @Override
    public long getCurrentPosition() {
        RemoteMediaClient mediaClient = getRemoteMediaClient();
        if (mediaClient == null) {
            return -1L;
        }

        return mediaClient.getApproximateStreamPosition();
    }

    /**
     * Seeks forward by the short seek step from the settings, through seekRelative.
     */
    public void seekForward() {
        long offset = seekSettings.getShortTimeoutMillis();
        seekRelative(offset);
    }

    /**
     * Unlike the audio refresh, there is no fallback here: with no active subtitle the selection
     * is the string "-1".
     */
    public void refreshSubtitleTracks() {
        if (!hasActiveMedia()) return;

        List<MediaTrackItem> mediaTrackItems = getMediaTracks(MediaTrack.TYPE_TEXT);
        if (!mediaTrackItems.isEmpty()) {

            long activeTrackId = getActiveTrackId(MediaTrack.TYPE_TEXT);
            String trackId = String.valueOf(activeTrackId);

            setSubtitleTracks(mediaTrackItems, trackId);

            for (StreamingEventListener mediaListener : mediaListeners) {
                mediaListener.onTracksReady();
            }
            clearPendingSubtitleSelection();
        }
    }

    /**
     * Seeks back by the short seek step from the settings, through seekRelative.
     */
    public void seekBackward() {
        long offset = -seekSettings.getShortTimeoutMillis();
        seekRelative(offset);
    }

    /**
     * A null playable, or one equal to the current player, is ignored, so repeated prepare calls
     * do not reload. startTime is the pre-padding plus delta. Example: padding 120000 and delta
     * 5000 give 125000. The load itself starts at delta.
     */
    @Override
    public void prepare(PlayableStream playableStream, boolean mute, boolean autoplay, long delta, String title) {
        if (playableStream == null) {
            return;
        }
        if (playableStream.equals(player)) {
            return;
        }

        this.startTime = playableStream.getStreamInfo().getPaddingInfo().getPre().getMillis() + delta;
        this.player = playableStream;
        this.settings = extractSource(playableStream);
        requestMediaLoad(player, autoplay, delta);

        for (StreamingEventListener mediaListener : mediaListeners) {
            // An empty list replaces any ad cue points that were sent to media listeners before.
            mediaListener.onBandwidthSamples(Collections.emptyList());
        }
    }

    /**
     * Null when cast is disabled in the config or there is no device.
     */
    public String getCastDeviceName() {
        if (!externalLinkConfig.isCastEnabled()) {
            return null;
        }

        CastDevice castDevice = getCastDevice();

        if (castDevice == null) {
            return null;
        }

        return castDevice.getFriendlyName();
    }

    /**
     * For players other than timeshift, diff is added to the current position. Example: current
     * 60000 with diff 10000 seeks to 70000. A timeshift player sends diff as it is.
     */
    public void seekRelative(long diff) {
        if (!(player instanceof TimeshiftPlayable)) {
            // relative to the current position
            diff += getCurrentPosition();
        }

        RemoteMediaClient mediaClient = getRemoteMediaClient();
        if (mediaClient == null) return;

        mediaClient.seek(diff);
    }
}
