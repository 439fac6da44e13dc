/*
 * Turns ConfigValues settings into feature-flag objects. optionalFlag becomes a Gt12FeatureFlag,
 * which Gt12AdMarkerEligibility wraps, and limitEnabled becomes a Gt12AdMarkersFlag, which
 * AdMarkersEnabledResolver wraps. In each pair the flag must be built first, because the wrapper
 * takes it as input.
 */
package app.gt12.di

import config2.ConfigValues
import feature.flags.AdMarkersEnabledResolver
import feature.flags.Gt12AdMarkerEligibility
import feature.flags.Gt12AdMarkersFlag
import feature.flags.Gt12FeatureFlag

class Gt12FeatureFlagModule {
    fun provideGt12Config(gt12FeatureFlag: Gt12FeatureFlag) = Gt12AdMarkerEligibility(gt12FeatureFlag)

    /**
     * Traced: optionalFlag null gives true, false gives false, and true gives true.
     */
    fun provideGt12FeatureFlag(devSettingsHelper: ConfigValues): Gt12FeatureFlag {
        // Enabled unless the setting is explicitly present
        val enabled = if (devSettingsHelper.optionalFlag != null) devSettingsHelper.optionalFlag!! else true
        return Gt12FeatureFlag(enabled)
    }

    fun provideGt12AdMarkers(gt12AdMarkersFlag: Gt12AdMarkersFlag) =
            AdMarkersEnabledResolver(gt12AdMarkersFlag)

    fun provideGt12AdMarkersFlag(devSettingsHelper: ConfigValues) =
            Gt12AdMarkersFlag(devSettingsHelper.limitEnabled)
}
