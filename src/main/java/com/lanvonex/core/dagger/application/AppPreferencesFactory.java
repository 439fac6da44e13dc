/*
 * Builds AppPreferences by passing stored SharedPreferences, a DeviceIdProvider and ConfigValues
 * to ApplicationModule.provideAppConfig. get() resolves the three providers in argument order and
 * then passes the results to the static provideInstance. provideInstance throws on a null return
 * from the module instead of passing it on. No instance is held, so each get() repeats the whole
 * chain.
 */
package com.lanvonex.core.dagger.application;

import android.content.SharedPreferences;

import uuid.DeviceIdProvider;
import config2.ConfigValues;
import app.config.AppPreferences;

public final class AppPreferencesFactory implements dagger.internal.Factory<AppPreferences> {
  private final ApplicationModule module;

  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  private final javax.inject.Provider<DeviceIdProvider> deviceIdProvider;

  private final javax.inject.Provider<ConfigValues> configValuesProvider;

  public AppPreferencesFactory(ApplicationModule module, javax.inject.Provider<SharedPreferences> preferencesProvider, javax.inject.Provider<DeviceIdProvider> deviceIdProvider, javax.inject.Provider<ConfigValues> configValuesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.configValuesProvider = configValuesProvider;
  }

  public static AppPreferencesFactory create(ApplicationModule module, javax.inject.Provider<SharedPreferences> preferencesProvider, javax.inject.Provider<DeviceIdProvider> deviceIdProvider, javax.inject.Provider<ConfigValues> configValuesProvider) {
    return new AppPreferencesFactory(module, preferencesProvider, deviceIdProvider, configValuesProvider);
  }

  /**
   * This is static so that code already holding the three inputs can build AppPreferences without
   * going through providers; the module instance is still required because provideAppConfig is
   * called on it.
   */
  public static AppPreferences provideInstance(ApplicationModule module, SharedPreferences preferences,
      DeviceIdProvider deviceIdProvider, ConfigValues configValues) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAppConfig(preferences, deviceIdProvider, configValues));
  }

  @Override
  public AppPreferences get() {
    return provideInstance(module, preferencesProvider.get(), deviceIdProvider.get(), configValuesProvider.get());
  }
}
