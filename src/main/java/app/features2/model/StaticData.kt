package app.features2.model

import com.google.gson.annotations.SerializedName

/**
 * The static data of a CMS set as ZAPI serves it; the app reads its feature switches.
 */
data class StaticData(
    @SerializedName("features") val features: List<Feature>?
) {

    data class Feature(
        @SerializedName("key") val key: String,
        @SerializedName("enabled") val isEnabled: Boolean?
    )
}
