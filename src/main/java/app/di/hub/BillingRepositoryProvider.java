/*
 * Static helper that asks the module for a VariantProvider built from the tenant config and throws
 * NullPointerException if the module returns null.
 */
package app.di.hub;

import app.config.ExternalLinkTenantConfig;

import dagger.internal.Preconditions;

import variant.VariantProvider;

public final class BillingRepositoryProvider {
  /** Proxies {@link ChannelAndBillingModule#createBillingRepository(ExternalLinkTenantConfig)}. */
  public static VariantProvider proxyCreateBillingRepository(
      ChannelAndBillingModule instance,
      ExternalLinkTenantConfig externalLinkTenantConfig) {
    return Preconditions.checkNotNullFromProvides(
        instance.createBillingRepository(externalLinkTenantConfig));
  }
}
