package core

import android.os.Build

/**
 * The device the app runs on, as reported with tracked events.
 */
class DeviceInfo private constructor() {

    fun platform(): String = "android"

    fun osName(): String = "Android"

    fun osVersion(): String = Build.VERSION.RELEASE

    fun deviceModel(): String = Build.MODEL

    companion object {
        val instance = DeviceInfo()
    }
}
