// Stand-in for ZAPI's recording endpoints (part of the backend replacement, see ZapiServer.kt):
// the cloud recordings playlist with removal and undelete, series recordings, the series page,
// and the local recorders (lpvr) of each account.
package backend

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps per account (the logged-in login; clients without a login share one anonymous account)
 * the playlist, the removed recordings that can still be restored, the series recorded as a
 * whole and the local recorders with their recordings. Programme data (titles, times, series)
 * comes from a Part implementing [Programmes] when the server has one; otherwise a recording holds
 * only what the request names.
 */
class RecordingEndpoints(server: ZapiServer) : ZapiServer.Part(server) {

    /** A programme of the guide; times are epoch seconds. */
    data class Programme(
        val id: Long,
        val cid: String?,
        val title: String? = null,
        val episodeTitle: String? = null,
        val start: Long = 0,
        val end: Long = 0,
        val imageToken: String? = null,
        val description: String? = null,
        val seriesId: Int? = null,
        val season: Int? = null,
        val episode: Int? = null,
        val seriesRecordingEligible: Boolean = false,
        val recordingEligible: Boolean = true,
    )

    /** Implemented by the Part that knows the guide's programmes. */
    interface Programmes {
        fun programme(programId: Long): Programme?

        fun seriesProgrammes(seriesId: Int, cid: String): List<Programme>
    }

    private class Recording(val id: Long, val programme: Programme, val partial: Boolean)

    private class Recorder(val id: Long, val name: String, var status: String, val isDefault: Boolean) {
        val recordings = linkedMapOf<Long, LocalRecording>()
    }

    private class LocalRecording(val id: Long, val programme: Programme)

    private class Account {
        val recordings = linkedMapOf<Long, Recording>()
        val removed = linkedMapOf<Long, Recording>()
        val series = linkedSetOf<Pair<Int, String>>()
        val recorders = linkedMapOf<Long, Recorder>()
    }

    private val accounts = mutableMapOf<String, Account>()
    private val lastRecordingId = AtomicLong()

    private val epg: Programmes? get() = server.parts.filterIsInstance<Programmes>().firstOrNull()

    private fun now() = System.currentTimeMillis() / 1000

    private fun account(call: ZapiServer.Call): Account = synchronized(accounts) {
        accounts.getOrPut(call.session.accountLogin ?: ANONYMOUS) { Account() }
    }

    private fun programme(programId: Long, cid: String? = null): Programme =
        epg?.programme(programId) ?: Programme(programId, cid)

    private fun seriesProgrammes(seriesId: Int, cid: String, account: Account): List<Programme> =
        epg?.seriesProgrammes(seriesId, cid)
            ?: account.recordings.values.map { it.programme }.filter { it.seriesId == seriesId && it.cid == cid }

    /**
     * A local recorder of an account, as the recorder device announces itself to the backend; the
     * app has no call for it. status is one of online, offline, stale, full, overscheduled.
     */
    fun addRecorder(accountLogin: String?, recorderId: Long, name: String, status: String = "online", isDefault: Boolean = true) {
        synchronized(accounts) {
            accounts.getOrPut(accountLogin ?: ANONYMOUS) { Account() }.recorders[recorderId] =
                Recorder(recorderId, name, status, isDefault)
        }
    }

    /** The programme ids a local recorder of the account holds, scheduled or done, in the order they were scheduled. */
    fun localRecordings(accountLogin: String?, recorderId: Long): List<Long> = synchronized(accounts) {
        accounts[accountLogin ?: ANONYMOUS]?.let { synchronized(it) { it.recorders[recorderId]?.recordings?.values?.map { r -> r.programme.id } } }.orEmpty()
    }

    /** A recording the account made elsewhere (another device, the web): the programme joins its playlist. */
    fun addRecording(accountLogin: String?, programId: Long) {
        val account = synchronized(accounts) { accounts.getOrPut(accountLogin ?: ANONYMOUS) { Account() } }
        synchronized(account) { record(account, programme(programId)) }
    }

    /** The programme ids of an account's playlist, in the order they were recorded. */
    fun recordedProgrammes(accountLogin: String?): List<Long> = synchronized(accounts) {
        accounts[accountLogin ?: ANONYMOUS]?.let { synchronized(it) { it.recordings.values.map { r -> r.programme.id } } }.orEmpty()
    }

