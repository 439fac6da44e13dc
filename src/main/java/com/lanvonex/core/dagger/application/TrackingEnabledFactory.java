/*
 * Computes a Boolean binding by asking TrackingModule.isPaTrackerEnabled, given AppInfo,
 * ConfigValues and ExternalLinkTenantConfig. get resolves the three providers and passes their
 * values to the static provide.
 */
package com.lanvonex.core.dagger.application;

import app.config.ExternalLinkTenantConfig;
import common.AppInfo;
import config2.ConfigValues;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class TrackingEnabledFactory implements Factory<Boolean> {
  private final TrackingModule module;

  private final Provider<AppInfo> settingsProvider;

  /**
   * Passed as the appState argument of isPaTrackerEnabled.
   */
  private final Provider<ConfigValues> appStateProvider;

  private final Provider<ExternalLinkTenantConfig> configProvider;

  public TrackingEnabledFactory(TrackingModule module, Provider<AppInfo> settingsProvider,
      Provider<ConfigValues> appStateProvider,
      Provider<ExternalLinkTenantConfig> configProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.appStateProvider = appStateProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Boolean get() {
    // provide returns a primitive boolean, which Java autoboxes to Boolean here, so the value
    // handed out is never null.
    return provide(module, settingsProvider.get(), appStateProvider.get(), configProvider.get());
  }

  public static TrackingEnabledFactory create(TrackingModule module,
      Provider<AppInfo> settingsProvider, Provider<ConfigValues> appStateProvider,
      Provider<ExternalLinkTenantConfig> configProvider) {
    return new TrackingEnabledFactory(module, settingsProvider, appStateProvider, configProvider);
  }

  /**
   * Unlike the other provide methods here, this result skips checkNotNullFromProvides, because a
   * primitive cannot be null.
   */
  public static boolean provide(TrackingModule instance, AppInfo settings,
      ConfigValues appState, ExternalLinkTenantConfig config) {
    return instance.isPaTrackerEnabled(settings, appState, config);
  }
}
