// Hub area of the backend replacement: hub pages, teaser collections (paged, filtered and sorted
// per request), sub-navigations, show search and partner-app (external) content. The Part keeps
// the page and collection definitions and the partner-app contents it serves; tests and the start
// add their own through the put* functions. Its programmes are the lineup's guide (ChannelEndpoints).
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class HubEndpoints(server: ZapiServer) : ZapiServer.Part(server) {

    /** One element of a page: a collection shown in a style, or a special element. */
    data class Element(
        val contentId: String?,
        val style: String?,
        val perPage: Int = 10,
        val elementType: String? = null,
        val teasableType: String? = "editorial_teaser_collection",
        val hideDescription: Boolean = false,
    )

    data class Page(
        val id: String,
        val title: String,
        val elements: List<Element>,
        val subNavigationId: String? = null,
        val displayEmptyRecordings: Boolean = false,
        val numberOfRecordingsEnabled: Boolean = false,
    )

    /**
     * A teaser of a collection. A broadcast teaser names its programme ([programmeId]); its
     * teasable, title and channel are read from the programme when the collection is asked for.
     * [attributes] are the values the collection's filters match.
     */
    data class TeaserDef(
        val teasableType: String,
        val teasableId: String? = null,
        val title: String? = null,
        val text: String? = null,
        val imageToken: String? = null,
        val cid: String? = null,
        val programmeId: Long? = null,
        val teasable: Map<String, Any?>? = null,
        val attributes: Map<String, String> = emptyMap(),
    )

    data class FilterGroup(val param: String, val values: List<Pair<String, String>>)

    /**
     * A teaser collection; with [onAirNow] its teasers are the programmes on air at the time of
     * the request instead of [teasers], with [recordings] the caller's cloud recordings.
     */
    data class Collection(
        val id: String,
        val title: String,
        val teasers: MutableList<TeaserDef> = CopyOnWriteArrayList(),
        val onAirNow: Boolean = false,
        val pagePublicId: String? = null,
        val logoToken: String? = null,
        val subNavigationId: String? = null,
        val filterings: List<FilterGroup> = emptyList(),
        val sortings: List<Pair<String, String>> = emptyList(),
        val displayEditButton: Boolean = false,
        val recordings: Boolean = false,
    )

    data class Tab(val title: String, val contentId: String, val teasableType: String)

    /** A programme of the lineup as the search and the broadcast teasers know it; times in milliseconds. */
    data class Programme(
        val id: Long,
        val title: String,
        val episodeTitle: String?,
        val startMs: Long,
        val endMs: Long,
        val cid: String,
        val channelTitle: String,
        val imageToken: String? = null,
        val seriesId: Int = 0,
        val categories: List<String> = emptyList(),
        val description: String? = null,
    )

    val pages = ConcurrentHashMap<String, Page>()
    val collections = ConcurrentHashMap<String, Collection>()
    val subNavigations = ConcurrentHashMap<String, List<Tab>>()
    val externalContents = ConcurrentHashMap<String, Map<String, Any?>>()
    /** Every collection page asked for, as "id page per_page", in the order of the requests. */
    val pageRequests: MutableList<String> = CopyOnWriteArrayList()

    fun putPage(page: Page) = pages.put(page.id, page)
    fun putCollection(collection: Collection) = collections.put(collection.id, collection)
    fun putSubNavigation(id: String, tabs: List<Tab>) = subNavigations.put(id, tabs)
    fun putExternalContent(id: String, content: Map<String, Any?>) = externalContents.put(id, content)

    init {
        // The start pages the session names (highlights, recordings, VOD): the highlights show an
        // editorial marquee and what is on air now; the other two open with the same live lane
        // until the recordings and VOD parts feed their own.
        putCollection(Collection("highlights_now", "On air now", onAirNow = true))
        putCollection(Collection("highlights_pages", "Discover", CopyOnWriteArrayList(listOf(
            TeaserDef("editorial_page", teasableId = "vod", title = "Movies and series"),
            TeaserDef("editorial_page", teasableId = "recordings", title = "Your recordings"),
        ))))
        // A lane of the VOD catalog's first movie and series (VodEndpoints).
        putCollection(Collection("highlights_vod", "Movies and series", CopyOnWriteArrayList(listOf(
            TeaserDef("vod_movie", teasableId = "movie-1", title = "The Long Night",
                teasable = mapOf("id" to "movie-1", "title" to "The Long Night", "runtime" to 104, "preview" to false)),
            TeaserDef("vod_series", teasableId = "series-1", title = "Coastline",
                teasable = mapOf("id" to "series-1", "title" to "Coastline", "seasons" to listOf(mapOf("id" to "series-1-s1", "number" to 1)))),
        ))))
        putPage(Page("highlights", "Highlights", listOf(
            Element("highlights_pages", "marquee", perPage = 5),
            Element("highlights_now", "carousel"),
            Element("highlights_vod", "carousel"),
        )))
        putCollection(Collection("recordings_all", "Your recordings", recordings = true, displayEditButton = true,
            filterings = listOf(FilterGroup("cid", emptyList())), sortings = listOf("Newest" to "newest", "Oldest" to "oldest", "Title" to "title")))
        putPage(Page("recordings", "Recordings", listOf(Element("recordings_all", "carousel")), displayEmptyRecordings = true, numberOfRecordingsEnabled = true))
        putPage(Page("vod", "Movies and series", listOf(Element("highlights_pages", "carousel"))))
    }

    override fun install() {
        server.get("zapi/v2/cached/{pgHash}/pages/{pageId}") { call -> page(call) }
        server.get("zapi/v2/cached/{pgHash}/teaser_collections/{teaserId}") { call -> collection(call) }
        server.get("zapi/sub_navigations/{id}") { call -> subNavigation(call) }
        server.get("zapi/v2/search/shows") { call -> searchShows(call) }
        server.get("zapi/cached/{pgHash}/external/content/search") { call -> searchExternal(call) }
        server.get("zapi/cached/{pgHash}/external/content/{id}") { call -> externalContent(call) }
    }

    private fun page(call: ZapiServer.Call): Any {
        val page = pages[call.require("pageId")] ?: throw ZapiServer.ZapiError(404, 404, "no page ${call.param("pageId")}")
        return mapOf(
            "public_id" to page.id,
            "title" to page.title,
            "elements" to page.elements.map { element ->
                mapOf(
                    "element_type" to element.elementType,
                    "element_content_id" to element.contentId,
                    "teasable_type" to element.teasableType,
                    "content" to mapOf(
                        "style" to element.style,
                        "per_page" to element.perPage,
                        "hide_description" to element.hideDescription,
                    ),
                )
            },
            "sub_navigation_public_id" to page.subNavigationId,
            // The empty state shows while the caller has no recordings.
            "display_empty_recordings" to (page.displayEmptyRecordings && server.part<RecordingEndpoints>().teasers(call).isEmpty()),
            "number_of_recordings_enabled" to page.numberOfRecordingsEnabled,
        )
    }

    /**
     * One page of a collection: the teasers left by the filters in the request (any query
     * parameter a filter group of the collection names), in the requested sort order, cut to the
     * requested page (pages count from 0).
     */
    private fun collection(call: ZapiServer.Call): Any {
        val collection = collections[call.require("teaserId")]
            ?: throw ZapiServer.ZapiError(404, 404, "no teaser collection ${call.param("teaserId")}")
        val page = call.param("page")?.toIntOrNull() ?: 0
        val perPage = call.param("per_page")?.toIntOrNull()?.takeIf { it > 0 } ?: 10
        pageRequests += "${collection.id} $page $perPage"
        val sorting = call.query["sorting"]?.takeIf { it.isNotEmpty() }
        val filterings = collection.filterings
            .mapNotNull { group -> call.query[group.param]?.takeIf { it.isNotEmpty() }?.let { group.param to it } }
            .toMap()
        val now = System.currentTimeMillis()
        val defs = if (collection.recordings) {
            server.part<RecordingEndpoints>().teasers(call)
        } else if (collection.onAirNow) {
            programmes(now, now)
                .map { TeaserDef(teasableType = "tv_broadcast", programmeId = it.id, attributes = mapOf("cid" to it.cid)) }
        } else {
            collection.teasers
        }
        val teasers = defs.map { it to teaserJson(it) }
            .filter { (teaser, _) -> filterings.all { (param, value) -> teaser.attributes[param] == value } }
            .let { list ->
                when (sorting) {
                    null -> list
                    "title" -> list.sortedBy { (_, json) -> (json["title"] as String?).orEmpty().lowercase(Locale.ROOT) }
                    "newest" -> list.sortedByDescending { (teaser, _) -> startOf(teaser) }
                    "oldest" -> list.sortedBy { (teaser, _) -> startOf(teaser) }
                    else -> throw ZapiServer.ZapiError(400, 1, "unknown sorting $sorting")
                }
            }
            .map { it.second }
        return mapOf(
            "public_id" to collection.id,
            "title" to collection.title,
            "page_public_id" to collection.pagePublicId,
            "logo_token" to collection.logoToken,
            "teasers" to teasers.drop(page * perPage).take(perPage),
            "teaser_total" to teasers.size,
            "sub_navigation_public_id" to collection.subNavigationId,
            "filterings" to collection.filterings.map { group ->
                // A group without fixed values offers the values its teasers have.
                val values = group.values.ifEmpty { defs.mapNotNull { it.attributes[group.param] }.distinct().map { it to it } }
                mapOf("param" to group.param, "values" to values.map { mapOf("label" to it.first, "value" to it.second) })
            },
            "current_filterings" to filterings,
            "sortings" to collection.sortings.map { mapOf("label" to it.first, "param" to it.second) },
            "current_sorting" to sorting,
            "display_edit_button" to collection.displayEditButton,
        )
    }

    private fun startOf(teaser: TeaserDef): Long =
        teaser.programmeId?.let { programme(it)?.startMs }
            ?: (teaser.teasable?.get("start") as? Number)?.toLong()?.times(1000) ?: 0L

    private fun teaserJson(teaser: TeaserDef): Map<String, Any?> {
        val programme = teaser.programmeId?.let { id ->
            programme(id) ?: throw ZapiServer.ZapiError(500, 1, "teaser names unknown programme $id")
        }
        return mapOf(
            "teasable_type" to teaser.teasableType,
            "teasable_id" to (teaser.teasableId ?: programme?.id?.toString()),
            "cid" to (teaser.cid ?: programme?.cid),
            "title" to (teaser.title ?: programme?.title),
            "text" to (teaser.text ?: programme?.episodeTitle),
            "image_token" to (teaser.imageToken ?: programme?.imageToken),
            "teasable" to (programme?.let(::programmeJson) ?: teaser.teasable),
        )
    }

    /** The lineup's programmes that overlap [startMs, endMs]; a single moment gives those on air. */
    private fun programmes(startMs: Long, endMs: Long): List<Programme> {
        val epg = server.part<ChannelEndpoints>()
        return epg.lineup().flatMap { epg.programs(it, startMs / 1000, endMs / 1000) }.mapNotNull { programme(it.id) }
    }

    private fun programme(id: Long): Programme? {
        val epg = server.part<ChannelEndpoints>()
        val channel = epg.program(id)?.channel ?: return null
        return epg.programme(id)?.let {
            Programme(id, it.title.orEmpty(), it.episodeTitle, it.start * 1000, it.end * 1000, channel.cid, channel.title,
                it.imageToken, it.seriesId ?: 0, listOf(channel.group), it.description)
        }
    }

    private fun programmeJson(programme: Programme): Map<String, Any?> = mapOf(
        "id" to programme.id,
        "title" to programme.title,
        "episode_title" to programme.episodeTitle,
        "start" to programme.startMs / 1000,
        "end" to programme.endMs / 1000,
        "cid" to programme.cid,
        "categories" to programme.categories,
        "description" to programme.description,
        "image_token" to programme.imageToken,
        "tv_series_id" to programme.seriesId,
        // Recordable for a week after it ends, as the guide's programmes are.
        "recording_eligible" to true,
        "recording_until" to programme.endMs / 1000 + 7 * 24 * 3600,
    )

    private fun subNavigation(call: ZapiServer.Call): Any {
        val tabs = subNavigations[call.require("id")] ?: throw ZapiServer.ZapiError(404, 404, "no sub navigation ${call.param("id")}")
        return mapOf(
            "sub_navigation_tabs" to tabs.map { mapOf("title" to it.title, "content_id" to it.contentId, "teasable_type" to it.teasableType) },
        )
    }

    /**
     * Programmes of the lineup's guide from a week back (as long as the app keeps its guide) to a
     * day ahead whose title or episode title hold the query (or of the given TV series), within
     * the requested time range: l = ended, e = on air, g = upcoming, or a combination; one page of
     * them in start order.
     */
    private fun searchShows(call: ZapiServer.Call): Any {
        call.session.accountLogin ?: throw ZapiServer.ZapiError(401, 401, "Not logged in")
        val query = call.param("query").orEmpty().lowercase(Locale.ROOT)
        val seriesId = call.param("tv_series_id")?.toIntOrNull()
        val time = call.param("time").orEmpty()
        val page = call.param("page")?.toIntOrNull() ?: 0
        val perPage = call.param("per_page")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        if (query.isBlank() && seriesId == null) throw ZapiServer.ZapiError(400, 1, "missing parameter query")
        val now = System.currentTimeMillis()
        val hits = programmes(now - 7 * DAY_MS, now + DAY_MS)
            .filter { programme ->
                if (seriesId != null) {
                    programme.seriesId == seriesId
                } else {
                    programme.title.lowercase(Locale.ROOT).contains(query) ||
                        programme.episodeTitle.orEmpty().lowercase(Locale.ROOT).contains(query)
                }
            }
            .filter { programme ->
                val past = programme.endMs <= now
                val present = programme.startMs <= now && now < programme.endMs
                val future = programme.startMs > now
                when (time) {
                    "" -> true
                    "l" -> past
                    "e" -> present
                    "g" -> future
                    "le" -> past || present
                    "ge" -> present || future
                    "ne" -> past || future
                    else -> throw ZapiServer.ZapiError(400, 1, "unknown time $time")
                }
            }
            .sortedBy { it.startMs }
            .drop(page * perPage)
            .take(perPage)
        return mapOf(
            "success" to true,
            "groups" to listOf(mapOf("programs" to hits.map { programme ->
                mapOf(
                    "id" to programme.id,
                    "title" to programme.title,
                    "episode_title" to programme.episodeTitle,
                    "start" to isoTime(programme.startMs),
                    "end" to isoTime(programme.endMs),
                    "cid" to programme.cid,
                    "channel_title" to programme.channelTitle,
                    "image_url" to programme.imageToken,
                    "image_token" to programme.imageToken,
                    "categories" to programme.categories,
                )
            })),
        )
    }

    /** Partner-app contents whose title, subtitle or description hold the query. */
    private fun searchExternal(call: ZapiServer.Call): Any {
        val query = call.require("query").lowercase(Locale.ROOT)
        val hits = externalContents.values.filter { content ->
            listOf("title", "subtitle", "description").any { (content[it] as String?).orEmpty().lowercase(Locale.ROOT).contains(query) }
        }
        return mapOf("results" to hits.map { mapOf("result_type" to "external_content", "result" to it) })
    }

    private fun externalContent(call: ZapiServer.Call): Any =
        externalContents[call.require("id")] ?: throw ZapiServer.ZapiError(404, 404, "no external content ${call.param("id")}")

    private companion object {
        const val DAY_MS = 24 * 60 * 60 * 1000L
    }

    private fun isoTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))
}
