/*
 * Offers the VariantProvider binding only as a static call: it forwards the tenant config to
 * AppDialogModule, which wraps it in a VariantHolder, and null-checks the result.
 */
package app.di.module;

import app.config.ExternalLinkTenantConfig;
import variant.VariantProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingRepositoryFactory {

    public static VariantProvider provideBillingRepository(AppDialogModule instance, ExternalLinkTenantConfig externalLinkTenantConfig) {
        return Preconditions.checkNotNullFromProvides(instance.provideBillingRepository(externalLinkTenantConfig));
    }
}
