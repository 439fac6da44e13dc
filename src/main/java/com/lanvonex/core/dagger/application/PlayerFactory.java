/*
 * Assembles a LanvonexPlayerControl by passing the module and the resolved dependencies to
 * ApplicationModule.provideMediaPlayer. The constructor and create store one Provider per
 * dependency. get resolves every provider and hands the values to the static provide, which
 * forwards them in the same order and rejects a null result. The constructor, create and provide
 * parameter lists, the get call and the module method are all positional. Adding, removing or
 * reordering a dependency therefore means changing all five together, in the same order.
 */
package com.lanvonex.core.dagger.application;

import app.ad.AdBreakMapper;
import app.ad.AdInfoSelector;
import network.PingTimeCalculator;
import android.content.Context;
import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;
import app.config.LocalStore;
import com.lanvonex.core.component.ads.AdReportRepository;
import com.lanvonex.core.component.progress.usecase.ProgressUpdateUseCase;
import com.lanvonex.core.player.AdTracker;
import com.lanvonex.core.player.BandwidthEstimateListener;
import com.lanvonex.core.player.ExoPlayerFactory;
import com.lanvonex.core.player.ImaAdsLoaderFactory;
import com.lanvonex.core.player.LatencyMeasurerFactory;
import com.lanvonex.core.player.PlayerMediaSourceFactory;
import com.lanvonex.core.player.RenderersFactoryProvider;
import com.lanvonex.core.player.StreamConfigSelector;
import com.lanvonex.core.player.StreamStartupTimeReporter;
import com.lanvonex.core.player.TrackSelectorFactory;
import com.lanvonex.core.player.LanvonexPlayerControl;
import com.lanvonex.core.player.buffer.SmartBufferManager;
import com.lanvonex.core.player.telemetry.TelemetryReporter;
import com.lanvonex.core.prefs.SettingsPrefs;
import com.lanvonex.core.provider.UriProvider;
import com.lanvonex.core.tracking.TrackingDispatcher;
import config2.ConfigValues;
import connectivity.ConnectivityProvider;
import feature.flags.Gt12AdMarkerEligibility;
import javax.inject.Provider;
import tracker.ZTracker;
import app.tracks.MediaTrackRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for LanvonexPlayerControl, which takes twenty-nine provided dependencies plus the module.
 * Many field names do not match their types; for example, analyticsProvider holds a
 * ConnectivityProvider and epgProvider holds an AdBreakMapper. The type and the position in the
 * argument lists decide what is passed where, not the name.
 */
public final class PlayerFactory implements Factory<LanvonexPlayerControl> {
  /**
   * This module is the receiver of provideMediaPlayer on every get; it is set once in the
   * constructor and never replaced.
   */
  private final ApplicationModule module;

  /**
   * Slot 1 of 29, counted after the module: the context argument.
   */
  private final Provider<Context> contextProvider;

  /**
   * Slot 2: a LocalStore, passed as appConfig.
   */
  private final Provider<LocalStore> appConfigProvider;

  private final Provider<TrackingDispatcher> trackingProvider;

  /**
   * Slot 4: a StreamStartupTimeReporter, passed as playerSettings.
   */
  private final Provider<StreamStartupTimeReporter> playerSettingsProvider;

  private final Provider<SettingsPrefs> prefsProvider;

  /**
   * Slot 6: an AppPreferences, passed as data.
   */
  private final Provider<AppPreferences> dataProvider;

  private final Provider<ConnectivityProvider> analyticsProvider;

  /**
   * Slot 8: an ExoPlayerFactory, passed as stream.
   */
  private final Provider<ExoPlayerFactory> streamProvider;

  private final Provider<PlayerMediaSourceFactory> playbackProvider;

  /**
   * Slot 10: an ImaAdsLoaderFactory, passed as media.
   */
  private final Provider<ImaAdsLoaderFactory> mediaProvider;

  /**
   * Slot 11: a PingTimeCalculator, passed as ads.
   */
  private final Provider<PingTimeCalculator> adsProvider;

  /**
   * Slot 12: a UriProvider, passed as channel.
   */
  private final Provider<UriProvider> channelProvider;

  /**
   * Slot 13: an ExternalLinkTenantConfig, passed as config; SsoManagerFactory and TrackerFactory2
   * also take this type.
   */
  private final Provider<ExternalLinkTenantConfig> configProvider;

  private final Provider<AdReportRepository> adComponentProvider;

  /**
   * Slot 15: a LatencyMeasurerFactory, passed as playerFactory.
   */
  private final Provider<LatencyMeasurerFactory> playerFactoryProvider;

  /**
   * Slot 16: a BandwidthEstimateListener, passed as playerEvents.
   */
  private final Provider<BandwidthEstimateListener> playerEventsProvider;

  private final Provider<TelemetryReporter> telemetryProvider;

  private final Provider<SmartBufferManager> bufferProvider;

