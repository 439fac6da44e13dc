/*
 * Supplies ImaAdsLoaderFactory by giving a LocaleProvider to PlayerModule.providePlayer; get()
 * resolves the locale provider first, and provideInstance then calls the module and throws if it
 * returns null.
 */
package com.lanvonex.core.dagger.application;

import app.platform.LocaleProvider;
import com.lanvonex.core.player.ImaAdsLoaderFactory;

public final class ImaAdsLoaderFactoryFactory implements dagger.internal.Factory<ImaAdsLoaderFactory> {
  private final PlayerModule module;

  private final javax.inject.Provider<LocaleProvider> localeProvider;

  public ImaAdsLoaderFactoryFactory(PlayerModule module, javax.inject.Provider<LocaleProvider> localeProvider) {
    this.module = module;
    this.localeProvider = localeProvider;
  }

  public static ImaAdsLoaderFactoryFactory create(PlayerModule module,
      javax.inject.Provider<LocaleProvider> localeProvider) {
    return new ImaAdsLoaderFactoryFactory(module, localeProvider);
  }

  public static ImaAdsLoaderFactory provideInstance(PlayerModule module,
      LocaleProvider localeProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePlayer(localeProvider));
  }

  @Override
  public ImaAdsLoaderFactory get() {
    // Each get() performs a fresh LocaleProvider lookup and a fresh module call, since the factory
    // stores neither.
    return provideInstance(module, localeProvider.get());
  }
}
