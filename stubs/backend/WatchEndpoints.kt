// Stand-in for the backend's watch and progress endpoints (see ZapiServer.kt): each watch request
// opens a stream session whose URLs point back at this server, which serves a placeholder DASH
// manifest for it and the audio segments the manifest names (AudioSegments.kt), and closes it on
// the stop URL. Age-restricted content asks for the account's youth-protection PIN; watched
// positions are kept per user.
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class WatchEndpoints(server: ZapiServer) : ZapiServer.Part(server) {

    /** An open stream: what was asked for, by whom, and whether its stop URL was called. */
    class StreamSession(
        val csid: String,
        val user: String,
        val kind: String,
        val contentId: String,
        val form: Map<String, String>,
    ) {
        @Volatile var stopped = false
        val openedAt = System.currentTimeMillis()
    }

    /** The account's youth-protection PIN, by account; the account-PIN endpoint may set it. */
    val accountPins = ConcurrentHashMap<String, String>()

    /** Content that needs the youth-protection PIN: channel ids, programme, recording or VOD ids. */
    val ageRestricted: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Every stream opened, by csid, in the order of the requests. */
    val streams = ConcurrentHashMap<String, StreamSession>()
    val requests = java.util.Collections.synchronizedList(mutableListOf<StreamSession>())

    /** The languages of the audio and subtitle tracks every stream's manifest offers, in order. */
    @Volatile var audioLanguages = listOf("de", "en")
    @Volatile var subtitleLanguages = listOf("de")

    private val pinAttemptsLeft = ConcurrentHashMap<String, Int>()
    private val pinLockedUntil = ConcurrentHashMap<String, Long>()
    private val timeshiftRegistrations = ConcurrentHashMap<String, Long>()

    /** Watched positions per user: broadcast id to the position as an ISO date-time. */
    private val positions = ConcurrentHashMap<String, MutableMap<String, String>>()

    override fun install() {
        server.post("zapi/watch/live/{cid}") { call -> watch(call, "live", call.require("cid"), listOf(call.require("cid"))) }
        server.post("zapi/timeshift/watch/{cid}") { call ->
            val cid = call.require("cid")
            if (!timeshiftRegistrations.containsKey(registrationKey(call, cid))) {
                throw ZapiServer.ZapiError(403, 470, "timeshift not registered for $cid")
            }
            watch(call, "timeshift", cid, listOf(cid))
        }
        server.post("zapi/watch/recording/{recording_id}") { call ->
            val id = call.require("recording_id")
            watch(call, "recording", id, listOf(id))
        }
        server.post("zapi/watch/vod/video") { call ->
            val id = call.require("teasable_id")
            watch(call, call.param("teasable_type") ?: "vod", id, listOf(id))
        }
        server.post("zapi/watch/vod/trailer") { call ->
            val id = call.require("teasable_id")
            watch(call, "trailer", id, emptyList())
        }
        server.post("zapi/v3/watch/replay/{cid}/{programId}") { call ->
            val programId = call.require("programId")
            watch(call, "replay", programId, listOf(call.require("cid"), programId))
        }
        server.post("zapi/timeshift/register/{cid}") { call ->
            val now = System.currentTimeMillis() / 1000
            timeshiftRegistrations[registrationKey(call, call.require("cid"))] = now
            mapOf(
                "success" to true,
                "registered_at" to now,
                "allowed_offset" to TIMESHIFT_WINDOW_SECONDS,
                "forward_seeking" to true,
            )
        }
        server.get("stream/{csid}/manifest.mpd") { call -> manifest(session(call.require("csid"))) }
        server.get("stream/{csid}/{quality}/manifest.mpd") { call -> manifest(session(call.require("csid")), call.require("quality")) }
        server.get("stream/{csid}/stop") { call ->
            session(call.require("csid")).stopped = true
            mapOf("success" to true)
        }
        // The audio segments of the manifest's audio sets (every language carries the same silence).
        for (path in listOf("stream/{csid}/{file}", "stream/{csid}/{quality}/{file}")) server.get(path) { call ->
            val file = call.require("file")
            session(call.require("csid"))
            Regex("init-\\w+\\.mp4").matchEntire(file)?.let { AudioSegments.init() }
                ?: Regex("\\w+-(\\d+)\\.m4s").matchEntire(file)?.let { AudioSegments.segment(it.groupValues[1].toLong()) }
                ?: throw ZapiServer.ZapiError(404, 404, "no $file")
        }

        server.post("zapi/broadcast/status/update_position") { call ->
            val id = call.require("broadcast_id")
            val position = call.require("position")
            positionsOf(call)[id] = position
            statuses(mapOf(id to position))
        }
        server.get("zapi/broadcast/status/{showId}") { call ->
            val id = call.require("showId")
            val position = positionsOf(call)[id] ?: throw ZapiServer.ZapiError(404, 454, "no status for broadcast $id")
            statuses(mapOf(id to position))
        }
        server.get("zapi/broadcast/status") { call -> statuses(positionsOf(call).toMap()) }
    }

    private fun userOf(call: ZapiServer.Call) = call.session.accountLogin ?: call.session.id

    private fun positionsOf(call: ZapiServer.Call) = positions.getOrPut(userOf(call)) { ConcurrentHashMap() }

    private fun registrationKey(call: ZapiServer.Call, cid: String) = userOf(call) + "/" + cid

    private fun statuses(byId: Map<String, String>) =
        mapOf("success" to true, "statuses" to byId.mapValues { mapOf("position" to it.value) })

    private fun session(csid: String) = streams[csid] ?: throw ZapiServer.ZapiError(404, 404, "no stream $csid")

    /**
     * Checks the youth-protection PIN of the request against the account's: none given asks for
     * it (261), a wrong one costs an attempt (262) and the last wrong one locks the PIN for a
     * while (264); an account without a PIN cannot unlock anything (263).
     */
    private fun checkPin(call: ZapiServer.Call) {
        val user = userOf(call)
        val now = System.currentTimeMillis()
        val lockedUntil = pinLockedUntil[user]
        if (lockedUntil != null && lockedUntil > now) {
            throw ZapiServer.ZapiError(403, 264, "youth protection PIN locked", lockParams(lockedUntil))
        }
        val accountPin = accountPins[user] ?: throw ZapiServer.ZapiError(403, 263, "no youth protection PIN set")
        val pin = call.param("youth_protection_pin")
        val attemptsLeft = pinAttemptsLeft[user] ?: PIN_ATTEMPTS
        when {
            pin.isNullOrEmpty() ->
                throw ZapiServer.ZapiError(403, 261, "youth protection PIN required", mapOf("pin_attempts_left" to "$attemptsLeft"))
            pin == accountPin -> pinAttemptsLeft.remove(user)
            attemptsLeft <= 1 -> {
                pinAttemptsLeft.remove(user)
                val until = now + PIN_LOCK_MS
                pinLockedUntil[user] = until
                throw ZapiServer.ZapiError(403, 264, "youth protection PIN locked", lockParams(until))
            }
            else -> {
                pinAttemptsLeft[user] = attemptsLeft - 1
                throw ZapiServer.ZapiError(
                    403, 262, "wrong youth protection PIN",
                    mapOf("pin_attempts_left" to "${attemptsLeft - 1}", "pin_locked_total" to "$PIN_LOCK_MS"),
                )
            }
        }
    }

    private fun lockParams(until: Long) = mapOf("pin_locked_until" to "$until", "pin_locked_total" to "$PIN_LOCK_MS")

    /**
     * Opens a stream session for the content and answers with its URLs. The quality, DRM and
     * cast fields of the request decide the URLs, the bitrate and whether a DRM limit applies.
     */
    private fun watch(call: ZapiServer.Call, kind: String, contentId: String, contentKeys: List<String>): Map<String, Any?> {
        if (contentKeys.any { it in ageRestricted }) checkPin(call)
        val streamType = call.param("stream_type") ?: "dash"
        val quality = call.param("quality") ?: "hd"
        val isDrm = streamType != "dash"
        val csid = UUID.randomUUID().toString()
        val session = StreamSession(csid, userOf(call), kind, contentId, call.form)
        streams[csid] = session
        requests += session
        val base = server.baseUrl + "stream/" + csid
        val castType = call.param("cast_stream_type")
        val stream = mapOf(
            "padding" to mapOf("pre" to 0, "post" to 0),
            // The stream at the requested quality, and below it at SD for a player set to the lower bitrate.
            "watch_urls" to listOfNotNull(
                mapOf("url" to "$base/manifest.mpd", "license_url" to if (isDrm) "$base/license" else null, "max_bitrate" to bitrateOf(quality)),
                if (quality == "sd") null else mapOf("url" to "$base/sd/manifest.mpd", "license_url" to if (isDrm) "$base/license" else null, "max_bitrate" to bitrateOf("sd")),
            ),
            "cast_url" to if (castType != null) "$base/manifest.mpd" else null,
            "forward_seeking" to true,
            "replay_seeking" to (kind != "live"),
            "stop_url" to "$base/stop",
            "ad_info" to server.part<AdEndpoints>().adInfo(contentKeys),
            // The channel's stitched ad breaks, when the app asks for the schedule.
            "schedule" to if (call.param("with_schedule") == "true") server.part<AdEndpoints>().schedule(contentKeys.firstOrNull()) else null,
        )
        val isLive = kind == "live" || kind == "timeshift"
        return mapOf(
            "success" to true,
            "stream" to stream,
            "csid" to csid,
            "register_timeshift_allowed" to isLive,
            "unregistered_timeshift" to if (isLive) "available" else "unavailable",
            "drm_limit_applied" to (isDrm && call.param("max_drm_lvl") != "L1" && (quality == "fhd" || quality == "uhd")),
            // Playback telemetry goes to this server's collector (OpsEndpoints), where it is kept.
            "tracking" to mapOf(
                "event_pixel" to "", "latency_measurement_interval" to 0,
                "telemetry_url" to server.baseUrl + "telemetry", "telemetry_enabled" to true,
            ),
        )
    }

    private fun bitrateOf(quality: String) = when (quality) {
        "sd" -> 2_000_000
        "fhd" -> 8_000_000
        "uhd" -> 20_000_000
        else -> 5_000_000
    }

    /**
     * A placeholder DASH manifest for the stream: one video representation at its bitrate, an audio
     * track for each of [audioLanguages] and a subtitle track for each of [subtitleLanguages].
     */
    private fun manifest(session: StreamSession, quality: String = session.form["quality"] ?: "hd"): String {
        val bitrate = bitrateOf(quality)
        val type = if (session.kind == "live" || session.kind == "timeshift") "dynamic" else "static"
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // A live stream runs on, with the timeshift window behind the moment it was opened; the
        // player takes the clock from this server.
        val timing = if (type == "dynamic") "availabilityStartTime=\"${iso.format(Date(session.openedAt - TIMESHIFT_WINDOW_SECONDS * 1000L))}\" timeShiftBufferDepth=\"PT2H\" minimumUpdatePeriod=\"PT30S\""
            else "availabilityStartTime=\"${iso.format(Date(0))}\" mediaPresentationDuration=\"PT1H\""
        return """<?xml version="1.0" encoding="UTF-8"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="$type" profiles="urn:mpeg:dash:profile:isoff-live:2011" $timing minBufferTime="PT2S">
  <UTCTiming schemeIdUri="urn:mpeg:dash:utc:direct:2014" value="${iso.format(Date())}"/>
  <Period id="${session.contentId}" start="PT0S">
    <AdaptationSet mimeType="video/mp4" segmentAlignment="true">
      <SegmentTemplate timescale="1000" duration="2000" initialization="init.mp4" media="${'$'}Number${'$'}.m4s" startNumber="1"/>
      <Representation id="video" codecs="avc1.4d401f" bandwidth="$bitrate" width="1280" height="720"/>
    </AdaptationSet>
${audioLanguages.joinToString("") { audioSet(it) }}${subtitleLanguages.joinToString("") { subtitleSet(it) }}  </Period>
</MPD>
"""
    }

    private fun audioSet(lang: String) = """    <AdaptationSet mimeType="audio/mp4" lang="$lang" segmentAlignment="true">
      <SegmentTemplate timescale="1000" duration="2000" initialization="init-$lang.mp4" media="$lang-${'$'}Number${'$'}.m4s" startNumber="1"/>
      <Representation id="audio-$lang" codecs="mp4a.40.2" bandwidth="128000" audioSamplingRate="48000"/>
    </AdaptationSet>
"""

    private fun subtitleSet(lang: String) = """    <AdaptationSet mimeType="text/vtt" lang="$lang">
      <Representation id="text-$lang" bandwidth="1000"><BaseURL>$lang.vtt</BaseURL></Representation>
    </AdaptationSet>
"""

    companion object {
        const val PIN_ATTEMPTS = 3
        const val PIN_LOCK_MS = 10 * 60 * 1000L
        const val TIMESHIFT_WINDOW_SECONDS = 2 * 60 * 60
    }
}
