package featureflags

/**
 * Decides whether a feature is on. The resolvers are asked in order (for example the CMS resolver,
 * which reads the flags the app stored from the backend); the first one that holds a value for the
 * flag decides, and without any value the caller's default applies.
 */
class FeatureFlagManager(private val resolvers: List<FeatureFlagPredicate>) : FeatureFlagPredicate {

    fun isEnabled(featureFlag: FeatureFlag, defaultValue: Boolean): Boolean =
        getOverride(featureFlag) ?: defaultValue

    override fun isEnabled(featureFlag: FeatureFlag): Boolean = isEnabled(featureFlag, false)

    override fun getOverride(featureFlag: FeatureFlag): Boolean? =
        resolvers.asSequence().mapNotNull { it.getOverride(featureFlag) }.firstOrNull()
}
