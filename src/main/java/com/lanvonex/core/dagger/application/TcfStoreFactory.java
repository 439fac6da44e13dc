/*
 * Each get resolves an Android Context, a TcfConsentData and a SharedPreferences, in that order,
 * and passes them to ApplicationModule.provideTcfSettings to obtain a TcfManager. TcfConsentData
 * is the type TcfConsentFactory produces, so this binding is the last step of the consent types
 * here.
 */
package com.lanvonex.core.dagger.application;

/**
 * Factory for TcfManager from a Context, TcfConsentData and SharedPreferences via
 * provideTcfSettings.
 */
public final class TcfStoreFactory implements dagger.internal.Factory<com.lanvonex.tcf.TcfManager> {
	private final ApplicationModule applicationModule;

	private final javax.inject.Provider<android.content.Context> contextProvider;

	private final javax.inject.Provider<com.lanvonex.tcf.TcfConsentData> consentProvider;

	/**
	 * The SharedPreferences come from a provider, so which preferences are used is decided by that
	 * binding, not by this factory.
	 */
	private final javax.inject.Provider<android.content.SharedPreferences> preferencesProvider;

	public TcfStoreFactory(ApplicationModule applicationModule,
	javax.inject.Provider<android.content.Context> contextProvider,
	javax.inject.Provider<com.lanvonex.tcf.TcfConsentData> consentProvider,
	javax.inject.Provider<android.content.SharedPreferences> preferencesProvider) {
		this.applicationModule = applicationModule;
		this.contextProvider = contextProvider;
		this.consentProvider = consentProvider;
		this.preferencesProvider = preferencesProvider;
	}

	public static TcfStoreFactory create(ApplicationModule applicationModule,
	javax.inject.Provider<android.content.Context> contextProvider,
	javax.inject.Provider<com.lanvonex.tcf.TcfConsentData> consentProvider,
	javax.inject.Provider<android.content.SharedPreferences> preferencesProvider) {
		return new TcfStoreFactory(applicationModule, contextProvider, consentProvider, preferencesProvider);
	}

	public static com.lanvonex.tcf.TcfManager newInstance(ApplicationModule instance, android.content.Context context,
	com.lanvonex.tcf.TcfConsentData tcfConsentData,
	android.content.SharedPreferences preferences) {
		// A null TcfManager from provideTcfSettings is rejected with a NullPointerException.
		return dagger.internal.Preconditions
		.checkNotNullFromProvides(instance.provideTcfSettings(context, tcfConsentData, preferences));
	}

	@Override
	public com.lanvonex.tcf.TcfManager get() {
		// The Context, consent data and preferences are fetched left to right on every call, and
		// none of them is cached here.
		return newInstance(applicationModule, contextProvider.get(), consentProvider.get(), preferencesProvider
		.get());
	}
}
