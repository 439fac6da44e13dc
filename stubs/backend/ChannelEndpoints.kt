// Stand-in for the channel part of the app's backend (ZAPI): the channel list, the account's
// favourites and the programme guide (power guide, programme details and the content connected to
// programmes). Channels exist only once a test or the start adds them; the programmes of each channel
// follow a fixed schedule of slots of the channel's length from the epoch on, so any moment has a
// programme on every channel.
package backend

import java.util.concurrent.TimeUnit

class ChannelEndpoints(server: ZapiServer) : ZapiServer.Part(server), RecordingEndpoints.Programmes {

    class Quality(
        val level: String,
        val availability: String = "available",
        val streamTypes: List<String> = listOf("dash"),
        val drmRequired: Boolean = false,
    )

    class Channel(
        val cid: String,
        val title: String,
        val number: Int,
        val group: String,
        val recording: Boolean,
        val qualities: List<Quality>,
        val restart: Boolean = true,
    ) {
        /** Stable position of the channel on this server; part of its programme ids. */
        internal var index = 0
    }

    /** One programme of the schedule; times in epoch seconds. */
    class Program(val id: Long, val channel: Channel, val slot: Long, val start: Long, val end: Long)

    private val channels = mutableListOf<Channel>()
    private val favorites = mutableMapOf<String, MutableList<String>>()
    /** Content elsewhere (VOD, a partner app's) that shows a programme, by programme id: `id` and `type` each. */
    private val connected = mutableMapOf<Long, MutableList<Map<String, String>>>()
    private var nextIndex = 1

    fun addChannel(
        cid: String,
        title: String,
        number: Int,
        group: String = "Main",
        recording: Boolean = true,
        qualities: List<Quality> = listOf(Quality("sd"), Quality("hd")),
    ): Channel = synchronized(this) {
        Channel(cid, title, number, group, recording, qualities).also {
            it.index = nextIndex++
            channels += it
        }
    }

    /** The content [id] of [type] (e.g. external_content) shows the programme [programId] too. */
    fun connect(programId: Long, type: String, id: String) = synchronized(this) {
        connected.getOrPut(programId) { mutableListOf() } += mapOf("id" to id, "type" to type)
    }

    fun lineup(): List<Channel> = synchronized(this) { channels.toList() }

    fun channel(cid: String): Channel? = synchronized(this) { channels.firstOrNull { it.cid == cid } }

    /** The channel leaves the lineup; its programmes and its place in favourites go with it. */
    fun removeChannel(cid: String) = synchronized(this) { channels.removeAll { it.cid == cid } }

    /** The account's favourites that are still in the lineup, in the account's order. */
    fun favoritesOf(login: String): List<String> = synchronized(this) {
        val known = channels.map { it.cid }.toSet()
        favorites[login].orEmpty().filter { it in known }
    }

    fun setFavorites(login: String, cids: List<String>) = synchronized(this) {
        val known = channels.map { it.cid }.toSet()
        favorites[login] = cids.filter { it in known }.distinct().toMutableList()
    }

    /** Slot length of a channel's programmes: channels alternate between 30, 45, 60 and 90 minutes. */
    private fun slotSeconds(channel: Channel): Long = SLOT_MINUTES[channel.index % SLOT_MINUTES.size] * 60L

    private fun programAt(channel: Channel, slot: Long): Program {
        val length = slotSeconds(channel)
        return Program(channel.index * SLOTS_PER_CHANNEL + slot, channel, slot, slot * length, (slot + 1) * length)
    }

    /** The programmes of [channel] that overlap [start, end]; a single moment gives the one on air. */
    fun programs(channel: Channel, start: Long, end: Long): List<Program> {
        val length = slotSeconds(channel)
        val last = if (end > start) (end - 1) / length else start / length
        return (start / length..last).map { programAt(channel, it) }
    }

    /** The programme with this id, or null for an id no channel of this server gives. */
    fun program(id: Long): Program? = synchronized(this) {
        channels.firstOrNull { it.index.toLong() == id / SLOTS_PER_CHANNEL }?.let { programAt(it, id % SLOTS_PER_CHANNEL) }
    }

