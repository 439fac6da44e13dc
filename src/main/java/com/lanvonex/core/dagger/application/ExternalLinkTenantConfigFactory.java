package com.lanvonex.core.dagger.application;

import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;
import config.ConfigStorage;
import config2.ConfigValues;

/**
 * Supplies ExternalLinkTenantConfig from VariantModule.provideVariant, using preferences, config
 * storage and config values.
 */
public final class ExternalLinkTenantConfigFactory implements vj.e_2<ExternalLinkTenantConfig> {
  private final VariantModule module;

  private final ql.a_2<AppPreferences> preferencesProvider;

  private final ql.a_2<ConfigStorage> configStorageProvider;

  private final ql.a_2<ConfigValues> configValuesProvider;

  public ExternalLinkTenantConfigFactory(VariantModule module, ql.a_2<AppPreferences> preferencesProvider,
      ql.a_2<ConfigStorage> configStorageProvider, ql.a_2<ConfigValues> configValuesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.configStorageProvider = configStorageProvider;
    this.configValuesProvider = configValuesProvider;
  }

  public static ExternalLinkTenantConfigFactory create(VariantModule module,
      ql.a_2<AppPreferences> preferencesProvider, ql.a_2<ConfigStorage> configStorageProvider,
      ql.a_2<ConfigValues> configValuesProvider) {
    return new ExternalLinkTenantConfigFactory(module, preferencesProvider, configStorageProvider, configValuesProvider);
  }

  /**
   * The order must match provideVariant: preferences, then config storage, then config values.
   */
  public static ExternalLinkTenantConfig provideInstance(VariantModule module, AppPreferences preferences,
      ConfigStorage configStorage, ConfigValues configValues) {
    return vj.h_2.e(module.provideVariant(preferences, configStorage, configValues));
  }

  @Override
  public ExternalLinkTenantConfig get() {
    // Resolves all three providers on every call, so the tenant config may be rebuilt each time.
    return provideInstance(module, preferencesProvider.get(), configStorageProvider.get(), configValuesProvider.get());
  }
}
