// Stand-in for the VOD and purchase part of the app's backend (ZAPI): the catalog of movies and series
// with their terms, and per user the orders, playback positions, watch list and verified store
// purchases. An order changes the statuses GET zapi/vod/status answers; a store receipt (Google's purchase
// token or Amazon's receipt id) is taken only when a test has registered it as bought in the store (the
// store itself answers unpaid). GET shop is the tenant's web shop: a buy link for each subscription offered, and its login link.
package backend

import com.google.gson.JsonParser

class VodEndpoints(server: ZapiServer) : ZapiServer.Part(server) {

    /** A way to order a title; its stream is [externalStreamId] and carries the [audioLanguages]. */
    class Term(
        val token: String, val vodType: String, val price: String, val quality: String, val seasonPurchaseOnly: Boolean = false,
        val externalStreamId: String = "$token-stream", val audioLanguages: List<String> = listOf("en"),
    )

    class Episode(val id: String, val seriesId: String, val seasonId: String, val number: Int, val seasonNumber: Int, val title: String, val terms: List<Term>)

    class Season(val id: String, val seriesId: String, val number: Int, val title: String, val terms: List<Term>, val episodes: List<Episode>)

    class Series(val id: String, val title: String, val seasons: List<Season>)

    class Movie(val id: String, val title: String, val runtimeMinutes: Int, val terms: List<Term>)

    /** What one user holds of one title: an order and where playback stopped. */
    class Status(val teasableType: String, val teasableId: String, val durationSeconds: Long) {
        var term: Term? = null
        var orderedAt: Long? = null
        var orderedUntil: Long? = null
        var campaignToken: String? = null
        var position: Long? = null
        var audioLanguage: String? = null
        var captionLanguage: String? = null
    }

    private class User {
        val statuses = mutableMapOf<Pair<String, String>, Status>()
        val watchList = mutableListOf<Pair<String, String>>()
        val subscriptions = mutableListOf<String>()
        var purchasePin: String? = null
    }

    val movies = mutableMapOf<String, Movie>()
    val series = mutableMapOf<String, Series>()
    private val users = mutableMapOf<String, User>()
    private val storePurchases = mutableMapOf<String, String>()

    /** The subscriptions the web shop offers: store product id (sku) to title. */
    val shopProducts = mutableMapOf("premium" to "Premium", "ultra" to "Ultra HD")
    private val publishedFrom = System.currentTimeMillis() / 1000 - 30 * DAY
    private val publishedUntil = System.currentTimeMillis() / 1000 + 365 * DAY

    init {
        addMovie("movie-1", "The Long Night", 104)
        addMovie("movie-2", "Harbour Lights", 92)
        addSeries("series-1", "Coastline", seasons = 2, episodes = 3)
    }

    fun addMovie(id: String, title: String, runtimeMinutes: Int): Movie = synchronized(this) {
        Movie(id, title, runtimeMinutes, termsFor(id, rentPrice = "3.99", buyPrice = "9.99")).also { movies[id] = it }
    }

    fun addSeries(id: String, title: String, seasons: Int, episodes: Int): Series = synchronized(this) {
        val seasonList = (1..seasons).map { number ->
            val seasonId = "$id-s$number"
            val episodeList = (1..episodes).map { episode ->
                Episode("$seasonId-e$episode", id, seasonId, episode, number, "$title $number.$episode", termsFor("$seasonId-e$episode", rentPrice = "1.99", buyPrice = "2.99"))
            }
            Season(seasonId, id, number, "$title season $number", listOf(Term("$seasonId-est-hd", "est", "14.99", "hd")), episodeList)
        }
        Series(id, title, seasonList).also { series[id] = it }
    }

    /** Records a purchase made in the store, so a receipt naming its token is verified. */
    fun registerStorePurchase(purchaseToken: String, sku: String) = synchronized(this) {
        storePurchases[purchaseToken] = sku
    }

    /** Sets the PIN the account's orders must carry. */
    fun setPurchasePin(login: String, pin: String?) = synchronized(this) {
        users.getOrPut(login) { User() }.purchasePin = pin
    }

    /** The store subscriptions the user's verified receipts hold. */
    fun subscriptionsOf(login: String): List<String> = synchronized(this) { users[login]?.subscriptions?.toList().orEmpty() }

