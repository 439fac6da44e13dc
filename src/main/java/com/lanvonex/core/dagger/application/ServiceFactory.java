/*
 * Supplies profile.ProfileStore by calling MediaInfoModule.provideStartAbsoluteTimeCalculator,
 * with no inputs, on every get.
 */
package com.lanvonex.core.dagger.application;

public final class ServiceFactory implements dagger.internal.Factory<profile.ProfileStore> {
	private final MediaInfoModule coreModule;

	public ServiceFactory(MediaInfoModule coreModule) {
		this.coreModule = coreModule;
	}

	public static ServiceFactory create(MediaInfoModule coreModule) {
		return new ServiceFactory(coreModule);
	}

	public static profile.ProfileStore newInstance(MediaInfoModule instance) {
		// A null result is rejected with a NullPointerException.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideStartAbsoluteTimeCalculator());
	}

	@Override
	public profile.ProfileStore get() {
		return newInstance(coreModule);
	}
}
