/*
 * Supplies ExternalLinkTenantConfig through VariantModule.provideVariant, which combines
 * AppPreferences, ConfigStorage and ConfigValues. Unlike most factories beside it, this one
 * depends on VariantModule rather than ApplicationModule. get() resolves the three inputs in order
 * and passes them to provideInstance, which returns the module's result or throws when that result
 * is null.
 */
package com.lanvonex.core.dagger.application;

import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;
import config.ConfigStorage;
import config2.ConfigValues;

public final class ExternalLinkTenantConfigFactory implements dagger.internal.Factory<ExternalLinkTenantConfig> {
  private final VariantModule module;

  private final javax.inject.Provider<AppPreferences> preferencesProvider;

  private final javax.inject.Provider<ConfigStorage> configStorageProvider;

  private final javax.inject.Provider<ConfigValues> configValuesProvider;

  public ExternalLinkTenantConfigFactory(VariantModule module, javax.inject.Provider<AppPreferences> preferencesProvider,
      javax.inject.Provider<ConfigStorage> configStorageProvider, javax.inject.Provider<ConfigValues> configValuesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.configStorageProvider = configStorageProvider;
    this.configValuesProvider = configValuesProvider;
  }

  public static ExternalLinkTenantConfigFactory create(VariantModule module,
      javax.inject.Provider<AppPreferences> preferencesProvider, javax.inject.Provider<ConfigStorage> configStorageProvider,
      javax.inject.Provider<ConfigValues> configValuesProvider) {
    return new ExternalLinkTenantConfigFactory(module, preferencesProvider, configStorageProvider, configValuesProvider);
  }

  public static ExternalLinkTenantConfig provideInstance(VariantModule module, AppPreferences preferences,
      ConfigStorage configStorage, ConfigValues configValues) {
    // ExternalLinkTenantConfig is also a parameter of PaParamsConfigurerFactory,
    // TrackingLoggerFactory and several CastModule2 methods, so a change to what provideVariant
    // returns can reach those consumers.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideVariant(preferences, configStorage, configValues));
  }

  @Override
  public ExternalLinkTenantConfig get() {
    return provideInstance(module, preferencesProvider.get(), configStorageProvider.get(), configValuesProvider.get());
  }
}
