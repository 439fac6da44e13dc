/*
 * Supplies an unqualified String binding by calling ApplicationModule.provideDeviceSerial on each
 * get; it takes no other dependencies.
 */
package com.lanvonex.core.dagger.application;

public final class ApplicationStringFactory implements dagger.internal.Factory<String> {
	private final ApplicationModule applicationModule;

	public ApplicationStringFactory(ApplicationModule applicationModule) {
		this.applicationModule = applicationModule;
	}

	public static ApplicationStringFactory create(ApplicationModule applicationModule) {
		return new ApplicationStringFactory(applicationModule);
	}

	public static String newInstance(ApplicationModule instance) {
		// The string must be non-null: a null from the module throws a NullPointerException here.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeviceSerial());
	}

	@Override
	public String get() {
		return newInstance(applicationModule);
	}
}
