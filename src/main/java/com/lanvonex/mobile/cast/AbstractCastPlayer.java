/*
 * Shared base for cast-side players. It keeps the audio and subtitle track lists it is given,
 * turns them into MediaTrack lists keyed by track type, and answers track, language and listener
 * queries from that cached state. setAudioTracks and setSubtitleTracks load track state and
 * resetTracks drops it. Subclasses implement updateState, which getDuration and getPosition call
 * before returning the duration and position fields. Requested selections wait in the pending
 * fields until clearPendingAudioSelection or clearPendingSubtitleSelection applies them through
 * selectTrack once matching tracks exist.
 */
package com.lanvonex.mobile.cast;

import android.annotation.SuppressLint;

import androidx.annotation.VisibleForTesting;

import app.platform.Clock;

import app.media.ImageUrlBuilder;

import app.settings.Settings;

import app.watch.source.TimeshiftPlayable;

import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.core.model.Bitrate;
import com.lanvonex.core.model.MediaTrack;
import com.lanvonex.core.player.PlayableStream;
import com.lanvonex.core.player.StreamPropertiesListener;
import com.lanvonex.mobile.models.cast.MediaTrackItem;

import common.Logger;

import factory.Channel2;
import factory.ChannelFieldProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import player.PlaybackSession;
import player.PlayerController;
import player.PlayerEventListener;
import player.StreamingEventListener;

public abstract class AbstractCastPlayer implements PlaybackSession, PlayerController {
  private static final String TAG = "r";

  /**
   * These are copy-on-write sets, so iterating them sees a snapshot and listeners can be added or
   * removed during a callback loop. The add methods reject null, and the set ignores duplicates.
   */
  protected final Set<StreamingEventListener> mediaListeners = new CopyOnWriteArraySet<>();

  protected final Set<PlayerEventListener> playerStateListeners = new CopyOnWriteArraySet<>();

  protected final Bitrate bitrate = Bitrate.HIGH;

  private ImageUrlBuilder imageUrlBuilder;

  protected Settings settings;

  /**
   * Starts at -1; getDuration returns whatever updateState leaves here, so -1 shows up until a
   * subclass writes a value.
   */
  protected long duration = -1L;

  protected long position = -1L;

  protected Map<String, Channel2> sources;

  /**
   * Audio track index waiting to be applied, where -1 means none. clearPendingAudioSelection
   * resets it only after selectTrack succeeds.
   */
  protected int pendingAudioIndex = -1;

  protected int pendingSubtitleIndex = -1;

  /**
   * Set by setSubtitleLanguage. It is cleared only when a subtitle track with this ISO 639-1 code
   * is selected successfully.
   */
  protected String pendingSubtitleLanguage = null;

  protected String selectedLanguage = null;

  @VisibleForTesting
  public PlayableStream player;

  /**
   * Maps track type to its MediaTrack list. Keys 1 (audio), 3 (subtitles) and 2 always exist,
   * because the constructor and resetTracks put all three and the setters only replace entries. In
   * this class, key 2 only ever holds an empty list.
   */
  @SuppressLint("UseSparseArrays")
  private final Map<Integer, List<MediaTrack>> tracksByType = new HashMap<>();

  /**
   * Used in getAudioLanguage()
   */
  private List<MediaTrackItem> audioTrackItems = new ArrayList<>();

  private List<MediaTrackItem> subtitleTrackItems = new ArrayList<>();

  /**
   * Active audio track id. It is compared with item ids to set each MediaTrack's enabled flag and
   * to find the audio language.
   */
  private String audioTrackId = null;

  private String subtitleTrackId = null;

  protected final Clock clock;

  private Channel2.ChannelDataFactory channelDataFactory;

  private final ChannelFieldProvider channelFieldProvider;

  private final ChannelLogoUriFactory channelLogoUriFactory;

  public AbstractCastPlayer(ImageUrlBuilder imageUrlBuilder, Settings settings, Clock clock, Channel2.ChannelDataFactory channelDataFactory, ChannelFieldProvider channelFieldProvider, ChannelLogoUriFactory channelLogoUriFactory) {

    this.imageUrlBuilder = imageUrlBuilder;
    this.settings = settings;
    this.clock = clock;
    this.channelDataFactory = channelDataFactory;
    this.channelFieldProvider = channelFieldProvider;
    this.channelLogoUriFactory = channelLogoUriFactory;
    // All three keys are seeded so getTracks for types 1, 2 and 3 returns an empty list rather
    // than null before any tracks arrive.
    tracksByType.put(1, new ArrayList<>());
    tracksByType.put(3, new ArrayList<>());
    tracksByType.put(2, new ArrayList<>());
  }

