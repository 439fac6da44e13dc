/*
 * Supplies TcfEnabled by passing an ExternalLinkTenantConfig and a ConfigValues, each fetched from
 * its provider on every get, to ApplicationModule.provideTcfPreferences. TcfConsentFactory takes a
 * provider of the same TcfEnabled type as its consent input, and ConfigValues is the type
 * ContextModuleFactory produces.
 */
package com.lanvonex.core.dagger.application;

public final class ConsentServiceFactory implements dagger.internal.Factory<app.tcf.TcfEnabled> {
	private final ApplicationModule applicationModule;

	private final javax.inject.Provider<app.config.ExternalLinkTenantConfig> repositoryProvider;

	/**
	 * Holds the ConfigValues provider; its value becomes the second module argument.
	 */
	private final javax.inject.Provider<config2.ConfigValues> trackerProvider;

	public ConsentServiceFactory(ApplicationModule applicationModule,
	javax.inject.Provider<app.config.ExternalLinkTenantConfig> repositoryProvider,
	javax.inject.Provider<config2.ConfigValues> trackerProvider) {
		this.applicationModule = applicationModule;
		this.repositoryProvider = repositoryProvider;
		this.trackerProvider = trackerProvider;
	}

	public static ConsentServiceFactory create(ApplicationModule applicationModule,
	javax.inject.Provider<app.config.ExternalLinkTenantConfig> repositoryProvider,
	javax.inject.Provider<config2.ConfigValues> trackerProvider) {
		return new ConsentServiceFactory(applicationModule, repositoryProvider, trackerProvider);
	}

	public static app.tcf.TcfEnabled newInstance(ApplicationModule instance,
	app.config.ExternalLinkTenantConfig tenantConfigRepository, config2.ConfigValues context) {
		// Arguments go to provideTcfPreferences in this order, and a null result becomes a
		// NullPointerException.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTcfPreferences(tenantConfigRepository, context));
	}

	@Override
	public app.tcf.TcfEnabled get() {
		return newInstance(applicationModule, repositoryProvider.get(), trackerProvider.get());
	}
}