  private final Provider<ProgressUpdateUseCase> progressProvider;

  /**
   * Slot 20: a TrackSelectorFactory, passed as playerSession.
   */
  private final Provider<TrackSelectorFactory> playerSessionProvider;

  /**
   * Slot 21: an AdTracker, passed as player.
   */
  private final Provider<AdTracker> playerProvider;

  private final Provider<AdBreakMapper> epgProvider;

  /**
   * Slot 23: a MediaTrackRepository, passed as recordings.
   */
  private final Provider<MediaTrackRepository> recordingsProvider;

  /**
   * Slot 24: a ZTracker, passed as watchlist.
   */
  private final Provider<ZTracker> watchlistProvider;

  /**
   * Slot 25: a Gt12AdMarkerEligibility, passed as sessions.
   */
  private final Provider<Gt12AdMarkerEligibility> sessionsProvider;

  /**
   * Slot 26: an AdInfoSelector, passed as playerSettingsSecond.
   */
  private final Provider<AdInfoSelector> playerSettingsSecondProvider;

  /**
   * Slot 27: a ConfigValues, passed as session.
   */
  private final Provider<ConfigValues> sessionProvider;

  /**
   * Slot 28: a RenderersFactoryProvider, passed as playerListener.
   */
  private final Provider<RenderersFactoryProvider> playerListenerProvider;

  /**
   * Slot 29, the last: a StreamConfigSelector, passed as playerExtra.
   */
  private final Provider<StreamConfigSelector> playerExtraProvider;

  /**
   * create forwards its arguments here unchanged and in the same order, so the two parameter lists
   * must stay aligned.
   */
  public PlayerFactory(ApplicationModule module, Provider<Context> contextProvider,
      Provider<LocalStore> appConfigProvider,
      Provider<TrackingDispatcher> trackingProvider,
      Provider<StreamStartupTimeReporter> playerSettingsProvider,
      Provider<SettingsPrefs> prefsProvider, Provider<AppPreferences> dataProvider,
      Provider<ConnectivityProvider> analyticsProvider, Provider<ExoPlayerFactory> streamProvider,
      Provider<PlayerMediaSourceFactory> playbackProvider,
      Provider<ImaAdsLoaderFactory> mediaProvider, Provider<PingTimeCalculator> adsProvider,
      Provider<UriProvider> channelProvider, Provider<ExternalLinkTenantConfig> configProvider,
      Provider<AdReportRepository> adComponentProvider,
      Provider<LatencyMeasurerFactory> playerFactoryProvider,
      Provider<BandwidthEstimateListener> playerEventsProvider,
      Provider<TelemetryReporter> telemetryProvider, Provider<SmartBufferManager> bufferProvider,
      Provider<ProgressUpdateUseCase> progressProvider,
      Provider<TrackSelectorFactory> playerSessionProvider, Provider<AdTracker> playerProvider,
      Provider<AdBreakMapper> epgProvider,
      Provider<MediaTrackRepository> recordingsProvider, Provider<ZTracker> watchlistProvider,
      Provider<Gt12AdMarkerEligibility> sessionsProvider,
      Provider<AdInfoSelector> playerSettingsSecondProvider,
      Provider<ConfigValues> sessionProvider,
      Provider<RenderersFactoryProvider> playerListenerProvider,
      Provider<StreamConfigSelector> playerExtraProvider) {
    // These lines only assign; no provider is resolved at construction, so building the factory
    // cannot fail on a missing dependency value.
    this.module = module;
    this.contextProvider = contextProvider;
    this.appConfigProvider = appConfigProvider;
    this.trackingProvider = trackingProvider;
    this.playerSettingsProvider = playerSettingsProvider;
    this.prefsProvider = prefsProvider;
    this.dataProvider = dataProvider;
    this.analyticsProvider = analyticsProvider;
    this.streamProvider = streamProvider;
    this.playbackProvider = playbackProvider;
    this.mediaProvider = mediaProvider;
    this.adsProvider = adsProvider;
    this.channelProvider = channelProvider;
    this.configProvider = configProvider;
    this.adComponentProvider = adComponentProvider;
    this.playerFactoryProvider = playerFactoryProvider;
    this.playerEventsProvider = playerEventsProvider;
    this.telemetryProvider = telemetryProvider;
    this.bufferProvider = bufferProvider;
    this.progressProvider = progressProvider;
    this.playerSessionProvider = playerSessionProvider;
    this.playerProvider = playerProvider;
    this.epgProvider = epgProvider;
    this.recordingsProvider = recordingsProvider;
    this.watchlistProvider = watchlistProvider;
    this.sessionsProvider = sessionsProvider;
    this.playerSettingsSecondProvider = playerSettingsSecondProvider;
    this.sessionProvider = sessionProvider;
    this.playerListenerProvider = playerListenerProvider;
    this.playerExtraProvider = playerExtraProvider;
  }

