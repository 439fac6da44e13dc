/*
 * Supplies an AnalyticsBackend by calling provideTracker on the TrackingProvider.INSTANCE
 * singleton with a Context, an ExternalLinkTenantConfig and ConfigValues. The class holds no
 * module field, so create and the constructor take only the three providers. get resolves them and
 * calls the static provide.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import app.config.ExternalLinkTenantConfig;
import com.lanvonex.core.tracking.AnalyticsBackend;
import config2.ConfigValues;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackerFactory2 implements Factory<AnalyticsBackend> {
  private final Provider<Context> contextProvider;

  private final Provider<ExternalLinkTenantConfig> configProvider;

  private final Provider<ConfigValues> sessionProvider;

  /**
   * There is no module parameter here, unlike the other factories; the receiver is fixed inside
   * provide.
   */
  public TrackerFactory2(Provider<Context> contextProvider,
      Provider<ExternalLinkTenantConfig> configProvider, Provider<ConfigValues> sessionProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AnalyticsBackend get() {
    // All three providers are resolved on every call, and no backend is stored in this factory.
    return provide(contextProvider.get(), configProvider.get(), sessionProvider.get());
  }

  public static TrackerFactory2 create(Provider<Context> contextProvider,
      Provider<ExternalLinkTenantConfig> configProvider, Provider<ConfigValues> sessionProvider) {
    return new TrackerFactory2(contextProvider, configProvider, sessionProvider);
  }

  /**
   * Being static and tied to TrackingProvider.INSTANCE, this cannot be redirected to another
   * module instance; swapping the implementation means changing TrackingProvider. The result goes
   * through Preconditions.checkNotNullFromProvides.
   */
  public static AnalyticsBackend provide(Context context, ExternalLinkTenantConfig config,
      ConfigValues session) {
    return Preconditions.checkNotNullFromProvides(TrackingProvider.INSTANCE.provideTracker(context, config, session));
  }
}
