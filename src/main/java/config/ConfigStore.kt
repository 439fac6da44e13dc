package config

import com.lanvonex.cast.api.model.CastPlayableInfo

/**
 * The custom data sent with a playable to the cast receiver: its DRM licence and its ads when it
 * has them, and the playable itself (the watch info).
 */
class ConfigStore {
    fun create(playableInfo: CastPlayableInfo): Map<String, Any> = buildMap {
        playableInfo.castLicenseUrl?.let { put("licenseUrl", it) }
        playableInfo.castVastUrl?.let { put("vastUrl", it) }
        put("watchInfo", playableInfo)
    }
}
