package variants

import app.config.ExternalLinkTenantConfig
import provider.VariantProvider

/**
 * Supplies variant data from the given tenant config.
 */
class VariantHolder(private val variant: ExternalLinkTenantConfig) : VariantProvider