    /** Whether an account records the series on the channel as a whole. */
    fun recordsSeries(accountLogin: String?, seriesId: Int, cid: String): Boolean = synchronized(accounts) {
        accounts[accountLogin ?: ANONYMOUS]?.let { synchronized(it) { (seriesId to cid) in it.series } } ?: false
    }

    /** The caller's recordings as broadcast teasers of the recordings collection, newest first. */
    fun teasers(call: ZapiServer.Call): List<HubEndpoints.TeaserDef> {
        val account = account(call)
        return synchronized(account) {
            account.recordings.values.sortedByDescending { it.programme.start }.map { recording ->
                val it = recording.programme
                HubEndpoints.TeaserDef(
                    "tv_broadcast", it.id.toString(), it.title, it.episodeTitle, it.imageToken, it.cid,
                    teasable = mapOf(
                        "id" to it.id, "title" to it.title, "episode_title" to it.episodeTitle, "start" to it.start,
                        "end" to it.end, "cid" to it.cid, "description" to it.description, "image_token" to it.imageToken,
                        "tv_series_id" to it.seriesId, "series_recording_eligible" to it.seriesRecordingEligible,
                        "recording_eligible" to it.recordingEligible,
                    ),
                    attributes = mapOf("cid" to it.cid.orEmpty()),
                )
            }
        }
    }

    private fun playlistDuration(account: Account): Int =
        account.recordings.values.sumOf { (it.programme.end - it.programme.start).coerceAtLeast(0) / 60 }.toInt()

    private fun recordingJson(recording: Recording) = recording.programme.let {
        mapOf(
            "id" to recording.id,
            "cid" to it.cid,
            "program_id" to it.id,
            "title" to it.title,
            "episode_title" to it.episodeTitle,
            "start" to it.start,
            "end" to it.end,
            "image_url" to null,
            "image_token" to it.imageToken,
            "level" to "hd",
            "partial" to recording.partial,
            "tv_series_id" to it.seriesId,
            "series_recording_eligible" to it.seriesRecordingEligible,
            "expiration" to null,
        )
    }

    /** Adds a recording of the programme, or answers the one the playlist already holds. */
    private fun record(account: Account, programme: Programme): Recording =
        account.recordings.values.firstOrNull { it.programme.id == programme.id }
            ?: Recording(lastRecordingId.incrementAndGet(), programme, programme.start in 1 until now()).also {
                account.recordings[it.id] = it
            }

    /**
     * Records the series' episodes on the channel. Episodes already over are only recorded with
     * force; without it, their presence is answered with 409 and the number that force would
     * record, so the user can confirm.
     */
    private fun recordSeries(account: Account, seriesId: Int, cid: String, force: Boolean) {
        val episodes = seriesProgrammes(seriesId, cid, account).filter { it.recordingEligible }
        val (past, coming) = episodes.partition { it.end in 1 until now() }
        if (past.isNotEmpty() && !force) {
            throw ZapiServer.ZapiError(409, 409, "series has broadcast episodes", mapOf("num_to_record" to episodes.size.toString()))
        }
        (if (force) episodes else coming).forEach { record(account, it) }
        account.series += seriesId to cid
    }

    private fun recordingAnswer(account: Account, recording: Recording?, series: Pair<Int, String>?) =
        mapOf(
            "success" to true,
            "playlist_duration" to playlistDuration(account),
            "recording" to recording?.let(::recordingJson),
            "series" to series?.let { mapOf("id" to it.first, "cid" to it.second, "async" to false) },
        )

    private fun removeRecordings(account: Account, ids: Collection<Long>, permanently: Boolean): List<Long> =
        ids.mapNotNull { id ->
            account.recordings.remove(id)?.also { if (!permanently) account.removed[id] = it }?.id
        }

