package featureflags

/**
 * Lets the effective flag value be told apart from any explicit override.
 */
interface FeatureFlagPredicate {

    /**
     * Checks if feature flag is enabled
     */
    fun isEnabled(featureFlag: FeatureFlag): Boolean

    /**
     * Returns true or false if there is an override, null if there is no override
     */
    fun getOverride(featureFlag: FeatureFlag): Boolean?
}
