package useragent

import android.os.Build
import common.AppInfo

/**
 * The User-Agent the app sends to ZAPI and its trackers: platform, app version and build, and the
 * device's Android release and model.
 */
class ZapiUserAgentProvider(private val appInfo: AppInfo) {

    val userAgent: String
        get() = "${appInfo.platform}/${appInfo.version} (${appInfo.code}; Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
}
