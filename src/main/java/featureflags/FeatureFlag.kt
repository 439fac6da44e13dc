/*
 * Closed set of feature flags, each a singleton object that carries a fixed string key.
 */
package featureflags

/**
 * Being sealed, every flag is one of the objects below, so a when over FeatureFlag can be
 * exhaustive and must handle any new object.
 */
sealed class FeatureFlag(
    private val key: String
) {

    /**
     * The key is private, so this accessor is the only way to read it outside the class.
     */
    fun getKey() = key

    object DebugLogging : FeatureFlag("debug_logging")
    object AppsComposeRewrite : FeatureFlag("apps_compose_rewrite")
    object NewBackstackLogic : FeatureFlag("new_backstack_logic")

    object NetflixCertification : FeatureFlag("netflix_certification")
    object ChannelsApi : FeatureFlag("channels_api")

    object CloseFeatureWithGlobalKey : FeatureFlag("close_feature_with_global_key")
    object HardwarePzuidLogin : FeatureFlag("hardware_pzuid_login")
    object StartPage : FeatureFlag("start_page")
    object HighlightsPage : FeatureFlag("highlights_page")

    object VodPage : FeatureFlag("vod_page")
    object VodEligible : FeatureFlag("vod_eligible")

    object RecordingsPage : FeatureFlag("recordings_page")
    object LpvrScheduling : FeatureFlag("lpvr_scheduling")
    object LpvrRecording : FeatureFlag("lpvr_recording")

    object VodContentAggregation : FeatureFlag("vod_content_aggregation")
    object ExternalContentAggregation : FeatureFlag("external_content_aggregation")
}
