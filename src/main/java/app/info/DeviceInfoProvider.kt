/*
 * Collects app and display details into one EventContext.DeviceInfo: build version and platform,
 * the screen size as a "widthxheight" string, and the stored vendor id. Each getDeviceInfo call
 * reads these afresh, with no caching.
 */
package app.info

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import app.config.AppPreferences
import common.AppInfo
import event.EventContext

class DeviceInfoProvider(
    private val context: Context,
    private val appPrefs: AppPreferences,
    private val buildConfig: AppInfo
) {
    private fun getScreenResolution(): String {
        // API 30 and later measure the current window bounds, while older versions read the first
        // display's real metrics; for example, 1080 by 2400 pixels gives "1080x2400".
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics
            val bounds = windowMetrics.bounds
            return "${bounds.width()}x${bounds.height()}"
        } else {
            val manager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            val displayMetrics = DisplayMetrics()
            val display = manager.displays.firstOrNull()
            if (display != null) {
                display.getRealMetrics(displayMetrics)
                return "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
            }
            // When no display is found, the resolution is an empty string rather than an error.
            return ""
        }
    }

    fun getDeviceInfo(): EventContext.DeviceInfo {
        val appVersion = buildConfig.version
        val appPlatform = buildConfig.platform
        val screenResolution = getScreenResolution()

        // Without a stored uuid, the vendor id is sent as an empty string.
        val appVendorId = if (appPrefs.hasUuid()) {
            appPrefs.uuid
        } else {
            ""
        }
        return EventContext.DeviceInfo(appVersion, appPlatform, screenResolution, appVendorId)
    }
}
