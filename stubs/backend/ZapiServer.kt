// Stand-in for the app's own backend (ZAPI), which can't be had: a small HTTP server on loopback
// that keeps real state and answers each endpoint the app calls, computed from the request. The
// endpoints of each area stand in their own file (a ZapiServer.Part), installed in `parts` below.
package backend

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.Executors

class ZapiServer : Closeable {

    /** One area's endpoints and the state they keep. */
    abstract class Part(val server: ZapiServer) {
        abstract fun install()
    }

    /** A request as the handlers see it; the session is the one its cookie names, made on first use. */
    class Call(
        val method: String,
        val path: String,
        val pathParams: Map<String, String>,
        val query: Map<String, String>,
        val form: Map<String, String>,
        val body: String,
        val session: Session,
        val rawQuery: String? = null,
        val headers: Map<String, List<String>> = emptyMap(),
    ) {
        fun param(name: String): String? = pathParams[name] ?: form[name] ?: query[name]
        fun require(name: String): String = param(name) ?: throw ZapiError(400, 1, "missing parameter $name")
        fun json() = JsonParser.parseString(body.ifEmpty { "{}" }).asJsonObject
        /** Every value of a query parameter given more than once (name=a&name=b). */
        fun queryAll(name: String): List<String> = rawQuery.orEmpty().split('&')
            .map { it.split('=', limit = 2) }
            .filter { URLDecoder.decode(it[0], "UTF-8") == name }
            .map { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
        fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value?.firstOrNull()
    }

    /** Per-client state: who is logged in on this cookie. */
    class Session(val id: String) {
        var accountLogin: String? = null
        val data = mutableMapOf<String, Any>()
    }

    /** Answered as a ZAPI error body: {"success": false, "code": code, "message": message, "params": params}. */
    class ZapiError(val status: Int, val code: Int, message: String, val params: Map<String, String>? = null) : RuntimeException(message)

    private class Route(val method: String, val regex: Regex, val names: List<String>, val handler: (Call) -> Any?)

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = mutableListOf<Route>()
    private val sessions = mutableMapOf<String, Session>()
    val gson = Gson()

    val parts: List<Part> = listOf<Part>(
        ChannelEndpoints(this),
        SessionEndpoints(this),
        CoreEndpoints(this),
        VodEndpoints(this),
        HubEndpoints(this),
        AdEndpoints(this),
        WatchEndpoints(this),
        RecordingEndpoints(this),
        OpsEndpoints(this),
    )

    /** Every request answered or in hand, as "METHOD path", in order. */
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    private val inFlight = java.util.concurrent.atomic.AtomicInteger()
    val requestCount: Int get() = requests.size
    val busy: Boolean get() = inFlight.get() > 0

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    inline fun <reified T : Part> part(): T = parts.filterIsInstance<T>().first()

    fun get(path: String, handler: (Call) -> Any?) = route("GET", path, handler)
    fun post(path: String, handler: (Call) -> Any?) = route("POST", path, handler)
    fun put(path: String, handler: (Call) -> Any?) = route("PUT", path, handler)

    /** path may hold {name} segments, read back from Call.pathParams; a leading slash is optional. */
    fun route(method: String, path: String, handler: (Call) -> Any?) {
        val names = mutableListOf<String>()
        val pattern = path.trimStart('/').split('/').joinToString("/") { segment ->
            if (segment.startsWith("{") && segment.endsWith("}")) {
                names += segment.substring(1, segment.length - 1)
                "([^/]+)"
            } else {
                Regex.escape(segment)
            }
        }
        routes += Route(method, Regex(pattern), names, handler)
    }

    fun start(): ZapiServer {
        parts.forEach { it.install() }
        http.createContext("/") { exchange ->
            inFlight.incrementAndGet()
            requests += exchange.requestMethod + " " + exchange.requestURI.rawPath.trimStart('/')
            try {
                handle(exchange)
            } finally {
                exchange.close()
                inFlight.decrementAndGet()
            }
        }
        http.executor = Executors.newCachedThreadPool()
        http.start()
        return this
    }

    override fun close() {
        http.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trimStart('/')
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val form = if (contentType.startsWith("application/x-www-form-urlencoded")) decode(body) else emptyMap()
        val session = sessionOf(exchange)
        var status = 200
        val answer: Any? = try {
            val (route, match) = routes.asSequence()
                .filter { it.method == exchange.requestMethod }
                .mapNotNull { route -> route.regex.matchEntire(path)?.let { route to it } }
                .firstOrNull() ?: throw ZapiError(404, 404, "no endpoint ${exchange.requestMethod} /$path")
            val pathParams = route.names.zip(match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }).toMap()
            route.handler(Call(exchange.requestMethod, path, pathParams, decode(exchange.requestURI.rawQuery), form, body, session, exchange.requestURI.rawQuery, exchange.requestHeaders))
        } catch (e: ZapiError) {
            status = e.status
            mapOf("success" to false, "code" to e.code, "message" to e.message) + (e.params?.let { mapOf("params" to it) } ?: emptyMap())
        }
        val bytes = when (answer) {
            null -> ByteArray(0)
            is ByteArray -> answer
            is String -> answer.toByteArray()
            else -> gson.toJson(answer).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", if (answer is String && answer.startsWith("<!DOCTYPE html>")) "text/html" else if (answer is String || answer is ByteArray) "text/plain" else "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun sessionOf(exchange: HttpExchange): Session = synchronized(sessions) {
        val id = exchange.requestHeaders["Cookie"].orEmpty()
            .flatMap { it.split(';') }
            .map { it.trim().split('=', limit = 2) }
            .firstOrNull { it[0] == SESSION_COOKIE && it.size == 2 }?.get(1)
        sessions[id] ?: Session(UUID.randomUUID().toString()).also {
            sessions[it.id] = it
            exchange.responseHeaders.add("Set-Cookie", "$SESSION_COOKIE=${it.id}; Path=/")
        }
    }

    private fun decode(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val pair = it.split('=', limit = 2)
            URLDecoder.decode(pair[0], "UTF-8") to URLDecoder.decode(pair.getOrElse(1) { "" }, "UTF-8")
        }

    companion object {
        const val SESSION_COOKIE = "beaker.session.id"
    }
}
