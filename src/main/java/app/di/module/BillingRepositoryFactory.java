package app.di.module;

import app.config.ExternalLinkTenantConfig;
import app.variant.VariantProvider;

import vj.Factory;
import vj.Preconditions;

/**
 * Exposes only the static provider. It returns the variant provider built from the tenant config.
 */
public final class BillingRepositoryFactory implements Factory<VariantProvider> {

    public static VariantProvider provideBillingRepository(AppDialogModule instance, ExternalLinkTenantConfig externalLinkTenantConfig) {
        return Preconditions.e(instance.provideBillingRepository(externalLinkTenantConfig));
    }
}
