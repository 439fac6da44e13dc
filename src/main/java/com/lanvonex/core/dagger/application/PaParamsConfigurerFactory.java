package com.lanvonex.core.dagger.application;

import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;
import network.ZapiUserAgentProvider;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTrackerParams;
import common.AppInfo;
import session.EvsaNoManager;

/**
 * Supplies a configurer for PaElvaviaTrackerParams builders, built by
 * PaTrackerModule.paParamsConfigurer from app, tenant, device, user-agent, preference and session
 * inputs.
 */
public final class PaParamsConfigurerFactory implements vj.e_2<am.l_2<PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder, sl.c0>> {
  private final PaTrackerModule module;

  private final ql.a_2<AppInfo> appInfoProvider;

  private final ql.a_2<ExternalLinkTenantConfig> externalLinkTenantConfigProvider;

  private final ql.a_2<DeviceIdentifier> identifierProvider;

  private final ql.a_2<ZapiUserAgentProvider> userAgentProvider;

  private final ql.a_2<AppPreferences> preferencesProvider;

  private final ql.a_2<EvsaNoManager> sessionManagerProvider;

  /**
   * Holds six providers and the module; none of them is resolved until get() runs.
   */
  public PaParamsConfigurerFactory(PaTrackerModule module, ql.a_2<AppInfo> appInfoProvider,
      ql.a_2<ExternalLinkTenantConfig> externalLinkTenantConfigProvider,
      ql.a_2<DeviceIdentifier> identifierProvider, ql.a_2<ZapiUserAgentProvider> userAgentProvider,
      ql.a_2<AppPreferences> preferencesProvider, ql.a_2<EvsaNoManager> sessionManagerProvider) {
    this.module = module;
    this.appInfoProvider = appInfoProvider;
    this.externalLinkTenantConfigProvider = externalLinkTenantConfigProvider;
    this.identifierProvider = identifierProvider;
    this.userAgentProvider = userAgentProvider;
    this.preferencesProvider = preferencesProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static PaParamsConfigurerFactory create(PaTrackerModule module, ql.a_2<AppInfo> appInfoProvider,
      ql.a_2<ExternalLinkTenantConfig> externalLinkTenantConfigProvider,
      ql.a_2<DeviceIdentifier> identifierProvider, ql.a_2<ZapiUserAgentProvider> userAgentProvider,
      ql.a_2<AppPreferences> preferencesProvider, ql.a_2<EvsaNoManager> sessionManagerProvider) {
    return new PaParamsConfigurerFactory(module, appInfoProvider, externalLinkTenantConfigProvider, identifierProvider, userAgentProvider, preferencesProvider, sessionManagerProvider);
  }

  /**
   * The six dependencies must keep this order to match paParamsConfigurer: app info, tenant
   * config, device identifier, user-agent provider, preferences, session manager. Swapping two of
   * them with the same type would not be caught by the compiler.
   */
  public static am.l_2<PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder, sl.c0> provideInstance(
      PaTrackerModule module, AppInfo appInfo, ExternalLinkTenantConfig externalLinkTenantConfig,
      DeviceIdentifier identifier, ZapiUserAgentProvider userAgentProvider, AppPreferences preferences,
      EvsaNoManager sessionManager) {
    return vj.h_2.e(module.paParamsConfigurer(appInfo, externalLinkTenantConfig, identifier, userAgentProvider, preferences, sessionManager));
  }

  @Override
  public am.l_2<PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder, sl.c0> get() {
    // Resolves all six providers on each call, so each call may return a new configurer that
    // captures freshly resolved dependencies.
    return provideInstance(module, appInfoProvider.get(), externalLinkTenantConfigProvider.get(), identifierProvider.get(), userAgentProvider.get(), preferencesProvider.get(), sessionManagerProvider.get());
  }
}
