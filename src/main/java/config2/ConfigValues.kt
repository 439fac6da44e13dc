/*
 * Declares the read-only settings of a configurable item: a title, a nullable name and priority,
 * many flags (nullable ones keep "unset" apart from false), numeric limits, two OkHttp
 * interceptors, and label lookup and setting.
 */
package config2

import okhttp3.Interceptor

interface ConfigValues {
    val name: String?
    val title: String
    val priority: Int?

    //Flags
    val isActive: Boolean
    val overrideFlag: Boolean?
    val optionalFlag: Boolean?
    val skipFlag: Boolean?
    val isFrozen: Boolean
    val isHidden: Boolean
    val isVisible: Boolean
    val isExpired: Boolean
    val isPremium: Boolean
    val isRequired: Boolean
    val isLocked: Boolean
    val limitEnabled: Boolean?
    val isSkippable: Boolean
    val isEnabledByDefault: Boolean get() = false

    //Misc
    val retryCount: Int?
    val size: Int?
    val depth: Int?
    val limit: Int?

    //OkHttp
    val cookies: Interceptor?
    val headers: Interceptor?

    //Labels
    fun resolveLabel(purpose: String): String
    fun setLabel(string: String)

    /**
     * Implementations that do not override this get an empty set, just as isEnabledByDefault falls
     * back to false.
     */
    val tags: Set<String> get() = emptySet()
}