  @Override
  public LanvonexPlayerControl get() {
    // Every provider is resolved on each call, left to right in slot order, so each player request
    // also asks all twenty-nine bindings again. If any provider throws, the build stops before the
    // module is reached.
    return provide(module, contextProvider.get(), appConfigProvider.get(), trackingProvider.get(), playerSettingsProvider.get(), prefsProvider.get(), dataProvider.get(), analyticsProvider.get(), streamProvider.get(), playbackProvider.get(), mediaProvider.get(), adsProvider.get(), channelProvider.get(), configProvider.get(), adComponentProvider.get(), playerFactoryProvider.get(), playerEventsProvider.get(), telemetryProvider.get(), bufferProvider.get(), progressProvider.get(), playerSessionProvider.get(), playerProvider.get(), epgProvider.get(), recordingsProvider.get(), watchlistProvider.get(), sessionsProvider.get(), playerSettingsSecondProvider.get(), sessionProvider.get(), playerListenerProvider.get(), playerExtraProvider.get());
  }

  /**
   * Takes the same arguments as the constructor, in the same order.
   */
  public static PlayerFactory create(ApplicationModule module,
      Provider<Context> contextProvider, Provider<LocalStore> appConfigProvider,
      Provider<TrackingDispatcher> trackingProvider,
      Provider<StreamStartupTimeReporter> playerSettingsProvider,
      Provider<SettingsPrefs> prefsProvider, Provider<AppPreferences> dataProvider,
      Provider<ConnectivityProvider> analyticsProvider, Provider<ExoPlayerFactory> streamProvider,
      Provider<PlayerMediaSourceFactory> playbackProvider,
      Provider<ImaAdsLoaderFactory> mediaProvider, Provider<PingTimeCalculator> adsProvider,
      Provider<UriProvider> channelProvider, Provider<ExternalLinkTenantConfig> configProvider,
      Provider<AdReportRepository> adComponentProvider,
      Provider<LatencyMeasurerFactory> playerFactoryProvider,
      Provider<BandwidthEstimateListener> playerEventsProvider,
      Provider<TelemetryReporter> telemetryProvider, Provider<SmartBufferManager> bufferProvider,
      Provider<ProgressUpdateUseCase> progressProvider,
      Provider<TrackSelectorFactory> playerSessionProvider, Provider<AdTracker> playerProvider,
      Provider<AdBreakMapper> epgProvider,
      Provider<MediaTrackRepository> recordingsProvider, Provider<ZTracker> watchlistProvider,
      Provider<Gt12AdMarkerEligibility> sessionsProvider,
      Provider<AdInfoSelector> playerSettingsSecondProvider,
      Provider<ConfigValues> sessionProvider,
      Provider<RenderersFactoryProvider> playerListenerProvider,
      Provider<StreamConfigSelector> playerExtraProvider) {
    return new PlayerFactory(module, contextProvider, appConfigProvider, trackingProvider, playerSettingsProvider, prefsProvider, dataProvider, analyticsProvider, streamProvider, playbackProvider, mediaProvider, adsProvider, channelProvider, configProvider, adComponentProvider, playerFactoryProvider, playerEventsProvider, telemetryProvider, bufferProvider, progressProvider, playerSessionProvider, playerProvider, epgProvider, recordingsProvider, watchlistProvider, sessionsProvider, playerSettingsSecondProvider, sessionProvider, playerListenerProvider, playerExtraProvider);
  }

  /**
   * Usable without a factory instance when every value is already at hand. The module receives the
   * arguments in exactly this order.
   */
  public static LanvonexPlayerControl provide(ApplicationModule instance, Context context,
      LocalStore appConfig, TrackingDispatcher tracking, StreamStartupTimeReporter playerSettings,
      SettingsPrefs prefs, AppPreferences data, ConnectivityProvider analytics,
      ExoPlayerFactory stream, PlayerMediaSourceFactory playback, ImaAdsLoaderFactory media,
      PingTimeCalculator ads, UriProvider channel, ExternalLinkTenantConfig config,
      AdReportRepository adComponent, LatencyMeasurerFactory playerFactory,
      BandwidthEstimateListener playerEvents, TelemetryReporter telemetry, SmartBufferManager buffer,
      ProgressUpdateUseCase progress, TrackSelectorFactory playerSession, AdTracker player,
      AdBreakMapper epg, MediaTrackRepository recordings, ZTracker watchlist,
      Gt12AdMarkerEligibility sessions, AdInfoSelector playerSettingsSecond,
      ConfigValues session, RenderersFactoryProvider playerListener,
      StreamConfigSelector playerExtra) {
    // The result goes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaPlayer(context, appConfig, tracking, playerSettings, prefs, data, analytics, stream, playback, media, ads, channel, config, adComponent, playerFactory, playerEvents, telemetry, buffer, progress, playerSession, player, epg, recordings, watchlist, sessions, playerSettingsSecond, session, playerListener, playerExtra));
  }
}
