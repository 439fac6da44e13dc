package app.config

/**
 * What a resume request yields: the player host acts on each kind (NullTenantConfig,
 * NullSessionConfig, a playable or a watch intent).
 */
abstract class TrackingHelper
