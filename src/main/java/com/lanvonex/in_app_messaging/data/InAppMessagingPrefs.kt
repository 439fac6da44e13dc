/*
 * Keeps one long value in an app-private shared-preferences file, read and written under a fixed
 * key.
 */
package com.lanvonex.in_app_messaging.data

import android.content.Context

/**
 * When a message was last shown; 0 until one has been.
 */
class InAppMessagingPrefs(context: Context) {

    /**
     * MODE_PRIVATE limits the file to this app's own user id.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getLastShownTime(): Long = preferences.getLong(KEY_LAST_SHOWN_TIME, 0L)

    fun setLastShownTime(time: Long) {
        // apply() writes to disk in the background, but a getLastShownTime() call right after
        // already sees the new value.
        preferences.edit().putLong(KEY_LAST_SHOWN_TIME, time).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "in_app_messaging"
        const val KEY_LAST_SHOWN_TIME = "last_shown_time"
    }
}
