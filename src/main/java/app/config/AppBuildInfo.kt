/*
 * Supplies fixed build values through the shared app-info interface; only isEnabled varies,
 * following a build-time BuildConfig constant.
 */
package app.config

import common.AppInfo

class AppBuildInfo : AppInfo {

    override val version: String
        get() = "2.2407.1"

    override val code: Int
        get() = 15139

    override val platform: String
        get() = "app"

    override val isDebug: Boolean
        get() = false

    override val isEnabled: Boolean
        get() = BuildConfig.FORCE_HTTP_ONLY_STREAMS
}
