/*
 * Builds one telemetry event for Gson: a type plus an insertion-ordered data map that starts with
 * psid, seq and time, then gains app, id and playback-status keys from the setters and addStatus.
 */
package com.lanvonex.core.player.telemetry

class TelemetryEvent(@field:com.google.gson.annotations.SerializedName("type") private val type: String, psid: String, seqNr: Int, timestamp: Long) {
    @field:com.google.gson.annotations.SerializedName("data")
    val data: MutableMap<String, Any> = LinkedHashMap()

    init {
        data["psid"] = psid
        data["seq"] = seqNr
        data["time"] = timestamp
    }

    fun setAppId(appId: Int) {
        data["app_id"] = appId
    }

    fun setAppVersion(appVersion: String) {
        data["app_ver"] = appVersion
    }

    fun setCsid(csid: String) {
        data["csid"] = csid
    }

    fun setPublicId(publicId: String) {
        data["public_id"] = publicId
    }

    /**
     * Each call overwrites the same keys; player_size and screen_size are written only when
     * non-null, so a null size leaves an earlier value or no key at all.
     */
    fun addStatus(statusData: StatusData) {
        data["playback_state"] = statusData.playbackInfo.state
        data["content_type"] = statusData.playbackInfo.mode
        data["buf_dur"] = statusData.playbackInfo.bufferSize
        data["buf_dur_forward"] =
            statusData.playbackInfo.bufferSize
        statusData.playerSize?.let { data["player_size"] = it }
        data["buf_player_conf"] = statusData.playerBufferConfig
        statusData.screenSize?.let { data["screen_size"] = it }
        data["cur_bitrate"] = statusData.playbackInfo.bitrate
        data["cur_media_time"] = statusData.playbackInfo.position
    }
}
