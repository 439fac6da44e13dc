/*
 * Supplies repository.RepositoryDataSource by calling MediaInfoModule.provideMetaDataBuilder, with
 * no inputs, on every get.
 */
package com.lanvonex.core.dagger.application;

public final class SettingsFactory implements dagger.internal.Factory<repository.RepositoryDataSource> {
	private final MediaInfoModule coreModule;

	public SettingsFactory(MediaInfoModule coreModule) {
		this.coreModule = coreModule;
	}

	public static SettingsFactory create(MediaInfoModule coreModule) {
		return new SettingsFactory(coreModule);
	}

	public static repository.RepositoryDataSource newInstance(MediaInfoModule instance) {
		// checkNotNullFromProvides throws a NullPointerException if the module returns null.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMetaDataBuilder());
	}

	@Override
	public repository.RepositoryDataSource get() {
		return newInstance(coreModule);
	}
}
