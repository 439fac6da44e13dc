/*
 * Supplies CastPlayableInfoMapper objects from CastModule.provideCastPlayableInfoMapper, a call
 * with no inputs that is repeated on every get.
 */
package com.lanvonex.core.dagger.application;

public final class CastManagerFactory implements dagger.internal.Factory<com.lanvonex.core.cast.CastPlayableInfoMapper> {
	private final CastModule castModule;

	public CastManagerFactory(CastModule castModule) {
		this.castModule = castModule;
	}

	public static CastManagerFactory create(CastModule castModule) {
		return new CastManagerFactory(castModule);
	}

	public static com.lanvonex.core.cast.CastPlayableInfoMapper newInstance(CastModule instance) {
		// checkNotNullFromProvides turns a null mapper into a NullPointerException.
		return dagger.internal.Preconditions
		.checkNotNullFromProvides(instance.provideCastPlayableInfoMapper());
	}

	@Override
	public com.lanvonex.core.cast.CastPlayableInfoMapper get() {
		return newInstance(castModule);
	}
}