  /**
   * Keeps every item in order and tags it audio/mp4, enabled only when its id equals audioTrackId,
   * so MediaTrack indices match the item list.
   */
  private List<MediaTrack> toAudioTracks(List<MediaTrackItem> tracks) {
    final List<MediaTrack> mediaTracks = new ArrayList<>();

    for (MediaTrackItem track : tracks) {

      final MediaTrack mediaTrack = new MediaTrack("audio/mp4", track.getId(), track.getLanguageCode(), isActiveAudio(track.getId()));

      mediaTracks.add(mediaTrack);
    }

    return mediaTracks;
  }

  private List<MediaTrack> toSubtitleTracks(List<MediaTrackItem> tracks) {
    final List<MediaTrack> mediaTracks = new ArrayList<>();

    for (MediaTrackItem track : tracks) {

      // For example, id subtitle-off or language off both become subtitle-off, and id s1 with
      // language en keeps en. Id s2 with a null language gives null and is dropped, so later
      // MediaTrack indices shift below those of subtitleTrackItems.
      String languageCode = "subtitle-off".equals(track.getId()) || "off".equals(track.getLanguageCode()) ? "subtitle-off" : track.getLanguageCode() != null ? track.getLanguageCode() : null;

      if (languageCode != null) {
        final MediaTrack mediaTrack = new MediaTrack("application/mp4", track.getId(), languageCode, isActiveSubtitle(track.getId()));

        mediaTracks.add(mediaTrack);
      }
    }

    return mediaTracks;
  }

  /**
   * Return true if the track id also matches the active audio track
   */
  private boolean isActiveAudio(String audioTrackId) {
    // A null id is never active, even when no active id has been set.
    return audioTrackId == null ? false : audioTrackId.equals(this.audioTrackId);
  }

  /**
   * Return true if the track id also matches the active subtitle track
   */
  private boolean isActiveSubtitle(String subtitleTrackId) {
    return subtitleTrackId == null ? false : subtitleTrackId.equals(this.subtitleTrackId);
  }

  @Override
  public final void addStreamingListener(StreamingEventListener listener) {
    if (listener != null) {
      mediaListeners.add(listener);
    }
  }

  @Override
  public final void removeEventListener(PlayerEventListener listener) {
    // Logs only when the listener was actually present and removed.
    if (listener != null && playerStateListeners.remove(listener)) {
      Logger.d(TAG, "Successfully removed the existing PlayerStateListener: " + listener);
    }
  }

  @Override
  public final long getBufferedPosition() {
    // Always 0, and final, so subclasses cannot report a buffered position.
    return 0L;
  }

  public abstract void updateState();

  /**
   * Clears the stored item lists in place, so a list passed to setAudioTracks or setSubtitleTracks
   * is emptied too. It then re-seeds all three type keys.
   */
  final void resetTracks() {
    audioTrackItems.clear();
    subtitleTrackItems.clear();
    audioTrackId = null;
    subtitleTrackId = null;
    tracksByType.put(1, new ArrayList<>());
    tracksByType.put(3, new ArrayList<>());
    tracksByType.put(2, new ArrayList<>());
  }

  /**
   * Returns the language of the first item whose id equals audioTrackId. It gives an empty string,
   * never null, when there are no items, no active id, no match, or a match without a language.
   * For example, items a:de and b:en with audioTrackId b give en.
   */
  public final String getAudioLanguage() {
    String trackLang = "";

    if (audioTrackItems != null && !audioTrackItems.isEmpty()) {
      if (audioTrackId != null && !audioTrackId.isEmpty()) {
        for (MediaTrackItem track : audioTrackItems) {
          if (track.getId() != null && track.getId().equals(audioTrackId)) {
            if (track.getLanguageCode() != null) {
              trackLang = track.getLanguageCode();
            }
            break;
          }
        }
      }
    }
    return trackLang;
  }

  /**
   * Returns the index of the first enabled track, or -1 for an empty list or a type with no entry.
   * For example, disabled, enabled, enabled gives 1. For Integer.MIN_VALUE the index points into
   * the combined list, whose order follows HashMap iteration.
   */
  public final int getEnabledTrackIndex(int type) {
    List<MediaTrack> tracks = getTracks(type);

    int enabledTrackIndex = -1;
    if (tracks == null || tracks.isEmpty()) {
      // we have nothing to do
      return enabledTrackIndex;
    }

    for (int i = 0; i < tracks.size(); i++) {
      MediaTrack track = tracks.get(i);
      if (track.isEnabled()) {
        enabledTrackIndex = i;
        break;
      }
    }

    return enabledTrackIndex;
  }

  /**
   * Returns the ISO 639-1 code of the first enabled subtitle track, or null if none is enabled.
   * Key 3 is always present, so mTracks is never null.
   */
  public String getSubtitleLanguage() {
    final List<MediaTrack> mTracks = getTracks(3);

    final int mSize = mTracks.size();

    for (int i = 0; i < mSize; i++) {
      final MediaTrack track = mTracks.get(i);

      if (track != null && track.isEnabled()) {
        return track.getLanguageIso639_1();
      }
    }

    return null;
  }