    private fun seriesAnswer(call: ZapiServer.Call, account: Account): Any {
        val seriesId = call.require("tv_series_id").toInt()
        val cid = call.require("cid")
        val recordedProgrammeIds = account.recordings.values.map { it.programme.id }.toSet()
        val all = seriesProgrammes(seriesId, cid, account)
            .filter { call.param("recordings_only") != "True" || it.id in recordedProgrammeIds }
        if (all.isEmpty()) throw ZapiServer.ZapiError(404, 450, "series not found")
        val seasons = all.mapNotNull { it.season }.distinct().sorted()
        val allSeasons = call.param("all_seasons") == "True"
        val season = call.param("season_number")?.toInt() ?: if (allSeasons) null else seasons.lastOrNull()
        val sorting = call.param("sorting") ?: SORT_NEWEST
        val programmes = all.filter { allSeasons || season == null || it.season == season }
            .sortedBy { it.start }
            .let { if (sorting == SORT_NEWEST) it.reversed() else it }
        return mapOf(
            "success" to true,
            "series" to mapOf(
                "id" to seriesId,
                "cid" to cid,
                "title" to all.first().title,
                "image_token" to all.first().imageToken,
                "series_recording_active" to ((seriesId to cid) in account.series),
                "series_recording_eligible" to all.any { it.seriesRecordingEligible },
                "current_season_number" to season,
                "season_numbers" to seasons,
                "available_episodes" to all.size,
                "total_episodes" to programmes.size,
                "display_manage_recordings" to (call.param("recordings_only") == "True"),
                "sortings" to listOf(
                    mapOf("label" to "Newest", "param" to SORT_NEWEST),
                    mapOf("label" to "Oldest", "param" to SORT_OLDEST),
                ),
                "current_sorting" to sorting,
                "programs" to programmes.map {
                    mapOf(
                        "id" to it.id, "cid" to it.cid, "title" to it.title, "episode_title" to it.episodeTitle,
                        "description" to it.description, "image_token" to it.imageToken, "s_no" to it.season,
                        "e_no" to it.episode, "start" to it.start, "end" to it.end, "tv_series_id" to it.seriesId,
                        "series_recording_eligible" to it.seriesRecordingEligible,
                        "recording_eligible" to it.recordingEligible, "continue_watching" to false,
                        "replay_until" to it.end + TimeUnit.DAYS.toSeconds(7), "recording_until" to it.end + TimeUnit.DAYS.toSeconds(7),
                    )
                },
            ),
        )
    }

    private fun recorder(account: Account, recorderId: Long): Recorder =
        account.recorders[recorderId] ?: throw ZapiServer.ZapiError(404, 404, "unknown recorder $recorderId")

    private fun localRecordingJson(recording: LocalRecording, completed: Boolean) = mapOf(
        "id" to recording.id,
        "program_id" to recording.programme.id,
        "cid" to recording.programme.cid,
        "start" to recording.programme.start,
        "end" to recording.programme.end,
        "status_code" to if (completed) 0 else null,
    )

    /**
     * A recorder takes a schedule only while online (else 621 with its status) and only when no
     * other recording on it overlaps the programme's time (else 620).
     */
    private fun scheduleLocal(account: Account, recorderId: Long, programId: Long): Any {
        val recorder = recorder(account, recorderId)
        if (recorder.status != "online") {
            throw ZapiServer.ZapiError(409, 621, "recorder cannot record", mapOf("recorder_status" to recorder.status))
        }
        val programme = programme(programId)
        val colliding = recorder.recordings.values.any {
            it.programme.id != programId && programme.end > 0 &&
                it.programme.start < programme.end && programme.start < it.programme.end
        }
        if (colliding) throw ZapiServer.ZapiError(409, 620, "concurrent recording")
        val recording = recorder.recordings.values.firstOrNull { it.programme.id == programId }
            ?: LocalRecording(lastRecordingId.incrementAndGet(), programme).also { recorder.recordings[it.id] = it }
        return mapOf("success" to true, "recording" to localRecordingJson(recording, false))
    }

