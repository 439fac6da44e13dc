/*
 * Supplies TrackingLogger by calling provideTrackingLogger on TrackingProvider.INSTANCE and
 * passing a Context, ExternalLinkTenantConfig and ConfigValues. Unlike the other factories here,
 * it holds no module field, so create() and provideInstance take only providers or values. get()
 * resolves the three providers in order, and provideInstance throws if the result is null.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import app.config.ExternalLinkTenantConfig;
import config2.ConfigValues;
import com.lanvonex.core.tracking.TrackingLogger;

public final class TrackingLoggerFactory implements dagger.internal.Factory<TrackingLogger> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ExternalLinkTenantConfig> externalLinkTenantConfigProvider;

  private final javax.inject.Provider<ConfigValues> configValuesProvider;

  public TrackingLoggerFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ExternalLinkTenantConfig> externalLinkTenantConfigProvider, javax.inject.Provider<ConfigValues> configValuesProvider) {
    this.contextProvider = contextProvider;
    this.externalLinkTenantConfigProvider = externalLinkTenantConfigProvider;
    this.configValuesProvider = configValuesProvider;
  }

  public static TrackingLoggerFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ExternalLinkTenantConfig> externalLinkTenantConfigProvider, javax.inject.Provider<ConfigValues> configValuesProvider) {
    return new TrackingLoggerFactory(contextProvider, externalLinkTenantConfigProvider, configValuesProvider);
  }

  public static TrackingLogger provideInstance(Context context, ExternalLinkTenantConfig externalLinkTenantConfig,
      ConfigValues configValues) {
    // TrackingProvider is reached through its static INSTANCE, so no module has to be passed in or
    // constructed to build the logger.
    return dagger.internal.Preconditions.checkNotNullFromProvides(TrackingProvider.INSTANCE.provideTrackingLogger(context, externalLinkTenantConfig, configValues));
  }

  @Override
  public TrackingLogger get() {
    return provideInstance(contextProvider.get(), externalLinkTenantConfigProvider.get(), configValuesProvider.get());
  }
}
