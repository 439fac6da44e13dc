package com.lanvonex.core.model

/**
 * The user's playback and notification settings, stored as JSON in the settings preferences.
 * Push notifications are on until the user turns them off.
 */
class SettingsInfo {
    var wifiBitrate: Bitrate? = null
    var mobileBitrate: Bitrate? = null
    private var pushNotificationsEnabled: Boolean? = null

    fun arePushNotificationsEnabled(): Boolean = pushNotificationsEnabled ?: true

    fun setPushNotificationsEnabled(enabled: Boolean) {
        pushNotificationsEnabled = enabled
    }
}
