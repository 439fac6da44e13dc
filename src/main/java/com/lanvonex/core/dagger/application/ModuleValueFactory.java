/*
 * Supplies login.LoginService by handing a MessageCallback, fetched from its provider on every
 * get, to ApplicationModule.provideLoginService.
 */
package com.lanvonex.core.dagger.application;

public final class ModuleValueFactory implements dagger.internal.Factory<login.LoginService> {
	private final ApplicationModule applicationModule;

	private final javax.inject.Provider<app.callbacks.MessageCallback> sourceProvider;

	public ModuleValueFactory(ApplicationModule applicationModule,
	javax.inject.Provider<app.callbacks.MessageCallback> sourceProvider) {
		this.applicationModule = applicationModule;
		this.sourceProvider = sourceProvider;
	}

	public static ModuleValueFactory create(ApplicationModule applicationModule,
	javax.inject.Provider<app.callbacks.MessageCallback> sourceProvider) {
		return new ModuleValueFactory(applicationModule, sourceProvider);
	}

	public static login.LoginService newInstance(ApplicationModule instance, app.callbacks.MessageCallback source) {
		// The callback is the only input. If provideLoginService returns null,
		// checkNotNullFromProvides throws a NullPointerException.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLoginService(source));
	}

	@Override
	public login.LoginService get() {
		return newInstance(applicationModule, sourceProvider.get());
	}
}
