/*
 * Supplies the callback that configures AdElvaviaTrackerConfig.Builder over okhttp3 Interceptor.
 * The callback is built by AdTrackerModule.adTrackerConfigurer from a boolean flag, AppInfo, the
 * ParamsBuilder callback, ConfigValues and a ZTrackerLogger. It links the ad types in this
 * package: it consumes the function type AdListenerFactory returns and produces the one
 * AdSdkFactory takes.
 */
package com.lanvonex.core.dagger.application;

public final class AdTrackerFactory implements dagger.internal.Factory<kotlin.jvm.functions.Function1<com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerConfig.Builder<okhttp3.Interceptor>, kotlin.Unit>> {
	private final AdTrackerModule adModule;

	/**
	 * Provider of a boxed Boolean. get unboxes it, so a null from this provider throws a
	 * NullPointerException before the module is called.
	 */
	private final javax.inject.Provider<Boolean> enabledProvider;

	private final javax.inject.Provider<common.AppInfo> configProvider;

	/**
	 * Has the same function type AdListenerFactory produces and is passed to the module as the
	 * listener argument without being wrapped.
	 */
	private final javax.inject.Provider<kotlin.jvm.functions.Function1<com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerParams.ParamsBuilder, kotlin.Unit>> listenerProvider;

	private final javax.inject.Provider<config2.ConfigValues> contextProvider;

	private final javax.inject.Provider<logging.ZTrackerLogger> clockProvider;

	public AdTrackerFactory(AdTrackerModule adModule, javax.inject.Provider<Boolean> enabledProvider,
	javax.inject.Provider<common.AppInfo> configProvider,
	javax.inject.Provider<kotlin.jvm.functions.Function1<com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerParams.ParamsBuilder, kotlin.Unit>> listenerProvider,
	javax.inject.Provider<config2.ConfigValues> contextProvider,
	javax.inject.Provider<logging.ZTrackerLogger> clockProvider) {
		this.adModule = adModule;
		this.enabledProvider = enabledProvider;
		this.configProvider = configProvider;
		this.listenerProvider = listenerProvider;
		this.contextProvider = contextProvider;
		this.clockProvider = clockProvider;
	}

	public static AdTrackerFactory create(
	AdTrackerModule adModule, javax.inject.Provider<Boolean> enabledProvider,
	javax.inject.Provider<common.AppInfo> configProvider,
	javax.inject.Provider<kotlin.jvm.functions.Function1<com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerParams.ParamsBuilder, kotlin.Unit>> listenerProvider,
	javax.inject.Provider<config2.ConfigValues> contextProvider,
	javax.inject.Provider<logging.ZTrackerLogger> clockProvider) {
		return new AdTrackerFactory(adModule, enabledProvider, configProvider, listenerProvider, contextProvider, clockProvider);
	}

	/**
	 * Takes a primitive boolean, so direct callers cannot pass null for the flag. All five values
	 * keep their order in the adTrackerConfigurer call.
	 */
	public static kotlin.jvm.functions.Function1<com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerConfig.Builder<okhttp3.Interceptor>, kotlin.Unit> newInstance(
	AdTrackerModule instance, boolean prod, common.AppInfo config, kotlin.jvm.functions.Function1<com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerParams.ParamsBuilder, kotlin.Unit> listener, config2.ConfigValues context,
	logging.ZTrackerLogger clock) {
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.adTrackerConfigurer(prod, config, listener, context, clock));
	}

	@Override
	public kotlin.jvm.functions.Function1<com.lanvonex.ztracker.elvavia.ad.AdElvaviaTrackerConfig.Builder<okhttp3.Interceptor>, kotlin.Unit> get() {
		// Providers are resolved left to right and the Boolean is unboxed in place. For example,
		// Boolean.TRUE becomes true, while a null would fail before the AppInfo, listener,
		// ConfigValues and logger providers are queried.
		return newInstance(
		adModule, enabledProvider.get().booleanValue(), configProvider.get(), listenerProvider
		.get(), contextProvider.get(), clockProvider.get()
		);
	}
}
