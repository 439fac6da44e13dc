/*
 * Produces a Kotlin Function1 that takes a PaElvaviaTrackerParams builder and returns Unit, so the
 * result is a callback to apply to a builder, not the params themselves. get() resolves six
 * providers in field order and passes the values to provideInstance. provideInstance calls
 * TrackingModule.paParamsConfigurer and throws on a null result. Nothing is cached, so each get()
 * yields whatever the module builds on that call.
 */
package com.lanvonex.core.dagger.application;

import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;
import useragent.ZapiUserAgentProvider;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.ztracker.elvavia.pa.PaElvaviaTrackerParams;
import common.AppInfo;
import app.evsano.EvsaNoManager;

/**
 * Supplies a configurer for PaElvaviaTrackerParams builders, built by
 * TrackingModule.paParamsConfigurer from app, tenant, device, user-agent, preference and session
 * inputs.
 */
public final class PaParamsConfigurerFactory implements dagger.internal.Factory<kotlin.jvm.functions.Function1<PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder, kotlin.Unit>> {
  private final TrackingModule module;

  private final javax.inject.Provider<AppInfo> appInfoProvider;

  private final javax.inject.Provider<ExternalLinkTenantConfig> externalLinkTenantConfigProvider;

  private final javax.inject.Provider<DeviceIdentifier> identifierProvider;

  private final javax.inject.Provider<ZapiUserAgentProvider> userAgentProvider;

  private final javax.inject.Provider<AppPreferences> preferencesProvider;

  private final javax.inject.Provider<EvsaNoManager> sessionManagerProvider;

  /**
   * The constructor only stores providers and resolves no dependency until get() is called, so
   * building this factory stays cheap even when no params are ever configured.
   */
  public PaParamsConfigurerFactory(TrackingModule module, javax.inject.Provider<AppInfo> appInfoProvider,
      javax.inject.Provider<ExternalLinkTenantConfig> externalLinkTenantConfigProvider,
      javax.inject.Provider<DeviceIdentifier> identifierProvider, javax.inject.Provider<ZapiUserAgentProvider> userAgentProvider,
      javax.inject.Provider<AppPreferences> preferencesProvider, javax.inject.Provider<EvsaNoManager> sessionManagerProvider) {
    this.module = module;
    this.appInfoProvider = appInfoProvider;
    this.externalLinkTenantConfigProvider = externalLinkTenantConfigProvider;
    this.identifierProvider = identifierProvider;
    this.userAgentProvider = userAgentProvider;
    this.preferencesProvider = preferencesProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static PaParamsConfigurerFactory create(TrackingModule module, javax.inject.Provider<AppInfo> appInfoProvider,
      javax.inject.Provider<ExternalLinkTenantConfig> externalLinkTenantConfigProvider,
      javax.inject.Provider<DeviceIdentifier> identifierProvider, javax.inject.Provider<ZapiUserAgentProvider> userAgentProvider,
      javax.inject.Provider<AppPreferences> preferencesProvider, javax.inject.Provider<EvsaNoManager> sessionManagerProvider) {
    return new PaParamsConfigurerFactory(module, appInfoProvider, externalLinkTenantConfigProvider, identifierProvider, userAgentProvider, preferencesProvider, sessionManagerProvider);
  }

  /**
   * The result is used by passing a builder to its invoke method; because it returns Unit, all of
   * its effects land on the builder or elsewhere and never come back through the return value.
   */
  public static kotlin.jvm.functions.Function1<PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder, kotlin.Unit> provideInstance(
      TrackingModule module, AppInfo appInfo, ExternalLinkTenantConfig externalLinkTenantConfig,
      DeviceIdentifier identifier, ZapiUserAgentProvider userAgentProvider, AppPreferences preferences,
      EvsaNoManager sessionManager) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.paParamsConfigurer(appInfo, externalLinkTenantConfig, identifier, userAgentProvider, preferences, sessionManager));
  }

  @Override
  public kotlin.jvm.functions.Function1<PaElvaviaTrackerParams.PaElvaviaTrackerParamsBuilder, kotlin.Unit> get() {
    // The six providers are resolved left to right in one expression, so an exception from an
    // earlier one, such as AppInfo, stops the later ones, down to the session manager, from being
    // resolved.
    return provideInstance(module, appInfoProvider.get(), externalLinkTenantConfigProvider.get(), identifierProvider.get(), userAgentProvider.get(), preferencesProvider.get(), sessionManagerProvider.get());
  }
}
