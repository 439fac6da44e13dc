/*
 * Supplies ConfigValues by handing an Android Context, fetched anew on every get, to
 * ApplicationModule.provideCmpManager. ConsentServiceFactory, TcfConsentFactory and
 * AdTrackerFactory each take ConfigValues as an input.
 */
package com.lanvonex.core.dagger.application;

public final class ContextModuleFactory implements dagger.internal.Factory<config2.ConfigValues> {
	private final ApplicationModule applicationModule;

	private final javax.inject.Provider<android.content.Context> contextProvider;

	public ContextModuleFactory(ApplicationModule applicationModule, javax.inject.Provider<android.content.Context> contextProvider) {
		this.applicationModule = applicationModule;
		this.contextProvider = contextProvider;
	}

	public static ContextModuleFactory create(ApplicationModule applicationModule,
	javax.inject.Provider<android.content.Context> contextProvider) {
		return new ContextModuleFactory(applicationModule, contextProvider);
	}

	public static config2.ConfigValues newInstance(ApplicationModule instance, android.content.Context context) {
		// A null from provideCmpManager is rejected with a NullPointerException.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCmpManager(context));
	}

	@Override
	public config2.ConfigValues get() {
		return newInstance(applicationModule, contextProvider.get());
	}
}
