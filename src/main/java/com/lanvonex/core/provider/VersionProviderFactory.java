/*
 * Dagger factory for VersionProvider, whose constructor is package-private. Each get() call
 * resolves the AlexaDetector provider and builds a new VersionProvider, so the cached version
 * string lives in each separate instance and is not shared across calls.
 */
package com.lanvonex.core.provider;

import com.lanvonex.android.coremodule.util.AlexaDetector;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class VersionProviderFactory implements Factory<VersionProvider> {
    private final Provider<AlexaDetector> buildInfoProvider;

    public VersionProviderFactory(Provider<AlexaDetector> buildInfoProvider) {
        this.buildInfoProvider = buildInfoProvider;
    }

    public static VersionProviderFactory create(Provider<AlexaDetector> buildInfo) {
        return new VersionProviderFactory(buildInfo);
    }

    /**
     * Constructs the provider directly. This is possible because the factory is in the same
     * package as the package-private constructor.
     */
    public static VersionProvider newInstance(AlexaDetector buildInfoProvider) {
        return new VersionProvider(buildInfoProvider);
    }

    @Override
    public VersionProvider get() {
        return newInstance(this.buildInfoProvider.get());
    }
}
