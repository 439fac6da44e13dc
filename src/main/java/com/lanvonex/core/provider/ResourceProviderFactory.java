/*
 * Supplies AppModule instances for injection from an ad view provider, Resources, a
 * DensityConverter, a TrackingDispatcher and an AdRequestFactory. get() resolves four of these
 * once per call, so building an AppModule this way never creates an ad view itself. Direct callers
 * of newInstance must likewise supply a Provider for the ad view.
 */
package com.lanvonex.core.provider;

import android.content.res.Resources;

import com.lanvonex.android.coremodule.util.DensityConverter;
import com.lanvonex.core.tracking.TrackingDispatcher;

public final class ResourceProviderFactory implements dagger.internal.Factory<AppModule> {
  /**
   * Handed to AppModule unchanged, unlike the other four fields, which are resolved in get().
   */
  private final javax.inject.Provider<com.google.android.gms.ads.admanager.AdManagerAdView> adViewProvider;

  private final javax.inject.Provider<Resources> resources;

  private final javax.inject.Provider<DensityConverter> densityConverter;

  private final javax.inject.Provider<TrackingDispatcher> trackingDispatcher;

  private final javax.inject.Provider<AdRequestFactory> adRequestFactory;

  public ResourceProviderFactory(javax.inject.Provider<com.google.android.gms.ads.admanager.AdManagerAdView> adViewProvider,
      javax.inject.Provider<Resources> resources, javax.inject.Provider<DensityConverter> densityConverter,
      javax.inject.Provider<TrackingDispatcher> trackingDispatcher,
      javax.inject.Provider<AdRequestFactory> adRequestFactory) {
    this.adViewProvider = adViewProvider;
    this.resources = resources;
    this.densityConverter = densityConverter;
    this.trackingDispatcher = trackingDispatcher;
    this.adRequestFactory = adRequestFactory;
  }

  public static ResourceProviderFactory create(javax.inject.Provider<com.google.android.gms.ads.admanager.AdManagerAdView> adViewProvider,
      javax.inject.Provider<Resources> resources, javax.inject.Provider<DensityConverter> densityConverter,
      javax.inject.Provider<TrackingDispatcher> trackingDispatcher,
      javax.inject.Provider<AdRequestFactory> adRequestFactory) {
    return new ResourceProviderFactory(adViewProvider, resources, densityConverter, trackingDispatcher, adRequestFactory);
  }

  /**
   * Takes the ad view as a Provider, unlike the other arguments. The order follows the AppModule
   * constructor.
   */
  public static AppModule newInstance(javax.inject.Provider<com.google.android.gms.ads.admanager.AdManagerAdView> adViewProvider,
      Resources resources, DensityConverter densityConverter, TrackingDispatcher trackingDispatcher,
      AdRequestFactory adRequestFactory) {
    return new AppModule(adViewProvider, resources, densityConverter, trackingDispatcher, adRequestFactory);
  }

  @Override
  public AppModule get() {
    // The view provider itself is handed on, not an instance from it.
    return newInstance(adViewProvider, resources.get(), densityConverter.get(), trackingDispatcher.get(), adRequestFactory.get());
  }
}
