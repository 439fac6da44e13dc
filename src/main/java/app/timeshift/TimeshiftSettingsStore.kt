/*
 * Passes one Settings object through SharedPreferences as Gson JSON under a single key. The setter
 * stores or removes it, and a read returns the stored value, or a fresh default Settings when
 * nothing is stored.
 */
package app.timeshift

import android.content.SharedPreferences

import app.settings.Settings

import com.google.gson.Gson

import timeshift.TimeshiftResponseHolder

private const val TIMESHIFT_SETTINGS = "timeshift_settings"

class TimeshiftSettingsStore(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
    ) : TimeshiftResponseHolder {

    // Reading the stored settings also removes them from the preferences
    override var response: Settings?
        get() {
            val json = sharedPreferences.getString(TIMESHIFT_SETTINGS, null)
            val settings: Settings? = gson.fromJson(json, Settings::class.java)
            // Goes through the setter with null, so the key is removed before the value is
            // returned.
            response = null
            return settings ?: Settings()
        }
        set(value) {
            val editor = sharedPreferences.edit()
            if (value == null) {
                editor.remove(TIMESHIFT_SETTINGS)
            } else {
                editor.putString(TIMESHIFT_SETTINGS, gson.toJson(value, Settings::class.java))
            }
            editor.apply()
        }
}
