package com.lanvonex.android.coremodule.util

import android.os.Build

/**
 * Answers questions about the Android version the app runs on.
 */
class AndroidOsProvider {

    val sdkVersion: Int
        get() = Build.VERSION.SDK_INT

    /**
     * True when the device runs the given API level or a later one.
     */
    fun isSdkAtLeast(apiLevel: Int): Boolean = sdkVersion >= apiLevel

    fun isAtLeast(apiLevel: Int): Boolean = isSdkAtLeast(apiLevel)

    fun isAtLeastApi(apiLevel: Int): Boolean = isSdkAtLeast(apiLevel)

    fun isAtLeastApiLevel(apiLevel: Int): Boolean = isSdkAtLeast(apiLevel)

    fun isApiLevelAtLeast(apiLevel: Int): Boolean = isSdkAtLeast(apiLevel)
}
