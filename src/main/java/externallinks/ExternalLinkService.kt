package externallinks

import app.config.ExternalLinkTenantConfig
import links.Service

/**
 * The link service for tenants with external links, built over their tenant config.
 */
class ExternalLinkService(val config: ExternalLinkTenantConfig) : Service
