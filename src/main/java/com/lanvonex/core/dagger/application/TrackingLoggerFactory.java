package com.lanvonex.core.dagger.application;

import android.content.Context;

import app.config.ExternalLinkTenantConfig;
import config2.ConfigValues;
import com.lanvonex.core.tracking.TrackingLogger;

/**
 * Supplies TrackingLogger through the TrackingProvider.INSTANCE singleton rather than through a
 * module field.
 */
public final class TrackingLoggerFactory implements vj.e_2<TrackingLogger> {
  private final ql.a_2<Context> contextProvider;

  private final ql.a_2<ExternalLinkTenantConfig> externalLinkTenantConfigProvider;

  private final ql.a_2<ConfigValues> configValuesProvider;

  public TrackingLoggerFactory(ql.a_2<Context> contextProvider, ql.a_2<ExternalLinkTenantConfig> externalLinkTenantConfigProvider, ql.a_2<ConfigValues> configValuesProvider) {
    this.contextProvider = contextProvider;
    this.externalLinkTenantConfigProvider = externalLinkTenantConfigProvider;
    this.configValuesProvider = configValuesProvider;
  }

  public static TrackingLoggerFactory create(ql.a_2<Context> contextProvider, ql.a_2<ExternalLinkTenantConfig> externalLinkTenantConfigProvider, ql.a_2<ConfigValues> configValuesProvider) {
    return new TrackingLoggerFactory(contextProvider, externalLinkTenantConfigProvider, configValuesProvider);
  }

  /**
   * Needs no module: all inputs are passed straight to
   * TrackingProvider.INSTANCE.provideTrackingLogger.
   */
  public static TrackingLogger provideInstance(Context context, ExternalLinkTenantConfig externalLinkTenantConfig,
      ConfigValues configValues) {
    return vj.h_2.e(TrackingProvider.INSTANCE.provideTrackingLogger(context, externalLinkTenantConfig, configValues));
  }

  @Override
  public TrackingLogger get() {
    // All three providers are resolved on each call, in the same order as the parameters of
    // provideInstance.
    return provideInstance(contextProvider.get(), externalLinkTenantConfigProvider.get(), configValuesProvider.get());
  }
}