    /**
     * A channel's programmes in the same slot of each day form a TV series: its id is the channel's
     * index and the slot of the day, its seasons the weeks and its episodes the days of the week.
     */
    private fun seriesOf(program: Program): Triple<Int, Int, Int> {
        val perDay = SECONDS_PER_DAY / slotSeconds(program.channel)
        val day = program.slot / perDay
        return Triple((program.channel.index * 1000 + program.slot % perDay).toInt(), (day / 7).toInt(), (day % 7 + 1).toInt())
    }

    override fun programme(programId: Long): RecordingEndpoints.Programme? = program(programId)?.let { program ->
        val (series, season, episode) = seriesOf(program)
        RecordingEndpoints.Programme(
            program.id, program.channel.cid, "${program.channel.title} programme ${program.slot}", null, program.start, program.end,
            "${program.channel.cid}-${program.slot}", "Programme ${program.slot} of ${program.channel.title}.", series, season, episode,
            program.channel.recording, program.channel.recording,
        )
    }

    /** The series' episodes from a week before today to a week after. */
    override fun seriesProgrammes(seriesId: Int, cid: String): List<RecordingEndpoints.Programme> = synchronized(this) {
        val channel = channels.firstOrNull { it.cid == cid && it.index == seriesId / 1000 } ?: return emptyList()
        val perDay = SECONDS_PER_DAY / slotSeconds(channel)
        val today = System.currentTimeMillis() / 1000 / SECONDS_PER_DAY
        (today - 7..today + 7).mapNotNull { day -> programme(programAt(channel, day * perDay + seriesId % 1000).id) }
    }

    private fun json(program: Program, withDescription: Boolean): Map<String, Any?> {
        val channel = program.channel
        return mapOf(
            "id" to program.id,
            "title" to "${channel.title} programme ${program.slot}",
            "episode_title" to null,
            "start" to program.start,
            "end" to program.end,
            "cid" to channel.cid,
            "categories" to listOf(channel.group),
            "category_ids" to emptyList<Int>(),
            "blackout" to false,
            "description" to if (withDescription) "Programme ${program.slot} of ${channel.title}." else null,
            "image_token" to "${channel.cid}-${program.slot}",
            "genres" to emptyList<String>(),
            "tv_series_id" to seriesOf(program).first,
            "season_number" to seriesOf(program).second,
            "episode_number" to seriesOf(program).third,
            "series_recording_eligible" to channel.recording,
            "recording_eligible" to channel.recording,
            "hide_unless_recording" to false,
            "continue_watching" to false,
            "cast" to emptyList<Any>(),
            "crew" to emptyList<Any>(),
            "replay_until" to program.end + TimeUnit.DAYS.toSeconds(7),
            "recording_until" to program.end + TimeUnit.DAYS.toSeconds(7),
            "youth_protection" to false,
            "connected_contents" to synchronized(this) { connected[program.id]?.toList().orEmpty() },
        )
    }

    private fun channelJson(channel: Channel) = mapOf(
        "id" to channel.index,
        "cid" to channel.cid,
        "title" to channel.title,
        "recording" to channel.recording,
        "number" to channel.number,
        "is_gt12bv" to server.part<AdEndpoints>().isGt12(channel.cid),
        "restart" to channel.restart,
        "qualities" to channel.qualities.map {
            mapOf(
                "title" to "${channel.title} ${it.level.uppercase()}",
                "logo_token" to "${channel.cid}-${it.level}",
                "level" to it.level,
                "availability" to it.availability,
                "drm_required" to it.drmRequired,
                "stream_types" to it.streamTypes,
            )
        },
    )

    private fun loggedIn(call: ZapiServer.Call): String =
        call.session.accountLogin ?: throw ZapiServer.ZapiError(401, NOT_LOGGED_IN, "Not logged in")

    private fun favoritesAnswer(login: String) = mapOf("success" to true, "favorites" to favoritesOf(login))

    private fun seconds(call: ZapiServer.Call, name: String): Long =
        call.require(name).toLongOrNull() ?: throw ZapiServer.ZapiError(400, INVALID_INPUT, "$name is no number")

