/*
 * Supplies app.platform.ToastFactory from CastModule2.createToastFactory, fed an Android Context,
 * a StringProvider and a ZTracker. The module instance is fixed at construction, while the three
 * inputs are looked up from their providers again on every get.
 */
package com.lanvonex.core.dagger.application;

public final class PreferenceStoreFactory implements dagger.internal.Factory<app.platform.ToastFactory> {
	private final CastModule2 serviceModule;

	private final javax.inject.Provider<android.content.Context> contextProvider;

	private final javax.inject.Provider<app.platform.StringProvider> storageProvider;

	/**
	 * Provider of the ZTracker, passed as the third module argument.
	 */
	private final javax.inject.Provider<tracker.ZTracker> encryptorProvider;

	public PreferenceStoreFactory(CastModule2 serviceModule,
	javax.inject.Provider<android.content.Context> contextProvider,
	javax.inject.Provider<app.platform.StringProvider> storageProvider, javax.inject.Provider<tracker.ZTracker> encryptorProvider) {
		this.serviceModule = serviceModule;
		this.contextProvider = contextProvider;
		this.storageProvider = storageProvider;
		this.encryptorProvider = encryptorProvider;
	}

	public static PreferenceStoreFactory create(CastModule2 serviceModule,
	javax.inject.Provider<android.content.Context> contextProvider,
	javax.inject.Provider<app.platform.StringProvider> storageProvider, javax.inject.Provider<tracker.ZTracker> encryptorProvider) {
		return new PreferenceStoreFactory(serviceModule, contextProvider, storageProvider, encryptorProvider);
	}

	public static app.platform.ToastFactory newInstance(CastModule2 instance, android.content.Context context,
	app.platform.StringProvider preferencesProvider,
	tracker.ZTracker encryptionDecryptionService) {
		// Arguments follow the order Context, StringProvider, ZTracker. A null ToastFactory throws
		// a NullPointerException.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createToastFactory(context, preferencesProvider, encryptionDecryptionService));
	}

	@Override
	public app.platform.ToastFactory get() {
		// The providers are queried left to right, so the Context is resolved before the
		// StringProvider and the ZTracker.
		return newInstance(serviceModule, contextProvider.get(), storageProvider.get(), encryptorProvider
		.get());
	}
}
