package com.lanvonex.core.provider;

/**
 * Gives a new UriProvider per get(); the Variant and the AppPreferences are read from their
 * providers on each call.
 */
public final class ChannelListFactory implements dagger.internal.Factory<UriProvider> {
  private final javax.inject.Provider<app.config.ExternalLinkTenantConfig> variant;

  private final javax.inject.Provider<app.config.AppPreferences> appPrefs;

  public ChannelListFactory(javax.inject.Provider<app.config.ExternalLinkTenantConfig> variant,
      javax.inject.Provider<app.config.AppPreferences> appPrefs) {
    this.variant = variant;
    this.appPrefs = appPrefs;
  }

  public static ChannelListFactory create(javax.inject.Provider<app.config.ExternalLinkTenantConfig> variant,
      javax.inject.Provider<app.config.AppPreferences> appPrefs) {
    return new ChannelListFactory(variant, appPrefs);
  }

  /**
   * Variant first, preferences second, matching the UriProvider constructor.
   */
  public static UriProvider newInstance(app.config.ExternalLinkTenantConfig variant,
      app.config.AppPreferences appPrefs) {
    return new UriProvider(variant, appPrefs);
  }

  @Override
  public UriProvider get() {
    return newInstance(variant.get(), appPrefs.get());
  }
}
