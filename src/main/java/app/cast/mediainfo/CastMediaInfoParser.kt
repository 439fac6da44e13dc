/*
 * Turns the custom-data JSON of a Cast MediaInfo into the app's cast media model. parse reads
 * licenseUrl, vastUrl and version from the top level of customData, then reads streamType from the
 * nested watchInfo object and maps it to a stream type. It then hands watchInfo's JSON text to
 * Gson, which builds the WatchInfo subtype for that stream type. Missing keys become null, except
 * version, which defaults to 1.0.
 */
package app.cast.mediainfo

import app.cast.model.CastMediaCustomData as CastMediaInfo
import app.cast.model.LiveWatchInfo
import app.cast.model.RecordingWatchInfo
import app.cast.model.ReplayWatchInfo
import app.cast.model.TimeshiftWatchInfo
import app.cast.model.UnknownWatchInfo
import app.cast.model.VodEpisodeWatchInfo
import app.cast.model.VodMovieWatchInfo
import app.cast.model.WatchInfo
import com.google.android.gms.cast.MediaInfo
import com.google.gson.Gson
import com.lanvonex.cast.api.model.CastStreamType
import org.json.JSONObject
import kotlin.reflect.KClass

class CastMediaInfoParser(private val gson: Gson) {

    /**
     * Each getter returns null when its key is absent. A key whose value cannot be read as the
     * requested type makes JSONObject throw JSONException, and nothing in this class catches it.
     */
    private fun getStreamType(obj: JSONObject): String? =
        if (obj.has("streamType")) obj.getString("streamType") else null

    private fun getLicenseUrl(obj: JSONObject): String? =
        if (obj.has("licenseUrl")) obj.getString("licenseUrl") else null

    private fun getVastUrl(obj: JSONObject): String? =
        if (obj.has("vastUrl")) obj.getString("vastUrl") else null

    private fun getVersion(obj: JSONObject): Float? =
        if (obj.has("version")) obj.getDouble("version").toFloat() else null

    private fun getWatchInfo(obj: JSONObject): JSONObject? =
        if (obj.has("watchInfo")) obj.getJSONObject("watchInfo") else null

    /**
     * Matching is exact and case-sensitive, so "live", an unlisted value or null all map to
     * Unknown.
     */
    private fun toCastStreamType(type: String?): CastStreamType =
        when (type) {
            "REPLAY" -> CastStreamType.Replay
            "VOD_MOVIE" -> CastStreamType.VodMovie
            "TIMESHIFT" -> CastStreamType.Timeshift
            "RECORDING" -> CastStreamType.Recording
            "LIVE" -> CastStreamType.Live
            "VOD_EPISODE" -> CastStreamType.VodEpisode
            else -> CastStreamType.Unknown
        }

    private fun parseWatchInfo(json: String?, castStreamType: CastStreamType): WatchInfo =
        when (castStreamType) {
            CastStreamType.Live -> fromJson(json, LiveWatchInfo::class)
            CastStreamType.Recording -> fromJson(json, RecordingWatchInfo::class)
            CastStreamType.Replay -> fromJson(json, ReplayWatchInfo::class)
            CastStreamType.Timeshift -> fromJson(json, TimeshiftWatchInfo::class)
            CastStreamType.VodMovie -> fromJson(json, VodMovieWatchInfo::class)
            CastStreamType.VodEpisode -> fromJson(json, VodEpisodeWatchInfo::class)
            // The Unknown branch returns the UnknownWatchInfo object directly, so Gson never
            // parses the JSON in that case.
            CastStreamType.Unknown -> UnknownWatchInfo
        }

    private fun <T : WatchInfo> fromJson(json: String?, type: KClass<T>): T =
        gson.fromJson(json, type.java)

    fun parse(mediaInfo: MediaInfo): CastMediaInfo {
        // customData may be null; every value read below then falls back to null, or to 1.0 for
        // version.
        val customData = mediaInfo.customData

        val licenseUrl: String? = customData?.let { getLicenseUrl(it) }
        val vastUrl: String? = customData?.let { getVastUrl(it) }
        // Example: no version key, or no customData at all, gives 1.0f; a stored version of 2
        // gives 2.0f.
        val version: Float = customData?.let { getVersion(it) } ?: 1.0f
        val watchInfo: JSONObject? = customData?.let { getWatchInfo(it) }

        // streamType is read from inside watchInfo, not from the top level of customData.
        val streamType: CastStreamType = toCastStreamType(watchInfo?.let { getStreamType(it) })
        // json is null only when watchInfo is absent, and that case always maps to Unknown, so any
        // known stream type reaches Gson with non-null text.
        val castWatchInfo: WatchInfo = parseWatchInfo(watchInfo?.toString(), streamType)

        return CastMediaInfo(
            watchInfo = castWatchInfo,
            licenseUrl = licenseUrl,
            vastUrl = vastUrl,
            version = version
        )
    }
}
