/*
 * Keeps the tenant config JSON as a single string under CONFIG in a private SharedPreferences
 * file. hasConfig treats an absent value or an empty string as no config.
 */
package config

import android.content.Context
import android.content.SharedPreferences

class ConfigStorage {

    private var prefs: SharedPreferences
    /**
     * A single editor is reused for every save. apply writes asynchronously.
     */
    private var editor: SharedPreferences.Editor

    constructor(context: Context) {
        val PRIVATE_MODE = 0

        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE)
        editor = prefs.edit()
    }

    fun getConfig(): String {
        return prefs.getString(CONFIG, "") ?: ""
    }

    fun hasConfig(): Boolean {
        return getConfig().length>0
    }

    fun saveConfig(config: String) {
        editor.putString(CONFIG, config).apply()
    }

    companion object {
        private const val PREFS_NAME = "tenants.prefs"
        private const val CONFIG = "CONFIG"
    }
}
