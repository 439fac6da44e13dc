/*
 * Supplies a TrackerItem by asking AdTrackerModule.createAdTracker for one, given an Android
 * Context and a callback that configures AdElvaviaTrackerConfig.Builder over okhttp3 Interceptor.
 * That callback has the same type AdTrackerFactory produces. Each get resolves the context first
 * and the configurer second, then hands both to the module, which is held for the factory's
 * lifetime.
 */
package com.lanvonex.core.dagger.application;

public final class AdSdkFactory implements dagger.internal.Factory<tracker.TrackerItem> {
	private final AdTrackerModule adModule;

	private final javax.inject.Provider<android.content.Context> contextProvider;

	/**
	 * Provider of the builder-configuring callback; its value is passed untouched as the second
	 * module argument.
	 */
	private final javax.inject.Provider<kotlin.jvm.functions.Function1<com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerConfig.Builder<okhttp3.Interceptor>, kotlin.Unit>> listenerProvider;

	public AdSdkFactory(AdTrackerModule adModule, javax.inject.Provider<android.content.Context> contextProvider,
	javax.inject.Provider<kotlin.jvm.functions.Function1<com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerConfig.Builder<okhttp3.Interceptor>, kotlin.Unit>> listenerProvider) {
		this.adModule = adModule;
		this.contextProvider = contextProvider;
		this.listenerProvider = listenerProvider;
	}

	public static AdSdkFactory create(AdTrackerModule adModule, javax.inject.Provider<android.content.Context> contextProvider,
	javax.inject.Provider<kotlin.jvm.functions.Function1<com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerConfig.Builder<okhttp3.Interceptor>, kotlin.Unit>> listenerProvider) {
		return new AdSdkFactory(adModule, contextProvider, listenerProvider);
	}

	public static tracker.TrackerItem newInstance(AdTrackerModule instance, android.content.Context context,
	kotlin.jvm.functions.Function1<com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerConfig.Builder<okhttp3.Interceptor>, kotlin.Unit> dfpConfigurer) {
		// A null from createAdTracker is turned into a NullPointerException here instead of being
		// injected.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createAdTracker(context, dfpConfigurer));
	}

	@Override
	public tracker.TrackerItem get() {
		return newInstance(adModule, contextProvider.get(), listenerProvider.get());
	}
}
