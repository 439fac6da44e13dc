package com.lanvonex.core.provider;

import android.content.res.Resources;

import com.lanvonex.android.coremodule.util.DensityConverter;
import com.lanvonex.core.tracking.TrackingDispatcher;

/**
 * Gives a new AppModule per get(); all dependencies but the view provider are read at call time.
 */
public final class ResourceProviderFactory implements vj.e_2<AppModule> {
  private final ql.a_2<z4.b_2> adViewProvider;

  private final ql.a_2<Resources> resources;

  private final ql.a_2<DensityConverter> densityConverter;

  private final ql.a_2<TrackingDispatcher> trackingDispatcher;

  private final ql.a_2<AdRequestFactory> adRequestFactory;

  public ResourceProviderFactory(ql.a_2<z4.b_2> adViewProvider,
      ql.a_2<Resources> resources, ql.a_2<DensityConverter> densityConverter,
      ql.a_2<TrackingDispatcher> trackingDispatcher,
      ql.a_2<AdRequestFactory> adRequestFactory) {
    this.adViewProvider = adViewProvider;
    this.resources = resources;
    this.densityConverter = densityConverter;
    this.trackingDispatcher = trackingDispatcher;
    this.adRequestFactory = adRequestFactory;
  }

  public static ResourceProviderFactory create(ql.a_2<z4.b_2> adViewProvider,
      ql.a_2<Resources> resources, ql.a_2<DensityConverter> densityConverter,
      ql.a_2<TrackingDispatcher> trackingDispatcher,
      ql.a_2<AdRequestFactory> adRequestFactory) {
    return new ResourceProviderFactory(adViewProvider, resources, densityConverter, trackingDispatcher, adRequestFactory);
  }

  /**
   * The first argument is the provider itself, so AppModule can obtain instances later and as
   * often as it needs.
   */
  public static AppModule newInstance(ql.a_2<z4.b_2> adViewProvider,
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
