/*
 * Bridges the player screen and cast playback while also keeping playback records. Most cast
 * operations first check the CastCoordinator and do nothing when cast playback is inactive. The
 * current stream is kept in WatchManager: stream info events from the cast player replace it,
 * release clears it, and saveToHistory and applyAudioTrack read it. The local player state comes
 * from LanvonexPlayerControl, and progress is written to LocalStore. A single Disposable holds the
 * cast event subscription, which is disposed before a new one is created.
 */
package app.remoteplayer;

import io.reactivex.Single;

import com.lanvonex.core.model.MediaTrack;
import com.lanvonex.core.player.PlayableStream;
import com.lanvonex.core.player.PlayerConstants;
import com.lanvonex.core.player.LanvonexPlayerControl;
import com.lanvonex.core.player.PlayerStreamInfoUpdate;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.jalnenix.CastCoordinator;
import com.lanvonex.mobile.cast.CastHelper;

import common.Logger;

import app.config.AppPreferences;
import app.config.LocalStore;

import io.reactivex.disposables.Disposable;

import player.PlaybackSession;
import player.PlayerController;

import schedulers.SchedulerProvider;

import app.watch.source.LivePlaybackParams;
import app.watch.source.TimeshiftPlayable;

import java.util.List;

public class RemotePlayerController {
  private static final String LOG_TAG = "c";

  private final WatchManager apiService;
  private final CastHelper castPlayer;
  private final LanvonexPlayerControl playerStatus;
  private final AppPreferences historyRepository;
  private final CastCoordinator jalneNixManager;
  private final LocalStore playbackTracker;

  private Disposable subscription = null;

  public RemotePlayerController(
      WatchManager apiService,
      CastHelper castPlayer,
      LanvonexPlayerControl playerStatus,
      AppPreferences historyRepository,
      CastCoordinator jalneNixManager,
      LocalStore playbackTracker) {
    this.apiService = apiService;
    this.castPlayer = castPlayer;
    this.playerStatus = playerStatus;
    this.historyRepository = historyRepository;
    this.jalneNixManager = jalneNixManager;
    this.playbackTracker = playbackTracker;
  }

  private String getAudioLanguage(PlayerController player, int index) {
    // During cast playback, the language comes from the cast player and the index is ignored.
    if (jalneNixManager.isPlaybackActive()) {
      return castPlayer.getAudioLanguage();
    }
    List<MediaTrack> tracks = player.getTracks(1);
    // An index at or past the track count yields null. For example, index 2 with two tracks
    // returns null.
    return index < tracks.size() ? tracks.get(index).getLanguageIso639_1() : null;
  }

  private void onPlayerEvent(PlayerConstants event) throws Exception {
    // Only stream info updates change the stored playable; every other event is just logged.
    if (event instanceof PlayerStreamInfoUpdate) {
      PlayableStream playable = ((PlayerStreamInfoUpdate) event).getPlayable();
      apiService.setPlayable(playable);
    } else {
      Logger.debug(LOG_TAG, "updateStreamInfo");
    }
  }

  private static void onPlayerError(Throwable e) throws Exception {
    Logger.error(LOG_TAG, "updateStreamInfo", e);
  }

  public void release() {
    // The resume call and the clearing of the playable run on every call. Disposing and
    // disconnecting the cast player happen only while cast playback is active.
    jalneNixManager.resume();

    apiService.setPlayable(null);

    if (!jalneNixManager.isPlaybackActive()) {
      return;
    }
    castPlayer.disposeAll();
    castPlayer.disconnect();
  }

  public String getRemoteId() {
    if (!jalneNixManager.isPlaybackActive()) {
      return null;
    }
    return castPlayer.getCastDeviceName();
  }

  /**
   * Cast availability is checked with isCastActive here, not isPlaybackActive. When cast is not
   * active this returns null, so callers must test the result, as subscribeToPlayerEvents does.
   */
  public Single<PlayerConstants> getPlayerEvents() {
    if (jalneNixManager.isCastActive()) {
      return castPlayer.getPlaybackSingle();
    } else {
      return null;
    }
  }

  public boolean isBusy() {
    // True while the local player is playing or prepared.
    return playerStatus.isPlaybackActive() || playerStatus.isPrepared();
  }

  /**
   * True once the local player has played its stream to the end.
   */
  public boolean isEnded() {
    return playerStatus.hasDuration() && playerStatus.getCurrentPosition() >= playerStatus.getDuration();
  }

  public boolean isConnecting() {
    return playerStatus.isPlaying2();
  }

  public void playOnRemote(
      PlayableStream playable, boolean playInAgeRating, long offset, String deviceId) {
    if (jalneNixManager.isPlaybackActive()) {
      castPlayer.prepare(playable, true, playInAgeRating, offset, deviceId);
    } else {
      Logger.warning(LOG_TAG, "play on remote player: neither set top box nor chromecast selected");
    }
  }

  public void startRemotePlayback() {
    if (!jalneNixManager.isPlaybackActive()) {
      return;
    }
    castPlayer.setLaunchCredentials();
    castPlayer.updateMediaInfo();
  }

  public void saveToHistory() {
    // Only live or timeshift playables are recorded. A null playable fails both instanceof checks
    // and is skipped.
    PlayableStream playable = apiService.getPlayable();
    if (playable instanceof LivePlaybackParams || playable instanceof TimeshiftPlayable) {
      historyRepository.setLastLiveChannel(playable.getWatchId());
    }
  }

  public void saveProgress(PlayableStream playable, long position, boolean hasReachedEnd) {
    // With a null playable, the position is stored as -1, so a call with null and 5000 saves -1.
    // The completed flag, the playable and the current time are written in every case.
    playbackTracker.savePlaybackPosition(playable == null ? -1 : position);
    playbackTracker.setCompleted(hasReachedEnd);
    playbackTracker.setPlayable(playable);
    playbackTracker.setUpdatedAt(System.currentTimeMillis());
  }

  /**
   * Re-reads the cast receiver's audio and subtitle tracks; does nothing unless cast playback is
   * active.
   */
  public void refreshTracks() {
    if (!jalneNixManager.isPlaybackActive()) {
      return;
    }
    castPlayer.refreshAudioTracks();
    castPlayer.refreshSubtitleTracks();
  }

  public void pauseRemote() {
    if (!jalneNixManager.isPlaybackActive()) {
      return;
    }
    castPlayer.pause();
  }

  public void subscribeToPlayerEvents() {
    // No subscription is made while a playable is already set.
    if (apiService.getPlayable() != null) {
      return;
    }
    // The previous subscription is disposed first, so repeated calls never leave two subscriptions
    // running.
    if (subscription != null) {
      subscription.dispose();
    }
    // getPlayerEvents is called twice: once for the null check and again for the stream actually
    // subscribed.
    if (getPlayerEvents() != null) {
      subscription = getPlayerEvents()
          .subscribeOn(SchedulerProvider.io())
          .observeOn(SchedulerProvider.mainThread())
          .subscribe(event -> onPlayerEvent(event), error -> onPlayerError(error));
    }
  }

  public void applyAudioTrack(PlaybackSession playback, PlayerController player, int trackIndex) {
    PlayableStream playable = apiService.getPlayable();
    // The method returns without change when there is no playable, when the session is already
    // prepared, or when no player is given.
    if (playable == null || playback.isPrepared() || player == null) {
      return;
    }
    playable.setWatchId(getAudioLanguage(player, trackIndex));
  }
}
