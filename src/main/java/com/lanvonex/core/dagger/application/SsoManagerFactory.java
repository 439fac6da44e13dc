/*
 * Builds an SsoManager from an ExternalLinkTenantConfig, a PlayServicesChecker and a Context via
 * ApplicationModule.provideSsoManager. Here Context is the last input in every parameter list,
 * matching the module method. The other factories that take several inputs, including a Context,
 * put it first.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import app.config.ExternalLinkTenantConfig;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.ssomanager.SsoManager;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SsoManagerFactory implements Factory<SsoManager> {
  private final ApplicationModule module;

  private final Provider<ExternalLinkTenantConfig> configProvider;

  /**
   * The same PlayServicesChecker type that AppUtilsFactory passes to provideNetworkHelper.
   */
  private final Provider<PlayServicesChecker> utilProvider;

  /**
   * Stored last to mirror the argument order of provideSsoManager.
   */
  private final Provider<Context> contextProvider;

  public SsoManagerFactory(ApplicationModule module,
      Provider<ExternalLinkTenantConfig> configProvider,
      Provider<PlayServicesChecker> utilProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.utilProvider = utilProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SsoManager get() {
    // Providers are resolved in config, util, context order on each call, and the factory keeps
    // none of the results.
    return provide(module, configProvider.get(), utilProvider.get(), contextProvider.get());
  }

  public static SsoManagerFactory create(ApplicationModule module,
      Provider<ExternalLinkTenantConfig> configProvider,
      Provider<PlayServicesChecker> utilProvider, Provider<Context> contextProvider) {
    return new SsoManagerFactory(module, configProvider, utilProvider, contextProvider);
  }

  /**
   * The argument order must match provideSsoManager(config, util, context). The result goes
   * through Preconditions.checkNotNullFromProvides.
   */
  public static SsoManager provide(ApplicationModule instance, ExternalLinkTenantConfig config,
      PlayServicesChecker util, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSsoManager(config, util, context));
  }
}
