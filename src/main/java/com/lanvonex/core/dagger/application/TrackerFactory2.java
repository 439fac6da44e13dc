package com.lanvonex.core.dagger.application;

import android.content.Context;
import app.config.ExternalLinkTenantConfig;
import com.lanvonex.core.tracking.AnalyticsBackend;
import config2.ConfigValues;
import ql.a_2;
import vj.e_2;
import vj.h_2;

/**
 * Factory with no module instance. It calls the TrackingProvider.INSTANCE singleton directly, so
 * create and the constructor take only the three providers.
 */
public final class TrackerFactory2 implements e_2<AnalyticsBackend> {
  private final a_2<Context> contextProvider;

  private final a_2<ExternalLinkTenantConfig> configProvider;

  private final a_2<ConfigValues> sessionProvider;

  public TrackerFactory2(a_2<Context> contextProvider,
      a_2<ExternalLinkTenantConfig> configProvider, a_2<ConfigValues> sessionProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Context, tenant config and ConfigValues are read on every call, in parameter order.
   */
  @Override
  public AnalyticsBackend get() {
    return provide(contextProvider.get(), configProvider.get(), sessionProvider.get());
  }

  public static TrackerFactory2 create(a_2<Context> contextProvider,
      a_2<ExternalLinkTenantConfig> configProvider, a_2<ConfigValues> sessionProvider) {
    return new TrackerFactory2(contextProvider, configProvider, sessionProvider);
  }

  /**
   * Being static and tied to TrackingProvider.INSTANCE, this cannot be redirected to another
   * module instance; swapping the implementation means changing TrackingProvider. The result goes
   * through h_2.e.
   */
  public static AnalyticsBackend provide(Context context, ExternalLinkTenantConfig config,
      ConfigValues session) {
    return h_2.e(TrackingProvider.INSTANCE.provideTracker(context, config, session));
  }
}
