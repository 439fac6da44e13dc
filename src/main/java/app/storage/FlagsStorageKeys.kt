package app.storage

/**
 * The keys the feature flag stores keep their values under.
 */
class FlagsStorageKeys(val featuresKey: String = "cms_features")
