/*
 * Supplies the Kotlin callback that configures AdElvaviaTrackerParams.ParamsBuilder, obtained from
 * AdTrackerModule.adParamsConfigurer with an ExternalLinkTenantConfig resolved on each get. The
 * callback returns kotlin.Unit, so its only result is its effect on the builder it is handed.
 * AdTrackerFactory takes a provider of this same function type as its listener input.
 */
package com.lanvonex.core.dagger.application;

public final class AdListenerFactory implements dagger.internal.Factory<kotlin.jvm.functions.Function1<com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerParams.ParamsBuilder, kotlin.Unit>> {
	/**
	 * The module is held directly rather than through a provider, so the same module instance
	 * serves every get call.
	 */
	private final AdTrackerModule adModule;

	private final javax.inject.Provider<app.config.ExternalLinkTenantConfig> repositoryProvider;

	public AdListenerFactory(AdTrackerModule adModule, javax.inject.Provider<app.config.ExternalLinkTenantConfig> repositoryProvider) {
		this.adModule = adModule;
		this.repositoryProvider = repositoryProvider;
	}

	public static AdListenerFactory create(
	AdTrackerModule adModule,
	javax.inject.Provider<app.config.ExternalLinkTenantConfig> repositoryProvider) {
		return new AdListenerFactory(adModule, repositoryProvider);
	}

	public static kotlin.jvm.functions.Function1<com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerParams.ParamsBuilder, kotlin.Unit> newInstance(AdTrackerModule instance,
	app.config.ExternalLinkTenantConfig tenantConfigRepository) {
		// checkNotNullFromProvides throws a NullPointerException if adParamsConfigurer returns
		// null, so callers never receive a null callback.
		return dagger.internal.Preconditions
		.checkNotNullFromProvides(instance.adParamsConfigurer(tenantConfigRepository));
	}

	@Override
	public kotlin.jvm.functions.Function1<com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerParams.ParamsBuilder, kotlin.Unit> get() {
		return newInstance(adModule, repositoryProvider.get());
	}
}
