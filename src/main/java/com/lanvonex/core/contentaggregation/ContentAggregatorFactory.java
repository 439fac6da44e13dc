/*
 * Supplies AdRequestBuilderProvider objects by resolving three providers in get and handing their
 * values in order to its constructor through newInstance. Nothing is cached, so each get builds a
 * new object from whatever the providers return at that moment.
 */
package com.lanvonex.core.contentaggregation;

public final class ContentAggregatorFactory implements dagger.internal.Factory<com.lanvonex.core.contentaggregation.AdRequestBuilderProvider> {
	private final javax.inject.Provider<app.evsano.EvsaNoManager> trackerProvider;

	private final javax.inject.Provider<com.lanvonex.core.service.retrofit.ZapiService2> apiProvider;

	private final javax.inject.Provider<app.platform.Clock> configProvider;

	public ContentAggregatorFactory(javax.inject.Provider<app.evsano.EvsaNoManager> trackerProvider,
	javax.inject.Provider<com.lanvonex.core.service.retrofit.ZapiService2> apiProvider,
	javax.inject.Provider<app.platform.Clock> configProvider) {
		this.trackerProvider = trackerProvider;
		this.apiProvider = apiProvider;
		this.configProvider = configProvider;
	}

	public static ContentAggregatorFactory create(
	javax.inject.Provider<app.evsano.EvsaNoManager> trackerProvider,
	javax.inject.Provider<com.lanvonex.core.service.retrofit.ZapiService2> apiProvider,
	javax.inject.Provider<app.platform.Clock> configProvider) {
		return new ContentAggregatorFactory(trackerProvider, apiProvider, configProvider);
	}

	/**
	 * Arguments reach the AdRequestBuilderProvider constructor by position: the EvsaNoManager
	 * first, the ZapiService2 second and the Clock third.
	 */
	public static com.lanvonex.core.contentaggregation.AdRequestBuilderProvider newInstance(app.evsano.EvsaNoManager tracker,
	com.lanvonex.core.service.retrofit.ZapiService2
	zapi, app.platform.Clock externalLinkData) {
		return new com.lanvonex.core.contentaggregation.AdRequestBuilderProvider(
		tracker, zapi, externalLinkData
		);
	}

	@Override
	public com.lanvonex.core.contentaggregation.AdRequestBuilderProvider get() {
		// Provider values are fetched left to right before construction, so a provider that throws
		// prevents the object from being created.
		return newInstance(trackerProvider.get(), apiProvider.get(), configProvider.get());
	}
}
