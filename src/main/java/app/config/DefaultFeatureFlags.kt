/*
 * Fixed, inert values for the feature config interface. Every nullable override is null, the
 * debug, test and developer switches return false, and the attach and detach hooks do nothing. The
 * few non-null answers are constants, such as optionalFlag being true and isReleaseBuild reporting
 * a release build.
 */
package app.config

import android.content.Context
import config2.ConfigValues as FeatureConfigValues

object DefaultFeatureFlags : FeatureConfigValues {

    /**
     * Does nothing; the matching detach hook also accepts a null context.
     */
    fun onDefaultAttach(context: Context) {
    }

    fun onDefaultDetach(context: Context?) {
    }

    override val name: String? = null

    override val isActive = false

    override val overrideFlag: Boolean? = null

    override val limit: Int? = null

    override val depth: Int? = null

    override val retryCount: Int? = null

    override val size: Int? = null

    override val skipFlag: Boolean? = null

    /**
     * Unlike isActive and the other boolean defaults, optionalFlag is true.
     */
    override val optionalFlag = true

    override val limitEnabled: Boolean? = null

    /**
     * No OkHttp interceptors are supplied for headers or cookies.
     */
    override val headers: okhttp3.Interceptor? = null

    override val cookies: okhttp3.Interceptor? = null

    override val priority: Int? = null

    override fun setLabel(label: String) = Unit

    fun isHttpLoggingEnabled() = false

    fun isStrictModeEnabled() = false

    fun isDebugOverlayEnabled() = false

    fun isTestModeEnabled() = false

    /**
     * Reports a release build, which agrees with every debug-style switch here returning false.
     */
    fun isReleaseBuild() = true

    fun isInspectorEnabled() = false

    /**
     * No custom host is ever configured, and applyHostOverride returns its input as given.
     */
    fun getCustomHost(): String? = null

    // Returns the url unchanged
    fun applyHostOverride(url: String?): String? = url

    fun isAnalyticsDebugEnabled() = false

    fun isDeveloperOptionsEnabled() = false

    override val title = ""

    override val isFrozen = false

    override val isHidden = false

    override val isVisible = false

    override val isExpired = false

    override val isPremium = false

    override val isRequired = false

    override val isLocked = false

    override val isSkippable = false

    // Labels pass through unchanged
    override fun resolveLabel(purpose: String) = purpose
}
