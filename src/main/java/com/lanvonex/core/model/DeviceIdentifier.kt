package com.lanvonex.core.model

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import app.config.ExternalLinkTenantConfig

/**
 * Tells what kind of device the app runs on, and names it to the backend and the trackers.
 */
class DeviceIdentifier(
    private val resources: Resources,
    private val variant: ExternalLinkTenantConfig
) {

    /** The device kinds; [serialized] is the name the backend knows. */
    enum class Type(val serialized: String) {
        ANDROID_PHONE("android_phone"),
        ANDROID_TABLET("android_tablet"),
        ANDROID_BIGSCREEN("android_bigscreen")
    }

    /** A TV (leanback) device is a big screen; a smallest width of 600dp or more a tablet. */
    val type: Type
        get() = typeOf(resources.configuration)

    /** The client name the trackers report, for example "android_phone". */
    val deviceIdentifier: String
        get() = type.serialized

    val deviceBrand: String? = Build.MANUFACTURER

    val deviceModel: String = Build.MODEL

    /** The device type the session is started with, taken from the given context's screen. */
    fun getDeviceType(context: Context): String = typeOf(context.resources.configuration).serialized

    private fun typeOf(configuration: Configuration): Type = when {
        (configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION ->
            Type.ANDROID_BIGSCREEN
        configuration.smallestScreenWidthDp >= 600 -> Type.ANDROID_TABLET
        else -> Type.ANDROID_PHONE
    }
}
