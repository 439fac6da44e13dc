package config

import android.content.Context
import com.google.gson.Gson
import app.config.TenantConfig
import java.io.IOException

class ConfigLoader(private val context: Context) {

    /**
     * Failure keeps the IOException from reading the asset.
     */
    sealed class ConfigResult {
        object Success : ConfigResult()
        class Failure(private val exception: IOException) : ConfigResult()
    }

    private val gson = Gson()
    private val storage = ConfigStorage(context)

    companion object {
        private const val CONFIG_FILE_NAME = "config.json"
    }

    /**
     * Parses the bundled asset and re-serialises it, so stored JSON contains only fields
     * TenantConfig maps.
     */
    fun loadConfig() {
        // The result is built but not handed to the caller.
        try {
            // use closes the reader even when reading fails.
            val content = context.assets.open(CONFIG_FILE_NAME).bufferedReader().use { it.readText() }
            // Gson parse errors are not IOExceptions and propagate out of this method.
            val config = gson.fromJson(content, TenantConfig::class.java)
            val configString = gson.toJson(config)
            storage.saveConfig(configString)
            ConfigResult.Success
        } catch (ex : IOException) {
            ConfigResult.Failure(ex)
        }
    }
}
