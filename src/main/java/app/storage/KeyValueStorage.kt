package app.storage

import android.content.SharedPreferences

/**
 * String values kept under keys in one SharedPreferences file.
 */
class KeyValueStorage(private val prefs: SharedPreferences) {

    fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }
}