    override fun install() {
        server.get("zapi/vod/movies/{movieId}") { call ->
            synchronized(this) { movieJson(movies[call.require("movieId")] ?: throw notFound()) }
        }
        server.get("zapi/vod/episodes/{episodeId}") { call ->
            synchronized(this) { episodeJson(episode(call.require("episodeId")) ?: throw notFound()) }
        }
        server.get("zapi/vod/series/{series_id}") { call ->
            synchronized(this) {
                val found = series[call.require("series_id")] ?: throw notFound()
                val current = call.param("season_id")?.let { id -> found.seasons.firstOrNull { it.id == id } ?: throw notFound() }
                    ?: found.seasons.first()
                mapOf(
                    "id" to found.id,
                    "title" to found.title,
                    "genres" to listOf("Drama"),
                    "current_season" to seasonJson(current, withEpisodes = true),
                    "seasons" to found.seasons.map { seasonJson(it, withEpisodes = false) },
                )
            }
        }
        server.get("zapi/vod/status") { call ->
            synchronized(this) {
                val statuses = user(call).statuses.values
                fun of(type: String) = statuses.filter { it.teasableType == type }.associate { it.teasableId to statusJson(it) }
                mapOf(
                    "success" to true,
                    "vod_movies" to of(MOVIE),
                    "vod_seasons" to of(SEASON),
                    "vod_episodes" to of(EPISODE),
                )
            }
        }
        server.post("zapi/vod/status/update") { call ->
            synchronized(this) {
                val status = status(user(call), call.require("teasable_type"), call.require("teasable_id"))
                call.param("position")?.let { status.position = it.toLongOrNull() ?: throw invalid("position") }
                call.param("audio_language_code")?.let { status.audioLanguage = it }
                call.param("caption_language_code")?.let { status.captionLanguage = it }
                mapOf(
                    "success" to true,
                    "teasable_type" to status.teasableType,
                    "teasable_id" to status.teasableId,
                    "position" to status.position,
                    "audio_language_code" to status.audioLanguage,
                    "caption_language_code" to status.captionLanguage,
                )
            }
        }
        server.post("zapi/vod/order") { call -> synchronized(this) { order(call) } }
        server.get("zapi/vod/subscriptions") { call ->
            synchronized(this) { mapOf("success" to true, "subscriptions" to user(call).subscriptions) }
        }
        server.get("zapi/v2/vod/watch_list") { call -> synchronized(this) { watchListJson(user(call)) } }
        server.post("zapi/v2/vod/watch_list/add") { call ->
            synchronized(this) {
                val user = user(call)
                val item = watchListItem(call)
                if (item !in user.watchList) user.watchList += item
                watchListJson(user)
            }
        }
        server.post("zapi/v2/vod/watch_list/remove") { call ->
            synchronized(this) {
                val user = user(call)
                user.watchList -= watchListItem(call)
                watchListJson(user)
            }
        }
        server.get("zapi/cached/{pgHash}/vod/search") { call ->
            synchronized(this) {
                val query = call.require("query").lowercase()
                val results = movies.values.filter { query in it.title.lowercase() }
                    .map { mapOf("id" to it.id, "teasable_type" to MOVIE, "teasable" to movieJson(it)) } +
                    series.values.filter { query in it.title.lowercase() }
                        .map { mapOf("id" to it.id, "teasable_type" to "vod_series", "teasable" to mapOf("id" to it.id, "title" to it.title, "seasons" to emptyList<Any>())) }
                mapOf("success" to true, "results" to results)
            }
        }
        server.get("shop") { call ->
            val links = synchronized(this) { shopProducts.toList() }.joinToString("") { (sku, title) ->
                "<li><a href=\"${call.require("purchaseUrl")}?selectedSku=$sku&iapSuccessUrl=${encode(server.baseUrl + "shop/done?sku=$sku")}" +
                    "&iapErrorUrl=${encode(server.baseUrl + "shop/failed?sku=$sku")}\">Buy $title</a></li>"
            }
            val login = call.param("pzuid")?.let { "<a href=\"${call.require("loginUrl")}?pzuid=${encode(it)}\">Log in</a>" }.orEmpty()
            "<!DOCTYPE html><html><body><h1>Shop</h1><ul>$links</ul>$login</body></html>"
        }
        server.get("shop/{result}") { call ->
            val title = synchronized(this) { shopProducts[call.require("sku")] } ?: throw notFound()
            val text = if (call.require("result") == "done") "You now have $title." else "Your purchase of $title could not be completed."
            "<!DOCTYPE html><html><body><h1>$text</h1></body></html>"
        }
        server.post("zapi/account/subscribe") { call ->
            synchronized(this) {
                val receipt = try {
                    JsonParser.parseString(call.require("receipt_data")).asJsonObject
                } catch (e: RuntimeException) {
                    throw invalid("receipt_data")
                }
                val amazon = call.require("shop_id") == "amazon"
                val token = receipt.get(if (amazon) "receiptId" else "purchaseToken")?.asString
                val sku = storePurchases[token]
                if (call.require("shop_id") !in listOf("google", "amazon") || sku == null || sku != receipt.get(if (amazon) "sku" else "subscriptionId")?.asString) {
                    throw ZapiServer.ZapiError(403, RECEIPT_NOT_VERIFIED, "The store knows no such purchase")
                }
                val user = user(call)
                if (sku !in user.subscriptions) user.subscriptions += sku
                mapOf("success" to true)
            }
        }
    }

