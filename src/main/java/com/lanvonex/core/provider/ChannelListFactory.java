package com.lanvonex.core.provider;

/**
 * Gives a new ZapiUrlProvider per get(); the Variant and the AppPreferences are read from their
 * providers on each call.
 */
public final class ChannelListFactory implements vj.e_2<ZapiUrlProvider> {
  private final ql.a_2<config.Variant> variant;

  private final ql.a_2<app.config.AppPreferences> appPrefs;

  public ChannelListFactory(ql.a_2<config.Variant> variant,
      ql.a_2<app.config.AppPreferences> appPrefs) {
    this.variant = variant;
    this.appPrefs = appPrefs;
  }

  public static ChannelListFactory create(ql.a_2<config.Variant> variant,
      ql.a_2<app.config.AppPreferences> appPrefs) {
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
