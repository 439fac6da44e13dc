package com.lanvonex.core.dagger.application;

import android.content.Context;
import app.config.ExternalLinkTenantConfig;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import com.lanvonex.ssomanager.SsoManager;
import ql.a_2;
import vj.e_2;
import vj.h_2;

/**
 * Factory for the SsoManager binding. It combines the tenant config, the PlayServicesChecker and
 * the Context through ApplicationModule.
 */
public final class SsoManagerFactory implements e_2<SsoManager> {
  private final ApplicationModule module;

  private final a_2<ExternalLinkTenantConfig> configProvider;

  private final a_2<PlayServicesChecker> utilProvider;

  private final a_2<Context> contextProvider;

  public SsoManagerFactory(ApplicationModule module,
      a_2<ExternalLinkTenantConfig> configProvider,
      a_2<PlayServicesChecker> utilProvider, a_2<Context> contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.utilProvider = utilProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Reads all three providers once per call, in the same order as the provide parameters.
   * Reordering them here would hand the module mismatched arguments only if the types allowed it.
   */
  @Override
  public SsoManager get() {
    return provide(module, configProvider.get(), utilProvider.get(), contextProvider.get());
  }

  public static SsoManagerFactory create(ApplicationModule module,
      a_2<ExternalLinkTenantConfig> configProvider,
      a_2<PlayServicesChecker> utilProvider, a_2<Context> contextProvider) {
    return new SsoManagerFactory(module, configProvider, utilProvider, contextProvider);
  }

  /**
   * The argument order must match provideSsoManager(config, util, context). The result goes
   * through h_2.e.
   */
  public static SsoManager provide(ApplicationModule instance, ExternalLinkTenantConfig config,
      PlayServicesChecker util, Context context) {
    return h_2.e(instance.provideSsoManager(config, util, context));
  }
}
