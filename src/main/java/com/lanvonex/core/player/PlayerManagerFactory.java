/*
 * Assembles an AdTracker from eight collaborators: the tracking dispatcher, a ToastFactory,
 * WatchManager, ZTracker, the ad id generator, the ad type mapper, ad tracking preferences and
 * Gt12AdMarkerEligibility. get() resolves every provider on each call and passes the results by
 * position to newInstance(). That method holds the only AdTracker constructor call in this class.
 */
package com.lanvonex.core.player;

import app.platform.ToastFactory;
import com.lanvonex.core.prefs.AdTrackingPrefs;
import com.lanvonex.core.provider.AdIdGenerator;
import com.lanvonex.core.provider.AdTypeMapper;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.tracking.TrackingDispatcher;
import tracker.ZTracker;
import feature.flags.Gt12AdMarkerEligibility;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlayerManagerFactory implements Factory<AdTracker> {
  private final Provider<TrackingDispatcher> trackingProvider;

  /**
   * configProvider supplies the ToastFactory, the second constructor argument.
   */
  private final Provider<ToastFactory> configProvider;

  /**
   * retrofitProvider supplies the WatchManager, the third argument.
   */
  private final Provider<WatchManager> retrofitProvider;

  private final Provider<ZTracker> dataProvider;

  /**
   * providerProvider and providerConfigProvider supply the AdIdGenerator and the AdTypeMapper
   * respectively.
   */
  private final Provider<AdIdGenerator> providerProvider;

  private final Provider<AdTypeMapper> providerConfigProvider;

  private final Provider<AdTrackingPrefs> prefsProvider;

  /**
   * commonProvider supplies the Gt12AdMarkerEligibility, the last argument.
   */
  private final Provider<Gt12AdMarkerEligibility> commonProvider;

  public PlayerManagerFactory(Provider<TrackingDispatcher> trackingProvider,
      Provider<ToastFactory> configProvider, Provider<WatchManager> retrofitProvider,
      Provider<ZTracker> dataProvider, Provider<AdIdGenerator> providerProvider,
      Provider<AdTypeMapper> providerConfigProvider, Provider<AdTrackingPrefs> prefsProvider,
      Provider<Gt12AdMarkerEligibility> commonProvider) {
    this.trackingProvider = trackingProvider;
    this.configProvider = configProvider;
    this.retrofitProvider = retrofitProvider;
    this.dataProvider = dataProvider;
    this.providerProvider = providerProvider;
    this.providerConfigProvider = providerConfigProvider;
    this.prefsProvider = prefsProvider;
    this.commonProvider = commonProvider;
  }

  @Override
  public AdTracker get() {
    // All eight providers are queried on every call, in field declaration order. An exception from
    // any one aborts construction, so the later providers are not asked and no AdTracker is
    // returned.
    return newInstance(trackingProvider.get(), configProvider.get(), retrofitProvider.get(), dataProvider.get(), providerProvider.get(), providerConfigProvider.get(), prefsProvider.get(), commonProvider.get());
  }

  public static PlayerManagerFactory create(Provider<TrackingDispatcher> trackingProvider,
      Provider<ToastFactory> configProvider, Provider<WatchManager> retrofitProvider,
      Provider<ZTracker> dataProvider, Provider<AdIdGenerator> providerProvider,
      Provider<AdTypeMapper> providerConfigProvider, Provider<AdTrackingPrefs> prefsProvider,
      Provider<Gt12AdMarkerEligibility> commonProvider) {
    return new PlayerManagerFactory(trackingProvider, configProvider, retrofitProvider, dataProvider, providerProvider, providerConfigProvider, prefsProvider, commonProvider);
  }

  public static AdTracker newInstance(TrackingDispatcher tracking, ToastFactory config,
      WatchManager retrofit, ZTracker data, AdIdGenerator provider, AdTypeMapper providerConfig,
      AdTrackingPrefs prefs, Gt12AdMarkerEligibility common) {
    return new AdTracker(tracking, config, retrofit, data, provider, providerConfig, prefs, common);
  }
}
