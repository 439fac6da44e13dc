package app.config

import android.content.Context
import featureflags.FeatureConfigValues

/**
 * Release-build values: debug tools are off and nullable overrides return null so callers use
 * their own defaults.
 */
object DefaultFeatureFlags : FeatureConfigValues {

    /**
     * Does nothing on attach, so there is nothing to release on detach.
     */
    fun onDefaultAttach(context: Context) {
    }

    fun onDefaultDetach(context: Context?) {
    }

    override fun getName(): String? = null

    override fun isActive() = false

    override fun getOverrideFlag(): Boolean? = null

    override fun getLimit(): Int? = null

    override fun getDepth(): Int? = null

    override fun getRetryCount(): Int? = null

    override fun getSize(): Int? = null

    override fun getSkipFlag(): Boolean? = null

    /**
     * The optional flag is the one value that is on by default.
     */
    override fun getOptionalFlag() = true

    override fun getLimitEnabled(): Boolean? = null

    override fun headers(): okhttp3.Interceptor? = null

    override fun getCookies(): okhttp3.Interceptor? = null

    override fun getPriority(): Int? = null

    override fun setLabel(label: String?) = Unit

    override fun isHttpLoggingEnabled() = false

    override fun isStrictModeEnabled() = false

    override fun isDebugOverlayEnabled() = false

    override fun isTestModeEnabled() = false

    /**
     * Reports a release build even though nothing here checks the real build type.
     */
    override fun isReleaseBuild() = true

    override fun isInspectorEnabled() = false

    override fun getCustomHost(): String? = null

    // Returns the url unchanged
    override fun applyHostOverride(url: String?): String? = url

    override fun isAnalyticsDebugEnabled() = false

    override fun isDeveloperOptionsEnabled() = false
}