    private fun order(call: ZapiServer.Call): Map<String, Any?> {
        val user = user(call)
        val type = call.require("teasable_type")
        val id = call.require("teasable_id")
        val terms = when (type) {
            MOVIE -> movies[id]?.terms
            SEASON -> season(id)?.terms
            EPISODE -> episode(id)?.terms
            else -> null
        } ?: throw notFound()
        val term = terms.firstOrNull { it.token == call.require("term_token") }
            ?: throw ZapiServer.ZapiError(400, ORDER_UNAVAILABLE, "The title is not offered on these terms")
        if (call.param("confirmed") != "true") throw ZapiServer.ZapiError(403, CONFIRMATION_NEEDED, "The order must be confirmed")
        user.purchasePin?.let { pin ->
            val given = call.param("pin") ?: throw ZapiServer.ZapiError(403, PIN_NEEDED, "The PIN is needed")
            if (given != pin) throw ZapiServer.ZapiError(403, PIN_WRONG, "Wrong PIN")
        }
        val now = System.currentTimeMillis() / 1000
        val existing = user.statuses[type to id]
        if (existing?.term != null && existing.orderedUntil.let { it == null || it > now }) {
            throw ZapiServer.ZapiError(400, ORDER_NOT_ALLOWED, "The title is ordered already")
        }
        val ordered = listOf(type to id) + (season(id)?.takeIf { type == SEASON }?.episodes.orEmpty().map { EPISODE to it.id })
        ordered.forEach { (orderedType, orderedId) ->
            status(user, orderedType, orderedId).apply {
                this.term = term
                orderedAt = now
                orderedUntil = if (term.vodType == "tvod") now + RENTAL_SECONDS else null
                campaignToken = call.param("campaign_token")
            }
        }
        return mapOf("success" to true)
    }

    private fun user(call: ZapiServer.Call): User = users.getOrPut(call.session.accountLogin ?: call.session.id) { User() }

    private fun status(user: User, type: String, id: String): Status = user.statuses.getOrPut(type to id) {
        val duration = when (type) {
            MOVIE -> movies[id]?.runtimeMinutes?.times(60L)
            SEASON -> season(id)?.let { 0L }
            EPISODE -> episode(id)?.let { EPISODE_MINUTES * 60L }
            else -> null
        } ?: throw notFound()
        Status(type, id, duration)
    }

    private fun watchListItem(call: ZapiServer.Call): Pair<String, String> {
        val type = call.require("teasable_type")
        val id = call.require("teasable_id")
        val known = when (type) {
            MOVIE -> id in movies
            "vod_series" -> id in series
            else -> false
        }
        if (!known) throw notFound()
        return type to id
    }

    private fun watchListJson(user: User) = mapOf(
        "success" to true,
        "watch_list" to user.watchList.map { (type, id) -> mapOf("teasable_type" to type, "teasable_id" to id) },
    )

    private fun season(id: String): Season? = series.values.flatMap { it.seasons }.firstOrNull { it.id == id }

    private fun episode(id: String): Episode? = series.values.flatMap { it.seasons }.flatMap { it.episodes }.firstOrNull { it.id == id }

