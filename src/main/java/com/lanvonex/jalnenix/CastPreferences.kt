/*
 * Persists the chosen cast device id and name, plus two onboarding flags, in the app's
 * SharedPreferences. After a set, the device id and name are also cached in memory, and that cache
 * wins over storage on reads. The flags are read from storage every time.
 */
package com.lanvonex.jalnenix

import android.content.SharedPreferences

class CastPreferences(appPreferences: SharedPreferences) {
    private var deviceId: String? = null
    private var deviceName: String? = null
    private val sharedPreferences = appPreferences

    fun getDeviceId(): String {
        // Storage is read only while the cache is null, and a missing key reads as "". Setting
        // null clears both the cache and, per SharedPreferences, the stored key, so a later read
        // returns "".
        return deviceId ?: sharedPreferences.getString(CAST_DEVICE_ID, "") as String
    }

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
        sharedPreferences.edit().putString(CAST_DEVICE_ID, deviceId).apply()
    }

    fun getDeviceName(): String {
        return deviceName ?: sharedPreferences.getString(CAST_DEVICE_NAME, "") as String
    }

    fun setDeviceName(deviceName: String?) {
        this.deviceName = deviceName
        sharedPreferences.edit().putString(CAST_DEVICE_NAME, deviceName).apply()
    }

    fun isOnboardingFullDeviceDetected(): Boolean =
        sharedPreferences.getBoolean(CAST_ONBOARDING_FULL_DEVICE_DETECTED, false)

    fun setOnboardingFullDeviceDetected(shown: Boolean) {
        sharedPreferences.edit().putBoolean(CAST_ONBOARDING_FULL_DEVICE_DETECTED, shown).apply()
    }

    fun isOnboardingFullPlayback(): Boolean = sharedPreferences.getBoolean(CAST_ONBOARDING_FULL_PLAYBACK, false)

    fun setOnboardingFullPlayback(playback: Boolean) {
        sharedPreferences.edit().putBoolean(CAST_ONBOARDING_FULL_PLAYBACK, playback).apply()
    }

    /**
     * Clean up all onboarding data
     */
    fun clearOnboarding() {
        // Only the two onboarding flags are reset; the device id and name stay.
        setOnboardingFullDeviceDetected(false)
        setOnboardingFullPlayback(false)
    }

    companion object {
        private const val CAST_DEVICE_ID = "jalnenix_device_id"
        private const val CAST_DEVICE_NAME = "jalnenix_device_name"
        private const val CAST_ONBOARDING_FULL_DEVICE_DETECTED = "jalnenix_onboarding_full_device_detected"
        private const val CAST_ONBOARDING_FULL_PLAYBACK = "jalnenix_onboarding_full_playback"
    }
}
