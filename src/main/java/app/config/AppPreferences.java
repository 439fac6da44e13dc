/*
 * Wraps one SharedPreferences file behind typed getters, setters and RxJava streams for playback
 * choices, tracking consent, backend environments, login state and JSON-serialized caches. Reads
 * fall back to per-key defaults, some computed at call time from the in-memory optOut flag or from
 * EnvironmentProvider. Most writes use apply(), which queues the disk write, while the commit()
 * calls block until written. Structured values are kept as Gson JSON strings, enum ordinals or
 * LayoutType int values, so each reader depends on the same type and enum order used when writing.
 * The observe methods read the same file through RxSharedPreferences, so every setter's write
 * reaches them.
 */
package app.config;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanvonex.core.epg.CacheEntry;
import com.lanvonex.core.model.MediaTrack;
import com.lanvonex.core.model.PendingSubscription;
import com.lanvonex.core.player.buffer.BufferData;
import com.lanvonex.core.service.response.PlaylistDurationResponse;

import common.Logger;
import io.reactivex.Observable;
import uuid.DeviceIdProvider;
import app.util.function.ThrowingFunction;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import hub.ui.LayoutType;
import json.GsonHelper;
import org.joda.time.Duration;
import org.joda.time.Instant;
import environment.Environment2;
import environment.EnvironmentProvider;
import kotlin.Pair;
import config2.ConfigValues;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class AppPreferences {

    private static final String VOD_SUBSCRIPTIONS_UPDATED_KEY = "vod_subscriptions_updated";

    private static final String GUIDE_CACHE_KEY = "guide_cache";
    private static final String GUIDE_CACHE_KEY_UPDATED = "guide_cache_updated";

    public static final String AUDIO_LANG_SELECTED_KEY = "audio_lang_selected";
    public static final String SUBTITLE_LANG_SELECTED_KEY = "subtitle_lang_selected";
    public static final String DEBUG_SETTINGS_ENABLED_KEY = "debug_settings_enabled";

    /**
     * Gson type token for List<CacheEntry>, needed because a class literal loses the element type
     * to erasure; setGuideCacheUpdated and getGuideCacheUpdated both use it.
     */
    private final Type epgListType = new TypeToken<List<CacheEntry>>() {
    }.getType();

    private static final String ADJUST_TRACKING_ENABLED_KEY = "adjust_tracking_enabled";
    private static final String ANALYTICS_TRACKING_ENABLED_KEY = "analytics_tracking_enabled";
    private static final String FIRST_START_KEY = "first_start";
    private static final String APP_PREVIOUS_VERSION_CODE_KEY = "app_previous_version_code";
    private static final String SHOW_ONLY_FAVORITES_KEY = "show_only_favorites";
    private static final String SELECTED_HUB_VIEW_TYPE_KEY = "selected_hub_view_type";
    private static final String JALNENIX_DEVICE_ID_KEY = "jalnenix_device_id";
    private static final String JALNENIX_DEVICE_NAME_KEY = "jalnenix_device_name";
    private static final String LOGIN_TOKEN_KEY = "login_token";
    private static final String FAILED_SUBSCRIPTION_KEY = "failed_subscription";
    private static final String PLAYER_FULLSCREEN_VIDEO_MODE = "full_screen_video_mode";
    private static final String FORCE_AUTO_ENABLED_SUBTITLES = "force_auto_enabled_subtitles";

    private static final String LAUNCHER_ALL_CHANNELS_CHANNEL_ID = "launcher_all_channels_channel_id";

    private static final String VIDEO_STATS_ENABLED_KEY = "video_stats_enabled";
    private static final String KEY_STREAM_STATISTICS_VIEW_ENABLED_KEY = "key_stream_statistics_view_enabled";
    private static final String OPEN_DRAWER_AT_STARTUP_KEY = "open_drawer_at_startup";
    private static final String IN_APP_MESSAGE_ELIGIBLE_KEY = "in_app_message_eligible";
    private static final String PLAYLIST_DURATION_KEY = "playlist_duration";
    private static final String AUTO_PIP_ON_APP_LEAVE_KEY = "auto_pip_on_app_leave_enabled";

    private static final String RECENTY_LOGGED_IN_KEY = "recenty_logged_in";

    private static final String LAST_START_KEY = "last_start";

    private static final String LAST_LIVE_CHANNEL_KEY = "last_live_channel";

    private static final String LAST_USAGE_WARNING_RESET_TIME_KEY = "last_usage_warning_reset_time";

    private static final String APP_UUID_KEY = "uuid";

    private static final String ZAPI_ENVIRONMENT_KEY = "zapi_environment";
    private static final String ZAPI_BASE_URL_KEY = "zapi_base_url";
    private static final String ZRS_ENVIRONMENT_KEY = "zrs_environment";

    private static final String METADATA_AUDIO_LANG_SELECTED_KEY = "metadata_audio_lang_selected";
    public static final String AUDIO_LANGUAGE_SELECTED_IS_DOLBY_KEY = "audio_language_selected_is_dolby";
    public static final String BUFFER_DATA_HISTORIC = "buffer_data_historic";
    private static final String COOKIE_NEED_MIGRATION_FROM_WEBKIT_KEY = "COOKIE_NEED_MIGRATION_FROM_WEBKIT";

    private static final String SSO_LOGIN_ELIGIBLE = "sso_login_eligible";

    public static final String CACHED_CRASH = "cached_crash";

    private final SharedPreferences prefs;
    private final RxSharedPreferences rxPreferences;
    /**
     * Supplies the fallback environment when no ordinal has been stored.
     */
    private final EnvironmentProvider environmentProvider;
    /**
     * Reached only through encode(), which FeatureConfig.getEncodedIdentifier calls.
     */
    private final ConfigValues encoder;
    /**
     * Shared instance from GsonHelper; the selected audio track does not use it and goes through a
     * fresh new Gson() on both write and read.
     */
    private final Gson gson;

    /**
     * Held in memory only, never written to prefs; it changes the defaults that the tracking and
     * single sign-on getters return for keys never written, so it has to be set before those are
     * read. Example: with optOut true and nothing stored, isAnalyticsTrackingEnabled returns
     * false.
     */
    private boolean optOut = false;

    /**
     * Package-private and non-final so tests can replace it; getUuid asks it for an id only when
     * none is stored.
     */
    @VisibleForTesting
    DeviceIdProvider uuidGenerator;
    /**
     * Generic type for the guide cache, which holds Pair<Long, Long> entries rather
     * than CacheEntry objects.
     */
    private final Type rangeListType = new TypeToken<List<Pair<Long, Long>>>() {
    }.getType();

    public void setOptOut(boolean optOut) {
        this.optOut = optOut;
    }

    public AppPreferences(SharedPreferences sharedPreferences,
                          EnvironmentProvider environmentProvider,
                          DeviceIdProvider uuidGenerator,
                          ConfigValues encoder) {
        this.prefs = sharedPreferences;
        // Built over the same SharedPreferences, so edits made through prefs reach the observe
        // methods' streams.
        this.rxPreferences = RxSharedPreferences.create(sharedPreferences);
        this.uuidGenerator = uuidGenerator;
        this.gson = GsonHelper.getGson();
        this.environmentProvider = environmentProvider;
        this.encoder = encoder;
    }

    private void clearVodSubscriptionsUpdated() {
        prefs.edit().remove(VOD_SUBSCRIPTIONS_UPDATED_KEY).apply();
    }

    /**
     * The three default methods share one rule, true unless optOut is set, and evaluate it on
     * every call rather than caching it.
     */
    private boolean defaultAdjustEnabled() {
        return !optOut;
    }

    private boolean defaultAnalyticsEnabled() {
        return !optOut;
    }

    private boolean defaultSsoEnabled() {
        return !optOut;
    }

    public Environment2 getZapiEnvironment() {
        Environment2 environment = environmentProvider.resolveEnvironment();
        // The stored int is an ordinal into Environment2.values(), so reordering the enum changes
        // what stored values mean and an out-of-range value throws ArrayIndexOutOfBoundsException.
        // Example: a stored 1 returns the second constant; with nothing stored the provider's
        // resolved environment is returned.
        return Environment2.values()[prefs.getInt(ZAPI_ENVIRONMENT_KEY, environment.ordinal())];
    }

    public void setLastUsageWarningResetTime(@Nullable final Instant instant) {
        if (instant == null) {
            // Null is kept as the -1 marker rather than removing the key, so the key stays present
            // after a reset.
            prefs.edit().putLong(LAST_USAGE_WARNING_RESET_TIME_KEY, -1).apply();
            return;
        }
        prefs.edit().putLong(LAST_USAGE_WARNING_RESET_TIME_KEY, instant.getMillis()).apply();
    }

    /**
     * A base URL set here (e.g. a test backend) takes the place of the environment's ZAPI host;
     * without one, the run's zapi.baseUrl system property does (a setting the app reads before its
     * first request); null when neither is set.
     */
    @Nullable
    public String getZapiBaseUrl() {
        return prefs.getString(ZAPI_BASE_URL_KEY, System.getProperty("zapi.baseUrl"));
    }

    public void setZapiBaseUrl(@Nullable final String baseUrl) {
        // Passing null removes the key, after which getZapiBaseUrl falls back to the system
        // property; commit() returns only once the write has finished.
        prefs.edit().putString(ZAPI_BASE_URL_KEY, baseUrl).commit();
    }

    public Environment2 zrsEnvironment() {
        // Falls back to the other environment getter, which in turn falls back to the provider, so
        // both match until setZrsEnvironment stores a separate ordinal.
        return Environment2.values()[prefs.getInt(ZRS_ENVIRONMENT_KEY, getZapiEnvironment().ordinal())];
    }

    public void setUuidIfAbsent(UUID uuid) {
        // Tests presence with contains(), so an existing value, even an empty string, is never
        // overwritten; getUuid uses the same check.
        if (!prefs.contains(APP_UUID_KEY)) {
            prefs.edit().putString(APP_UUID_KEY, uuid.toString()).apply();
        }
    }

    public boolean isDebugSettingsEnabled() {
        return prefs.getBoolean(DEBUG_SETTINGS_ENABLED_KEY, false);
    }

    public void setVideoStatsEnabled(final boolean value) {
        prefs.edit().putBoolean(VIDEO_STATS_ENABLED_KEY, value).apply();
    }

    public boolean hasGuideCache() {
        // Checks only GUIDE_CACHE_KEY, the pair list read by getGuideCache; the separate
        // GUIDE_CACHE_KEY_UPDATED entry plays no part.
        return prefs.contains(GUIDE_CACHE_KEY);
    }

    @SuppressLint("ApplySharedPref")
    public void setZapiEnvironment(final Environment2 environment) {
        // commit() puts the new ordinal on disk before returning, in the same ordinal encoding the
        // getter reads.
        prefs.edit().putInt(ZAPI_ENVIRONMENT_KEY, environment.ordinal()).commit();
    }

    public boolean isRecentlyLoggedIn() {
        return prefs.getBoolean(RECENTY_LOGGED_IN_KEY, false);
    }

    public void setZrsEnvironment(final Environment2 environment) {
        // Uses apply(), unlike setZapiEnvironment, so the write is only queued when this returns.
        prefs.edit().putInt(ZRS_ENVIRONMENT_KEY, environment.ordinal()).apply();
    }

    /**
     * @return Whether a non-empty uuid is stored.
     */
    public boolean hasUuid() {
        // An empty string counts as absent here, whereas getUuid and setUuidIfAbsent test key
        // presence, so a stored "" makes hasUuid false while getUuid still returns "".
        String uuid = prefs.getString(APP_UUID_KEY, "");
        return uuid != null && !uuid.equals("");
    }

    public boolean isOpenDrawerAtStartup() {
        return prefs.getBoolean(OPEN_DRAWER_AT_STARTUP_KEY, true);
    }

    public boolean isVideoStatsEnabled() {
        return prefs.getBoolean(VIDEO_STATS_ENABLED_KEY, false);
    }

    public void setPlaylistDuration(PlaylistDurationResponse response) {
        // Stores whole minutes; observePlaylistDuration converts them to milliseconds.
        prefs.edit().putInt(PLAYLIST_DURATION_KEY, response.getPlaylistDurationInMinutes()).apply();
    }

    public boolean isAdjustTrackingEnabled() {
        return prefs.getBoolean(ADJUST_TRACKING_ENABLED_KEY, defaultAdjustEnabled());
    }

    public boolean isAnalyticsTrackingEnabled() {
        return prefs.getBoolean(ANALYTICS_TRACKING_ENABLED_KEY, defaultAnalyticsEnabled());
    }

    public boolean isAudioLanguageSelectedDolby() {
        return prefs.getBoolean(AUDIO_LANGUAGE_SELECTED_IS_DOLBY_KEY, false);
    }

    public boolean isAutoPipOnAppLeaveEnabled() {
        return prefs.getBoolean(AUTO_PIP_ON_APP_LEAVE_KEY, true);
    }

    public boolean isShowOnlyFavorites() {
        return prefs.getBoolean(SHOW_ONLY_FAVORITES_KEY, false);
    }

    public boolean isFirstStart() {
        return prefs.getBoolean(FIRST_START_KEY, true);
    }

    public boolean isInAppMessageEligible() {
        return prefs.getBoolean(IN_APP_MESSAGE_ELIGIBLE_KEY, false);
    }

    public boolean isSsoLoginEligible() {
        return prefs.getBoolean(SSO_LOGIN_ELIGIBLE, defaultSsoEnabled());
    }

    public Observable<Duration> observePlaylistDuration() {
        // The stream emits the stored value on subscribe and again on each change, with 0 (a zero
        // Duration) for a missing key. Example: a stored 90 becomes 90 * 60 * 1000 = 5,400,000 ms.
        return rxPreferences.getInteger(PLAYLIST_DURATION_KEY, 0).asObservable().map(new ThrowingFunction<Integer, Duration>() {
            @Override
            public Duration apply(Integer input) {
                // int arithmetic, so values above about 35,791 minutes overflow before reaching
                // Duration.
                return new Duration(input * 60 * 1000);
            }
        });
    }

    public boolean isCookieMigrationNeeded() {
        // True until disableCookieMigration writes false, so every check before that reports a
        // migration as needed.
        return prefs.getBoolean(COOKIE_NEED_MIGRATION_FROM_WEBKIT_KEY, true);
    }

    public void clearCachedCrash() {
        prefs.edit().remove(CACHED_CRASH).apply();
    }

    /**
     * Written with commit(), since the process is about to die when a crash is cached.
     */
    @SuppressLint("ApplySharedPref")
    public void setCachedCrashMessage(String message) {
        prefs.edit().putString(CACHED_CRASH, message).commit();
    }

    public void clearGuideCache() {
        prefs.edit().remove(GUIDE_CACHE_KEY).apply();
    }

    public void resetAudioAndSubtitleSelection() {
        // Clears all three stored audio values; the subtitle selection is untouched here and
        // resetAll clears it separately.
        setMetadataAudioLangSelected(null);
        setAudioLangSelected(null);
        setAudioLanguageSelectedDolby(false);
    }

    /**
     * Reset all user specific settings to a clean startup.
     */
    public void resetAll() {
        // Among others it leaves the uuid, environments, base URL, guide caches, cached crash,
        // first-start and cookie flags and previous version code untouched. The tracking setters
        // write only when the current value, default included, differs from true, so with optOut
        // set and nothing stored true gets written and then outlasts the optOut default.
        setLastLiveChannel(null);
        setFailedSubscription(null);
        setShowOnlyFavorites(false);
        setAnalyticsTrackingEnabled(true);
        setAdjustTrackingEnabled(true);
        setLastUsageWarningResetTime(null);
        setDebugSettingsEnabled(false);
        setVideoStatsEnabled(false);
        setKeyStreamStatisticsViewEnabled(false);
        setJalnenixDeviceId(null);
        setJalnenixDeviceName(null);
        setLauncherAllChannelsChannelId(-1L);
        setOpenDrawerAtStartup(true);
        setSelectedHubViewType(LayoutType.GRID);
        // Removes the key outright, so getVodSubscriptionsUpdated returns an empty list
        // afterwards.
        clearVodSubscriptionsUpdated();
        setLoginToken(null);
        // Null removes the key, so getFullScreenVideoMode returns "" after a reset.
        setFullScreenVideoMode(null);
        resetAudioAndSubtitleSelection();
        setSubtitleLangSelected(null);
    }

    public void setBufferDataHistoric(@Nullable BufferData bufferData) {
        // Gson writes a null argument as the text "null", which getBufferDataHistoric turns back
        // into null.
        prefs.edit().putString(BUFFER_DATA_HISTORIC, gson.toJson(bufferData, BufferData.class)).apply();
    }

    public void setGuideCacheUpdated(@Nullable List<CacheEntry> cache) {
        // A null list is written as "null"; the key then exists, so getGuideCacheUpdated returns
        // null rather than an empty list.
        prefs.edit().putString(GUIDE_CACHE_KEY_UPDATED, gson.toJson(cache, epgListType)).apply();
    }

    public void setVodSubscriptionsUpdated(List<String> vodSubscriptions) {
        // Converting to a set drops duplicates and order: ["a", "b", "a"] is stored as two entries
        // and read back in set iteration order.
        Set<String> vodSubscriptionsSet = new HashSet<>(vodSubscriptions);
        prefs.edit().putStringSet(VOD_SUBSCRIPTIONS_UPDATED_KEY, vodSubscriptionsSet).apply();
    }

    public void setAdjustTrackingEnabled(final boolean value) {
        // Skips the write when the value is unchanged, so observers do not get a redundant
        // emission. The comparison default is the optOut-based default, matching what the getter
        // returns for an empty key.
        if (prefs.getBoolean(ADJUST_TRACKING_ENABLED_KEY, defaultAdjustEnabled()) != value) {
            prefs.edit().putBoolean(ADJUST_TRACKING_ENABLED_KEY, value).apply();
        }
    }

    public Observable<Boolean> observeAdjustTrackingEnabled() {
        // The default is fixed when this stream is built, so a later setOptOut does not change
        // what an existing stream reports for a missing key.
        return rxPreferences.getBoolean(ADJUST_TRACKING_ENABLED_KEY, defaultAdjustEnabled()).asObservable();
    }

    public void setAnalyticsTrackingEnabled(boolean isAnalyticsTrackingEnabled) {
        // Same unchanged-value check as the other tracking setter, compared against the
        // optOut-based default.
        if (prefs.getBoolean(ANALYTICS_TRACKING_ENABLED_KEY, defaultAnalyticsEnabled()) != isAnalyticsTrackingEnabled) {
            prefs.edit().putBoolean(ANALYTICS_TRACKING_ENABLED_KEY, isAnalyticsTrackingEnabled).apply();
        }
    }

    public Observable<Boolean> observeAnalyticsTrackingEnabled() {
        return rxPreferences.getBoolean(ANALYTICS_TRACKING_ENABLED_KEY, defaultAnalyticsEnabled()).asObservable();
    }

    public void setAudioLanguageSelectedDolby(boolean isDolby) {
        prefs.edit().putBoolean(AUDIO_LANGUAGE_SELECTED_IS_DOLBY_KEY, isDolby).apply();
    }

    @Nullable
    public String getAudioLanguageCode() {
        String metadataLanguage = getMetadataAudioLangSelected();
        MediaTrack mediaTrack = getAudioLangSelected();

        // A selected track wins over the metadata code; since each setter clears the other,
        // normally only one of the two is stored.
        return mediaTrack != null ? mediaTrack.getLanguageIso639_1() : metadataLanguage;
    }

    /**
     * In case a metadata language has been set, this must be cleared.
     *
     * @param audioLanguageSelected The selected language.
     */
    public void setAudioLangSelected(@Nullable MediaTrack audioLanguageSelected) {
        // A fresh Gson is used here and in getAudioLangSelected alike; a null track is written as
        // the text "null".
        prefs.edit()
                .putString(AUDIO_LANG_SELECTED_KEY, new Gson().toJson(audioLanguageSelected))
                .apply();
        // Only a non-null selection clears the metadata code; the call passes null, which keeps
        // the two setters from calling each other again.
        if (audioLanguageSelected != null) {
            setMetadataAudioLangSelected(null);
        }
    }

    @Nullable
    public MediaTrack getAudioLangSelected() {
        String json = prefs.getString(AUDIO_LANG_SELECTED_KEY, null);

        MediaTrack track;

        try {
            // A missing key gives a null string, which Gson turns into null without throwing; only
            // malformed JSON reaches the catch, which logs and yields null.
            track = new Gson().fromJson(json, MediaTrack.class);
        } catch (JsonSyntaxException e) {
            Logger.warn(logTag, e.getMessage());
            track = null;
        }
        return track;
    }

    public void setAutoPipOnAppLeaveEnabled(boolean isAutoPipOnAppLeaveEnabled) {
        prefs.edit().putBoolean(AUTO_PIP_ON_APP_LEAVE_KEY, isAutoPipOnAppLeaveEnabled).apply();
    }

    public BufferData getBufferDataHistoric() {
        // No catch here: malformed JSON throws JsonSyntaxException to the caller, while a missing
        // key or a stored "null" returns null.
        return gson.fromJson(prefs.getString(BUFFER_DATA_HISTORIC, null), BufferData.class);
    }

    public void setShowOnlyFavorites(boolean isShowOnlyFavorites) {
        // Writes only on an actual change, reading a missing key as false, so passing false for an
        // unset key writes nothing and the favorites stream emits nothing.
        boolean showOnlyFavorites = prefs.getBoolean(SHOW_ONLY_FAVORITES_KEY, false);
        if (showOnlyFavorites && !isShowOnlyFavorites) {
            prefs.edit().putBoolean(SHOW_ONLY_FAVORITES_KEY, false).apply();
        } else if (!showOnlyFavorites && isShowOnlyFavorites) {
            prefs.edit().putBoolean(SHOW_ONLY_FAVORITES_KEY, true).apply();
        }
    }

    public List<CacheEntry> getGuideCacheUpdated() {
        // Branches on key presence, so the empty list is returned only for a missing key; a stored
        // "null" yields null.
        if (prefs.contains(GUIDE_CACHE_KEY_UPDATED)) {
            String guideCacheStringUpdated = prefs.getString(GUIDE_CACHE_KEY_UPDATED, null);
            return gson.fromJson(guideCacheStringUpdated, epgListType);
        } else {
            return new ArrayList<>();
        }
    }

    public void disableCookieMigration() {
        prefs.edit().putBoolean(COOKIE_NEED_MIGRATION_FROM_WEBKIT_KEY, false).apply();
    }

    public String getCachedCrashMessage() {
        return prefs.getString(CACHED_CRASH, "");
    }

    public void setDebugSettingsEnabled(final boolean value) {
        prefs.edit().putBoolean(DEBUG_SETTINGS_ENABLED_KEY, value).apply();
    }

    public Observable<Boolean> observeShowOnlyFavorites() {
        return rxPreferences.getBoolean(SHOW_ONLY_FAVORITES_KEY, false).asObservable();
    }

    public void setJalnenixDeviceId(String deviceId) {
        prefs.edit().putString(JALNENIX_DEVICE_ID_KEY, deviceId).apply();
    }

    String encode(String value) {
        // Package-private bridge for FeatureConfig.getEncodedIdentifier; the value goes to
        // ConfigValues.resolveLabel as given, null included.
        return encoder.resolveLabel(value);
    }

    public void setJalnenixDeviceName(String deviceName) {
        prefs.edit().putString(JALNENIX_DEVICE_NAME_KEY, deviceName).apply();
    }

    public void setFailedSubscription(@Nullable PendingSubscription pendingSubscription) {
        if (pendingSubscription == null) {
            // Writing null removes the key, so getFailedSubscription then returns null.
            prefs.edit().putString(FAILED_SUBSCRIPTION_KEY, null).apply();
        } else {
            String json = gson.toJson(pendingSubscription);
            prefs.edit().putString(FAILED_SUBSCRIPTION_KEY, json).apply();
        }
    }

    public void markFirstStartDone() {
        prefs.edit().putBoolean(FIRST_START_KEY, false).apply();
    }

    public void setForceAutoEnabledSubtitles(boolean isTurnedOn) {
        prefs.edit().putBoolean(FORCE_AUTO_ENABLED_SUBTITLES, isTurnedOn).apply();
    }

    public PendingSubscription getFailedSubscription() {
        String json = prefs.getString(FAILED_SUBSCRIPTION_KEY, null);
        // A missing key returns null; a stored value is parsed with the shared Gson, and malformed
        // JSON throws.
        if (json != null) {
            return gson.fromJson(json, PendingSubscription.class);
        }

        return null;
    }

    public void setFullScreenVideoMode(String fullScreenVideoMode) {
        prefs.edit().putString(PLAYER_FULLSCREEN_VIDEO_MODE, fullScreenVideoMode).apply();
    }

    public Boolean getForceAutoEnabledSubtitles() {
        // True until a value is stored; the return type is boxed, but getBoolean returns a
        // primitive, so the result is not null.
        return prefs.getBoolean(FORCE_AUTO_ENABLED_SUBTITLES, true);
    }

    public void setInAppMessageEligible(boolean eligible) {
        prefs.edit().putBoolean(IN_APP_MESSAGE_ELIGIBLE_KEY, eligible).apply();
    }

    public String getFullScreenVideoMode() {
        return prefs.getString(PLAYER_FULLSCREEN_VIDEO_MODE, "");
    }

    public void setLastLiveChannel(String lastLiveChannel) {
        prefs.edit().putString(LAST_LIVE_CHANNEL_KEY, lastLiveChannel).apply();
    }

    public String getLastLiveChannel() {
        return prefs.getString(LAST_LIVE_CHANNEL_KEY, null);
    }

    public void setLastStart(long lastStart) {
        prefs.edit().putLong(LAST_START_KEY, lastStart).apply();
    }

    @Nullable
    public String getLoginToken() {
        return prefs.getString(LOGIN_TOKEN_KEY, null);
    }

    public void setLauncherAllChannelsChannelId(long channelId) {
        prefs.edit().putLong(LAUNCHER_ALL_CHANNELS_CHANNEL_ID, channelId).apply();
    }

    @Nullable
    public String getMetadataAudioLangSelected() {
        return prefs.getString(METADATA_AUDIO_LANG_SELECTED_KEY, null);
    }

    public void setLoginToken(@Nullable String loginToken) {
        prefs.edit().putString(LOGIN_TOKEN_KEY, loginToken).apply();
    }

    public List<Pair<Long, Long>> getGuideCache() {
        // Parsed with rangeListType into Long pairs; an absent key yields a new empty list.
        if (prefs.contains(GUIDE_CACHE_KEY)) {
            String guideCacheString = prefs.getString(GUIDE_CACHE_KEY, null);
            return gson.fromJson(guideCacheString, rangeListType);
        } else {
            return new ArrayList<>();
        }
    }

    public void setMetadataAudioLangSelected(@Nullable String metadataAudioLangSelected) {
        prefs.edit().putString(METADATA_AUDIO_LANG_SELECTED_KEY, metadataAudioLangSelected).apply();
        // Mirrors setAudioLangSelected. Example: setMetadataAudioLangSelected("de") stores "de",
        // then setAudioLangSelected(null) writes "null" for the track without calling back here.
        if (metadataAudioLangSelected != null) {
            setAudioLangSelected(null);
        }
    }

    public int getAppPreviousVersionCode() {
        // -1 marks that no version code has been stored yet.
        return prefs.getInt(APP_PREVIOUS_VERSION_CODE_KEY, -1);
    }

    public void setOpenDrawerAtStartup(boolean openDrawerAtStartup) {
        prefs.edit().putBoolean(OPEN_DRAWER_AT_STARTUP_KEY, openDrawerAtStartup).apply();
    }

    @NonNull
    public LayoutType getSelectedHubViewType() {
        // Stores LayoutType's own int value, not an ordinal; with nothing stored GRID's value is
        // used and fromValue maps it back.
        int value = prefs.getInt(SELECTED_HUB_VIEW_TYPE_KEY, LayoutType.GRID.getValue());
        return LayoutType.Companion.fromValue(value);
    }

    public void setAppPreviousVersionCode(int versionCode) {
        prefs.edit().putInt(APP_PREVIOUS_VERSION_CODE_KEY, versionCode).apply();
    }

    public Observable<Boolean> observeSsoLoginEligible() {
        return rxPreferences.getBoolean(SSO_LOGIN_ELIGIBLE, defaultSsoEnabled()).asObservable();
    }

    public void setRecentlyLoggedIn(boolean recentlyLoggedIn) {
        prefs.edit().putBoolean(RECENTY_LOGGED_IN_KEY, recentlyLoggedIn).apply();
    }

    @Nullable
    public String getSubtitleLangSelected() {
        return prefs.getString(SUBTITLE_LANG_SELECTED_KEY, null);
    }

    public void setSelectedHubViewType(LayoutType layoutType) {
        prefs.edit().putInt(SELECTED_HUB_VIEW_TYPE_KEY, layoutType.getValue()).apply();
    }

    @SuppressLint("HardwareIds")
    public String getUuid() {
        // Generates and stores an id only when the key is missing; apply() only queues the write,
        // so the generated value is returned directly, and later calls read the stored one back,
        // keeping the id stable.
        if (prefs.contains(APP_UUID_KEY)) {
            return prefs.getString(APP_UUID_KEY, "");
        } else {
            String generatedUuid = uuidGenerator.getDeviceId();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(APP_UUID_KEY, generatedUuid);
            editor.apply();
            return generatedUuid;
        }
    }

    public void setKeyStreamStatisticsViewEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_STREAM_STATISTICS_VIEW_ENABLED_KEY, enabled).apply();
    }

    public Observable<Boolean> observeVideoStatsEnabled() {
        return rxPreferences.getBoolean(VIDEO_STATS_ENABLED_KEY, false).asObservable();
    }

    public void setSubtitleLangSelected(@Nullable String subtitleLangSelected) {
        prefs.edit().putString(SUBTITLE_LANG_SELECTED_KEY, subtitleLangSelected).apply();
    }

    public List<String> getVodSubscriptionsUpdated() {
        // getStringSet returns null for a missing key, which becomes an empty list; either way the
        // caller gets a new ArrayList.
        Set<String> vodSubscriptionsUpdatedSet = prefs.getStringSet(VOD_SUBSCRIPTIONS_UPDATED_KEY, null);
        if (vodSubscriptionsUpdatedSet != null) {
            return new ArrayList<>(vodSubscriptionsUpdatedSet);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Tag passed to Logger.warn when the stored audio track cannot be parsed.
     */
    private static final String logTag = "d";
}
