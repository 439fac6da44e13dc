/*
 * Keeps the feature list in memory and mirrors it as a Gson JSON array in key-value storage, under
 * the features key from the given flags keys. The constructor loads the list once, and reads are
 * served from memory. Each set replaces the list in memory, then writes it through to storage.
 */
package app.features2

import app.features2.model.StaticData
import app.storage.FlagsStorageKeys
import app.storage.KeyValueStorage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class PersistedFeatureListStore(
    private val gson: Gson,
    private val keyValueStorage: KeyValueStorage,
    private val flagsStorageKey: FlagsStorageKeys
) : FeatureListStore {

    private var features: List<StaticData.Feature> = emptyList()

    init {
        loadFeatures()
    }

    private fun loadFeatures() {
        // With no stored string, the list stays empty; malformed JSON also gives an empty list
        // instead of an exception.
        val gsonFeaturesString = keyValueStorage.getString(flagsStorageKey.featuresKey, null) ?: return
        features =
                try {
                    gson.fromJson(gsonFeaturesString, Array<StaticData.Feature>::class.java).toList()
                } catch (e: JsonSyntaxException) {
                    emptyList()
                }
    }

    /**
     * Returns a copy, so callers cannot change the held list through the result.
     */
    override fun getFeatures(): List<StaticData.Feature> = features.toList()

    override fun setFeatures(featuresList: List<StaticData.Feature>) {
        features = featuresList
        keyValueStorage.putString(flagsStorageKey.featuresKey, gson.toJson(featuresList))
    }
}
