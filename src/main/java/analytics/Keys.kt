package analytics

/**
 * Names of the analytics parameters; each name is an extension property on the companion (see
 * json/AnalyticsKeysKt.kt).
 */
class Keys {
    companion object
}