  protected Settings extractSource(PlayableStream player) {
    // Only a TimeshiftPlayable yields settings; any other stream, or null (instanceof is false for
    // null), gives null.
    if (player instanceof TimeshiftPlayable) {
      return ((TimeshiftPlayable) player).getTimeshiftSettings();
    }

    return null;
  }

  /**
   * If selectTrack fails, the index stays set so a later call retries.
   */
  protected final void clearPendingAudioSelection() {
    if (pendingAudioIndex >= 0) {
      if (selectTrack(1, pendingAudioIndex)) {
        pendingAudioIndex = -1;
      }
    }
  }

  /**
   * Selects the first subtitle track whose ISO 639-1 code equals the pending language, by its
   * position in the subtitle MediaTrack list. The loop stops at the first match even if selection
   * fails. A failure or a missing match leaves the language pending for a later call.
   */
  protected final void clearPendingSubtitleSelection() {
    if (pendingSubtitleLanguage == null) {
      return;
    }

    final List<MediaTrack> mTracks = getTracks(3);
    final int size = mTracks.size();

    for (int i = 0; i < size; i++) {
      final MediaTrack track = mTracks.get(i);

      if (track != null) {
        if (pendingSubtitleLanguage.equals(track.getLanguageIso639_1())) {
          if (selectTrack(3, i)) {
            pendingSubtitleLanguage = null;
          }
          break;
        }
      }
    }
  }

  /**
   * Keeps the caller's map by reference, with no copy and no null check.
   */
  public final void setSources(Map<String, Channel2> channelMap) {
    this.sources = channelMap;
  }

  /**
   * Updates audioTrackItems, audioTrackId and the audio entry of tracksByType
   */
  protected final void setAudioTracks(List<MediaTrackItem> audioTrackItems, String audioTrackId) {
    // The list must be non-null because toAudioTracks iterates it; it is stored by reference.
    this.audioTrackItems = audioTrackItems;
    this.audioTrackId = audioTrackId;
    tracksByType.put(1, toAudioTracks(audioTrackItems));
  }

  /**
   * Updates subtitleTrackItems, subtitleTrackId and the subtitle entry of tracksByType
   */
  protected final void setSubtitleTracks(List<MediaTrackItem> subtitleTrackItems, String subtitleTrackId) {
    this.subtitleTrackItems = subtitleTrackItems;
    this.subtitleTrackId = subtitleTrackId;
    tracksByType.put(3, toSubtitleTracks(subtitleTrackItems));
  }

  /**
   * Integer.MIN_VALUE returns a new list joining every type. Any other type returns the stored
   * list itself, so edits by the caller change the cached tracks. An unknown type returns null.
   */
  @Override
  public final List<MediaTrack> getTracks(int type) {
    // return all tracks
    if (type == Integer.MIN_VALUE) {
      List<MediaTrack> allTracks = new ArrayList<>();

      for (List<MediaTrack> trackList : tracksByType.values()) {
        allTracks.addAll(trackList);
      }

      return allTracks;
    }

    // return the tracks of the given type
    return tracksByType.get(type);
  }

  @Override
  public long getDuration() {
    // updateState runs first so a subclass can refresh duration before it is read.
    updateState();
    return duration;
  }

  @Override
  public final PlaybackType getType() {
    return PlaybackType.CAST;
  }

  @Override
  public final boolean isLocal() {
    // Always false, since getType is final and returns CAST.
    return getType() == PlaybackType.LOCAL;
  }

  @Override
  public long getPosition() {
    // Like the duration, refreshed from the cast device before reading.
    updateState();
    return position;
  }

  @Override
  public final void addEventListener(PlayerEventListener listener) {
    if (listener != null && this.playerStateListeners.add(listener)) {
      Logger.d(TAG, "Successfully added the new PlayerStateListener: " + listener);
    }
  }

  @Override
  public final boolean isLive() {
    // Final and always true, so no subclass can report a non-live stream.
    return true;
  }

  @Override
  public boolean isCasting() {
    // Not final, unlike isLive, so subclasses may override this answer.
    return true;
  }

  @Override
  public final void removeStreamingListener(StreamingEventListener listener) {
    if (listener != null) {
      mediaListeners.remove(listener);
    }
  }

  /**
   * Does nothing: the listener is neither stored nor called.
   */
  @Override
  public void setSurfaceListener(StreamPropertiesListener listener) {

  }

  /**
   * Only records the request, and clearPendingSubtitleSelection applies it later. Passing null
   * makes the next clear call return at once.
   */
  public void setSubtitleLanguage(String language) {
    pendingSubtitleLanguage = language;
  }
}
