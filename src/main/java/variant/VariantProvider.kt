package variant

/**
 * Stands for the app variant (tenant) that billing is set up for; VariantHolder supplies it from
 * the tenant config.
 */
interface VariantProvider
