/*
 * Implements VariantProvider around a privately held ExternalLinkTenantConfig and adds no members.
 */
package variants

import app.config.ExternalLinkTenantConfig
import variant.VariantProvider

class VariantHolder(private val variant: ExternalLinkTenantConfig) : VariantProvider
