package com.lanvonex.core.dagger.application;

import app.platform.LocaleProvider;
import com.lanvonex.core.player.ImaAdsLoaderFactory;

/**
 * Supplies ImaAdsLoaderFactory from PlayerModule.providePlayer, using the locale provider.
 */
public final class ImaAdsLoaderFactoryFactory implements vj.e_2<ImaAdsLoaderFactory> {
  private final PlayerModule module;

  private final ql.a_2<LocaleProvider> localeProvider;

  public ImaAdsLoaderFactoryFactory(PlayerModule module, ql.a_2<LocaleProvider> localeProvider) {
    this.module = module;
    this.localeProvider = localeProvider;
  }

  public static ImaAdsLoaderFactoryFactory create(PlayerModule module,
      ql.a_2<LocaleProvider> localeProvider) {
    return new ImaAdsLoaderFactoryFactory(module, localeProvider);
  }

  /**
   * The only input besides the module is the locale provider.
   */
  public static ImaAdsLoaderFactory provideInstance(PlayerModule module,
      LocaleProvider localeProvider) {
    return vj.h_2.e(module.providePlayer(localeProvider));
  }

  @Override
  public ImaAdsLoaderFactory get() {
    // The locale provider is resolved again on every call.
    return provideInstance(module, localeProvider.get());
  }
}
