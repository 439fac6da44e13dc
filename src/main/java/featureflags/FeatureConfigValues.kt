package featureflags

import okhttp3.Interceptor

/**
 * Developer and feature settings read at start; a null answer leaves the caller's own default.
 */
interface FeatureConfigValues {
    fun getName(): String?

    fun isActive(): Boolean

    fun getOverrideFlag(): Boolean?

    fun getLimit(): Int?

    fun getDepth(): Int?

    fun getRetryCount(): Int?

    fun getSize(): Int?

    fun getSkipFlag(): Boolean?

    fun getOptionalFlag(): Boolean?

    fun getLimitEnabled(): Boolean?

    fun headers(): Interceptor?

    fun getCookies(): Interceptor?

    fun getPriority(): Int?

    fun setLabel(label: String?)

    fun isHttpLoggingEnabled(): Boolean

    fun isStrictModeEnabled(): Boolean

    fun isDebugOverlayEnabled(): Boolean

    fun isTestModeEnabled(): Boolean

    fun isReleaseBuild(): Boolean

    fun isInspectorEnabled(): Boolean

    fun getCustomHost(): String?

    fun applyHostOverride(url: String?): String?

    fun isAnalyticsDebugEnabled(): Boolean

    fun isDeveloperOptionsEnabled(): Boolean
}