    override fun install() {
        server.get("zapi/v2/playlist") { call ->
            val account = account(call)
            synchronized(account) {
                mapOf(
                    "success" to true,
                    "playlist_duration" to playlistDuration(account),
                    "recordings" to account.recordings.values.map(::recordingJson),
                    "channels" to emptyList<Any>(),
                    "recorded_tv_series" to account.series.map { mapOf("id" to it.first, "cid" to it.second) },
                )
            }
        }
        server.post("zapi/playlist/program") { call ->
            val account = account(call)
            synchronized(account) {
                val programme = programme(call.require("program_id").toLong())
                val seriesId = programme.seriesId
                if (call.param("series") == "True" && seriesId != null && programme.cid != null) {
                    recordSeries(account, seriesId, programme.cid, call.param("series_force") == "true")
                    recordingAnswer(account, record(account, programme), seriesId to programme.cid)
                } else {
                    recordingAnswer(account, record(account, programme), null)
                }
            }
        }
        server.post("zapi/playlist/remove") { call ->
            val account = account(call)
            synchronized(account) {
                val id = call.require("recording_id").toLong()
                if (removeRecordings(account, listOf(id), false).isEmpty()) {
                    throw ZapiServer.ZapiError(404, 404, "unknown recording $id")
                }
                mapOf("success" to true, "playlist_duration" to playlistDuration(account))
            }
        }
        server.post("zapi/playlist/batch_remove") { call ->
            val account = account(call)
            synchronized(account) {
                fun ids(value: String?) = value.orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }
                val ids = if (call.param("teaser_collection_public_id") != null) {
                    account.recordings.keys - ids(call.param("exclude_recording_ids")).toSet()
                } else {
                    ids(call.param("recording_ids"))
                }
                val removed = removeRecordings(account, ids, call.param("force") == "True")
                mapOf("success" to true, "playlist_duration" to playlistDuration(account), "recording_ids" to removed)
            }
        }
        server.post("zapi/playlist/recording/undelete") { call ->
            val account = account(call)
            synchronized(account) {
                val id = call.require("recording_id").toLong()
                val recording = account.removed.remove(id) ?: throw ZapiServer.ZapiError(404, 404, "no removed recording $id")
                account.recordings[id] = recording
                recordingAnswer(account, recording, null)
            }
        }
        server.post("zapi/series_recording/start") { call ->
            val account = account(call)
            synchronized(account) {
                val seriesId = call.require("tv_series_id").toInt()
                val cid = call.require("cid")
                recordSeries(account, seriesId, cid, call.param("series_force") == "true")
                recordingAnswer(account, null, seriesId to cid)
            }
        }
        server.post("zapi/series_recording/remove") { call ->
            val account = account(call)
            synchronized(account) {
                val seriesId = call.require("tv_series_id").toInt()
                val cid = call.require("cid")
                if (!account.series.remove(seriesId to cid)) {
                    throw ZapiServer.ZapiError(404, 404, "series $seriesId is not recorded on $cid")
                }
                // The episodes still to come are dropped; the ones already recorded stay.
                val scheduled = account.recordings.values
                    .filter { it.programme.seriesId == seriesId && it.programme.cid == cid && it.programme.start > now() }
                    .map { it.id }
                val removed = removeRecordings(account, scheduled, true)
                mapOf("success" to true, "playlist_duration" to playlistDuration(account), "num_deleted" to removed.size, "async" to false)
            }
        }
        server.get("zapi/series") { call ->
            val account = account(call)
            synchronized(account) { seriesAnswer(call, account) }
        }
        server.get("zapi/lpvr/recorders") { call ->
            val account = account(call)
            synchronized(account) {
                mapOf(
                    "success" to true,
                    "recorders" to account.recorders.values.map {
                        mapOf("recorder_id" to it.id, "status" to it.status, "name" to it.name, "is_default" to it.isDefault)
                    },
                )
            }
        }
        server.post("zapi/lpvr/schedule_recording") { call ->
            val account = account(call)
            synchronized(account) {
                scheduleLocal(account, call.require("recorder_id").toLong(), call.require("program_id").toLong())
            }
        }
        server.post("zapi/lpvr/cancel_recording") { call ->
            val account = account(call)
            synchronized(account) {
                val id = call.require("recording_id").toLong()
                val recorder = account.recorders.values.firstOrNull { it.recordings.remove(id) != null }
                    ?: throw ZapiServer.ZapiError(404, 404, "unknown local recording $id")
                mapOf("success" to true, "recorder_id" to recorder.id, "status" to recorder.status)
            }
        }
        server.get("zapi/lpvr/pending_recordings") { call ->
            val account = account(call)
            synchronized(account) {
                val recorder = recorder(account, call.require("recorder_id").toLong())
                mapOf(
                    "success" to true,
                    "recordings" to recorder.recordings.values
                        .filter { it.programme.end == 0L || it.programme.end > now() }
                        .map { localRecordingJson(it, false) },
                )
            }
        }
        server.get("zapi/lpvr/recent_completions") { call ->
            val account = account(call)
            synchronized(account) {
                val recorder = recorder(account, call.require("recorder_id").toLong())
                mapOf(
                    "success" to true,
                    "recordings" to recorder.recordings.values
                        .filter { it.programme.end in 1..now() }
                        .map { localRecordingJson(it, true) },
                )
            }
        }
    }

    companion object {
        private const val ANONYMOUS = ""
        private const val SORT_NEWEST = "newest"
        private const val SORT_OLDEST = "oldest"
    }
}
