/*
 * A plain on/off switch that gates start-over ad-marker eligibility.
 */
package feature.flags

data class Gt12FeatureFlag(val isEnabled: Boolean)
