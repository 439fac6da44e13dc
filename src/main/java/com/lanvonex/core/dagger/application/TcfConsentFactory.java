/*
 * Supplies TcfConsentData from ApplicationModule.provideTcfConsentData, combining an
 * ExternalLinkTenantConfig, an EvsaNoManager, ConfigValues and TcfEnabled. One input is the
 * TcfEnabled type ConsentServiceFactory produces, and the output is the TcfConsentData that
 * TcfStoreFactory consumes, so it sits between those two.
 */
package com.lanvonex.core.dagger.application;

public final class TcfConsentFactory implements dagger.internal.Factory<com.lanvonex.tcf.TcfConsentData> {
	private final ApplicationModule applicationModule;

	private final javax.inject.Provider<app.config.ExternalLinkTenantConfig> repositoryProvider;

	private final javax.inject.Provider<app.evsano.EvsaNoManager> trackerProvider;

	private final javax.inject.Provider<config2.ConfigValues> contextProvider;

	/**
	 * Provider of TcfEnabled; its value is the fourth and last module argument.
	 */
	private final javax.inject.Provider<app.tcf.TcfEnabled> consentServiceProvider;

	public TcfConsentFactory(ApplicationModule applicationModule,
	javax.inject.Provider<app.config.ExternalLinkTenantConfig> repositoryProvider,
	javax.inject.Provider<app.evsano.EvsaNoManager> trackerProvider, javax.inject.Provider<config2.ConfigValues> contextProvider,
	javax.inject.Provider<app.tcf.TcfEnabled> consentServiceProvider) {
		this.applicationModule = applicationModule;
		this.repositoryProvider = repositoryProvider;
		this.trackerProvider = trackerProvider;
		this.contextProvider = contextProvider;
		this.consentServiceProvider = consentServiceProvider;
	}

	public static TcfConsentFactory create(ApplicationModule applicationModule,
	javax.inject.Provider<app.config.ExternalLinkTenantConfig> repositoryProvider, javax.inject.Provider<app.evsano.EvsaNoManager> trackerProvider,
	javax.inject.Provider<config2.ConfigValues> contextProvider,
	javax.inject.Provider<app.tcf.TcfEnabled> consentServiceProvider) {
		return new TcfConsentFactory(
		applicationModule, repositoryProvider, trackerProvider, contextProvider, consentServiceProvider
		);
	}

	public static com.lanvonex.tcf.TcfConsentData newInstance(ApplicationModule instance,
	app.config.ExternalLinkTenantConfig tcfConsentDataSource, app.evsano.EvsaNoManager tracker,
	config2.ConfigValues context, app.tcf.TcfEnabled consent) {
		// Arguments keep the order tenant config, EvsaNoManager, ConfigValues, TcfEnabled. A null
		// TcfConsentData throws a NullPointerException.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTcfConsentData(tcfConsentDataSource, tracker, context, consent));
	}

	@Override
	public com.lanvonex.tcf.TcfConsentData get() {
		// All four providers are queried left to right on each call, so ConfigValues is resolved
		// before TcfEnabled.
		return newInstance(
		applicationModule, repositoryProvider.get(), trackerProvider.get(), contextProvider.get()
		, consentServiceProvider.get()
		);
	}
}
