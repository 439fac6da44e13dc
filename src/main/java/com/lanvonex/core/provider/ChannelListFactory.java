package com.lanvonex.core.provider;

/**
 * Gives a new ZapiUrlProvider per get(); the Variant and the AppPreferences are read from their
 * providers on each call.
 */
public final class ChannelListFactory implements dagger.internal.Factory<ZapiUrlProvider> {
  private final javax.inject.Provider<config.Variant> variant;

  private final javax.inject.Provider<app.config.AppPreferences> appPrefs;

  public ChannelListFactory(javax.inject.Provider<config.Variant> variant,
      javax.inject.Provider<app.config.AppPreferences> appPrefs) {
    this.variant = variant;
    this.appPrefs = appPrefs;
  }

  public static ChannelListFactory create(javax.inject.Provider<config.Variant> variant,
      javax.inject.Provider<app.config.AppPreferences> appPrefs) {
    return new ChannelListFactory(variant, appPrefs);
  }

  /**
   * Variant first, preferences second, matching the ZapiUrlProvider constructor.
   */
  public static ZapiUrlProvider newInstance(config.Variant variant,
      app.config.AppPreferences appPrefs) {
    return new ZapiUrlProvider(variant, appPrefs);
  }

  @Override
  public ZapiUrlProvider get() {
    return newInstance(variant.get(), appPrefs.get());
  }
}