    /**
     * The power guide page the app's web view shows: a row a channel with its programmes from the
     * current hour on, each a programme link the app opens. On load it tells the app (lanvonexApp)
     * it is ready and, in the full guide (not the overlay), asks for the programmes of its hours
     * (requestPowerGuide); the app's calls (lanvonexGuide.*) find their functions.
     */
    private fun guidePage(overlay: Boolean): String {
        val now = System.currentTimeMillis() / 1000
        val start = now - now % 3600
        val rows = synchronized(this) { channels.toList() }.joinToString("") { channel ->
            "<tr data-cid=\"${channel.cid}\"><th>${channel.title}</th>" + programs(channel, start, start + GUIDE_HOURS * 3600)
                .joinToString("") { "<td><a href=\"app://program/${it.id}\">${channel.title} programme ${it.slot}</a></td>" } + "</tr>"
        }
        return "<!DOCTYPE html><html><head><script>var lanvonexGuide = { setChannels: function () {}, " +
            "setPowerGuide: function () {}, scrollToNow: function () { scrollTo(0, 0); }, selectChannel: function (cid) { " +
            "document.querySelectorAll('tr').forEach(function (row) { row.hidden = row.dataset.cid != cid; }); } };</script>" +
            "</head><body onload=\"lanvonexApp.guideIsReady()" +
            (if (overlay) "" else ";lanvonexApp.requestPowerGuide($start,${start + GUIDE_HOURS * 3600})") + "\"><table>$rows</table></body></html>"
    }

    override fun install() {
        server.get("powerguide") { call -> guidePage(call.param("overlay") == "true") }
        server.get("zapi/v2/cached/channels/{pgHash}") { call ->
            synchronized(this) {
                call.require("pgHash")
                mapOf(
                    "success" to true,
                    "channel_groups" to channels.groupBy { it.group }.map { (name, members) ->
                        mapOf("name" to name, "channels" to members.map { channelJson(it) })
                    },
                )
            }
        }
        server.get("zapi/channels/favorites") { call -> favoritesAnswer(loggedIn(call)) }
        server.post("zapi/channels/favorites/update") { call ->
            val login = loggedIn(call)
            setFavorites(login, call.require("cids").split(',').filter { it.isNotEmpty() })
            favoritesAnswer(login)
        }
        server.get("zapi/v2/cached/program/power_guide/{pgHash}") { call ->
            val start = seconds(call, "start")
            val end = seconds(call, "end")
            if (end < start) throw ZapiServer.ZapiError(400, INVALID_INPUT, "end before start")
            val cids = call.param("cids")?.split(',')?.toSet()
            val withDescription = call.param("with_description").equals("true", ignoreCase = true)
            val shown = synchronized(this) { channels.filter { cids == null || it.cid in cids } }
            mapOf(
                "success" to true,
                "channels" to shown.map { channel ->
                    mapOf("cid" to channel.cid, "programs" to programs(channel, start, end).map { json(it, withDescription) })
                },
            )
        }
        server.get("zapi/cached/{pgHash}/program/connected_contents") { call ->
            call.require("pgHash")
            synchronized(this) { mapOf("connected_contents" to connected.mapKeys { it.key.toString() }) }
        }
        server.get("zapi/v2/cached/program/power_details/{pgHash}") { call ->
            val ids = call.require("program_ids").split(',').map {
                it.toLongOrNull() ?: throw ZapiServer.ZapiError(400, INVALID_INPUT, "program id $it is no number")
            }
            mapOf("success" to true, "programs" to ids.mapNotNull { program(it) }.map { json(it, true) })
        }
    }

    companion object {
        private val SLOT_MINUTES = listOf(30, 45, 60, 90)
        private const val GUIDE_HOURS = 4L
        private const val SLOTS_PER_CHANNEL = 100_000_000L
        private const val SECONDS_PER_DAY = 24 * 60 * 60L
        const val NOT_LOGGED_IN = 401
        const val INVALID_INPUT = 400
    }
}