    private fun termsFor(id: String, rentPrice: String, buyPrice: String) =
        listOf(Term("$id-tvod-hd", "tvod", rentPrice, "hd"), Term("$id-est-hd", "est", buyPrice, "hd"))

    private fun catalogJson(terms: List<Term>) = terms.groupBy { it.vodType }.map { (vodType, list) ->
        mapOf(
            "vod_type" to vodType,
            "terms" to list.map {
                mapOf(
                    "token" to it.token,
                    "price" to it.price,
                    "quality" to it.quality,
                    "consumption_only" to false,
                    "season_purchase_only" to it.seasonPurchaseOnly,
                    "published_from" to publishedFrom,
                    "published_until" to publishedUntil,
                    "external_stream_id" to it.externalStreamId,
                )
            },
        )
    }

    private fun movieJson(movie: Movie) = mapOf(
        "id" to movie.id,
        "title" to movie.title,
        "genres" to listOf("Drama"),
        "runtime" to movie.runtimeMinutes,
        "preview" to false,
        "audio_languages" to listOf("en"),
        "qualities" to listOf("HD"),
        // Every movie has a trailer, played by the movie's id (zapi/watch/vod/trailer).
        "trailer_token" to "${movie.id}-trailer",
        "terms_catalog" to catalogJson(movie.terms),
    )

    private fun episodeJson(episode: Episode) = mapOf(
        "id" to episode.id,
        "title" to episode.title,
        "series_id" to episode.seriesId,
        "season_id" to episode.seasonId,
        "episode_number" to episode.number,
        "season_number" to episode.seasonNumber,
        "runtime" to EPISODE_MINUTES,
        "preview" to false,
        "price" to episode.terms.firstOrNull { it.vodType == "est" }?.price,
        "terms_catalogs" to catalogJson(episode.terms),
    )

    private fun seasonJson(season: Season, withEpisodes: Boolean) = mapOf(
        "id" to season.id,
        "number" to season.number,
        "title" to season.title,
        "audio_languages" to listOf("en"),
        "terms_catalog" to catalogJson(season.terms),
        "episodes" to if (withEpisodes) season.episodes.map { episodeJson(it) } else null,
    )

    private fun statusJson(status: Status): Map<String, Any?> {
        val now = System.currentTimeMillis() / 1000
        val term = status.term
        return mapOf(
            "teasable_type" to status.teasableType,
            "teasable_id" to status.teasableId,
            "ordered" to (term != null),
            "ordered_at" to status.orderedAt,
            "ordered_until" to status.orderedUntil,
            "expired" to (status.orderedUntil?.let { it <= now } ?: false),
            "term_token" to term?.token,
            "vod_type" to (term?.vodType ?: "unknown"),
            "price" to term?.price,
            "quality" to (term?.quality ?: "unknown"),
            "duration" to status.durationSeconds,
            "external_stream_id" to term?.externalStreamId,
            "streaming_options" to listOfNotNull(term?.let { mapOf("token" to it.token, "audio_languages" to it.audioLanguages, "dolby" to false) }),
            "campaign_token" to status.campaignToken,
            "position" to status.position,
            "audio_language_code" to status.audioLanguage,
            "caption_language_code" to status.captionLanguage,
        )
    }

    private fun encode(value: String) = java.net.URLEncoder.encode(value, "UTF-8")

    private fun notFound() = ZapiServer.ZapiError(404, NOT_FOUND, "No such title")

    private fun invalid(name: String) = ZapiServer.ZapiError(400, INVALID, "Invalid $name")

    companion object {
        private const val MOVIE = "vod_movie"
        private const val SEASON = "vod_season"
        private const val EPISODE = "vod_episode"
        private const val DAY = 24 * 60 * 60L
        private const val RENTAL_SECONDS = 48 * 60 * 60L
        private const val EPISODE_MINUTES = 45

        /** The ZAPI codes the app's order handling reads. */
        const val PIN_NEEDED = 261
        const val PIN_WRONG = 262
        const val ORDER_UNAVAILABLE = 588
        const val CONFIRMATION_NEEDED = 589
        const val ORDER_NOT_ALLOWED = 595
        const val RECEIPT_NOT_VERIFIED = 320
        const val NOT_FOUND = 404
        const val INVALID = 422
    }
}
