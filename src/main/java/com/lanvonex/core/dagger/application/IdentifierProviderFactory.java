/*
 * Exposes only a static helper that builds an IdentifierProvider through
 * ApplicationModule.provideConsentManager; it has no instance state and no get(), so callers must
 * supply all four inputs themselves.
 */
package com.lanvonex.core.dagger.application;

import app.config.ExternalLinkTenantConfig;

import app.titled.Titled;

import app.platform.Clock;

import com.lanvonex.android.coremodule.util.HashGenerator;

import device.identity.IdentifierProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IdentifierProviderFactory {
    /**
     * The tracker parameter is the ExternalLinkTenantConfig and tenant is the Titled; a null
     * result from the module throws instead of being returned.
     */
    public static IdentifierProvider proxyProvideIdentifierProvider(ApplicationModule instance,
                                                                    ExternalLinkTenantConfig tracker,
                                                                    Titled tenant,
                                                                    Clock clock,
                                                                    HashGenerator hashGenerator) {
        return Preconditions.checkNotNullFromProvides(instance.provideConsentManager(
                tracker,
                tenant,
                clock,
                hashGenerator));
    }
}
