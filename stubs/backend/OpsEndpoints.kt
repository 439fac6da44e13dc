// Stand-in for the backend's endpoints of settings, consents, account PIN, language names, in-app
// messaging, tracking and telemetry (the "ops" area) on the loopback backend; state is kept per
// user (the logged-in account, or the session while nobody is logged in).
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID

class OpsEndpoints(server: ZapiServer) : ZapiServer.Part(server) {

    /** A consent the users are asked for; answers are kept per user. */
    class Consent(val identifier: String, val title: String, val description: String, val redirectUrl: String? = null, val confirmationOnly: Boolean = false)

    /** Empty at start (each open consent is a dialog after every login); a run or test adds them. */
    val consentCatalogue = mutableListOf<Consent>()
    /** Language names: for each ISO 639-1 code, its name in each app language. */
    val languageNames = mutableMapOf(
        "de" to mapOf("de" to "Deutsch", "en" to "German"),
        "en" to mapOf("de" to "Englisch", "en" to "English"),
        "fr" to mapOf("de" to "Französisch", "en" to "French"),
        "it" to mapOf("de" to "Italienisch", "en" to "Italian"),
        "tr" to mapOf("de" to "Türkisch", "en" to "Turkish"),
    )
    private val consentAnswers = mutableMapOf<String, MutableMap<String, Boolean>>()
    private val pins = mutableMapOf<String, String>()

    /** An in-app message campaign; priority messages ask the app to show them at once. */
    class Message(
        val id: String, val actionType: String, val actionParams: Map<String, String> = emptyMap(),
        val headline: String? = null, val description: String? = null, val imageUrl: String? = null,
        val actionLabel: String? = null, val dismissLabel: String? = null, val priority: Boolean = false,
    )

    /** A message topic; users are subscribed to mandatory topics and cannot leave them. */
    class Topic(val code: String, val name: String, val body: String, val mandatory: Boolean)

    val messages = mutableListOf<Message>()
    /** While set, the messaging service answers every message request with an outage (503). */
    @Volatile var messagingDown = false
    val topics = mutableListOf(
        Topic("service", "Service notices", "Changes to the service and your account", true),
        Topic("offers", "Offers", "Offers and promotions", false),
        Topic("programme_tips", "Programme tips", "Programmes we think you will like", false),
    )
    private val messagingTokens = mutableMapOf<String, String>()
    private val interactions = mutableMapOf<String, MutableList<Pair<String, String>>>()
    private val subscriptions = mutableMapOf<String, MutableMap<String, Boolean>>()

    fun addMessage(message: Message) = synchronized(this) { messages += message }

    /** What a user did with messages, as (message id, "view" | "dismiss" | "action"), in order. */
    fun interactionsOf(user: String): List<Pair<String, String>> = synchronized(this) { interactions[user].orEmpty().toList() }

    /** The user a messaging token was given to. */
    fun messagingUserOf(token: String): String? = synchronized(this) { messagingTokens[token] }

    fun subscribed(user: String, topic: Topic): Boolean = synchronized(this) { subscriptions[user]?.get(topic.code) ?: topic.mandatory }

    /** Bridge tracking events (their query parameters), in arrival order. */
    val bridgeEvents = mutableListOf<Map<String, String>>()

    /** Playback telemetry batches (the events of each upload), in arrival order. */
    val telemetryBatches = mutableListOf<JsonObject>()

    /** Events posted to the product-analytics and ad collectors, in arrival order. */
    val paEvents = mutableListOf<JsonObject>()
    val adEvents = mutableListOf<JsonObject>()

    fun consentsOf(user: String): Map<String, Boolean> = synchronized(this) { consentAnswers[user].orEmpty().toMap() }

    /** The consents of the catalogue that the caller has not answered yet, as the session lists them. */
    fun openConsentsOf(call: ZapiServer.Call): List<String> {
        val answered = consentsOf(userOf(call))
        return consentCatalogue.map { it.identifier }.filter { it !in answered }
    }

    /** The account PIN last set by this user (an account login, or "session:<id>"). */
    fun pinOf(user: String): String? = synchronized(this) { pins[user] }

    fun pins(): Map<String, String> = synchronized(this) { pins.toMap() }

    private fun userOf(call: ZapiServer.Call) = call.session.accountLogin ?: "session:${call.session.id}"

    override fun install() {
        server.get("zapi/zuya_list_consents") { call ->
            val answers = consentsOf(userOf(call))
            mapOf("success" to true, "consents" to consentCatalogue.map {
                mapOf(
                    "identifier" to it.identifier, "title" to it.title, "description" to it.description,
                    "redirect_url" to it.redirectUrl, "value" to answers[it.identifier], "confirmation_only" to it.confirmationOnly,
                )
            })
        }
        server.post("zapi/zuya_update_consent") { call ->
            val identifier = call.require("consent")
            if (consentCatalogue.none { it.identifier == identifier }) throw ZapiServer.ZapiError(400, 3001, "unknown consent $identifier")
            val value = when (call.require("value")) {
                "1", "true" -> true
                "0", "false" -> false
                else -> throw ZapiServer.ZapiError(400, 3002, "consent value must be 1 or 0")
            }
            synchronized(this) { consentAnswers.getOrPut(userOf(call)) { mutableMapOf() }[identifier] = value }
            mapOf("success" to true)
        }
        server.get("zapi/cached/language_names") {
            mapOf<String, Any>("success" to true) + synchronized(this) { languageNames.toMap() }
        }
        server.post("zapi/account/pin") { call ->
            val pin = call.require("pin")
            if (!pin.matches(Regex("\\d{4}"))) throw ZapiServer.ZapiError(400, 3101, "the PIN must have four digits")
            synchronized(this) { pins[userOf(call)] = pin }
            mapOf("success" to true)
        }
        server.get("zapi/v3/session/ccs_info") { call ->
            val user = userOf(call)
            val token = synchronized(this) {
                messagingTokens.entries.firstOrNull { it.value == user }?.key ?: UUID.randomUUID().toString().also { messagingTokens[it] = user }
            }
            mapOf("ccs_eligible" to (call.session.accountLogin != null), "ccs_base_url" to server.baseUrl + "messaging", "ccs_token" to token)
        }
        server.get("messaging/message") { call ->
            val user = messagingUser(call)
            if (messagingDown) throw ZapiServer.ZapiError(503, 503, "messaging unavailable")
            val actionTypes = call.queryAll("action_types")
            val message = synchronized(this) {
                val seen = interactions[user].orEmpty().map { it.first }.toSet()
                messages.firstOrNull { it.id !in seen && it.actionType in actionTypes }
            }
            mapOf("refresh" to (message?.priority ?: false), "message" to message?.let {
                mapOf(
                    "id" to it.id, "image_url" to it.imageUrl, "headline" to it.headline, "description" to it.description,
                    "action_label" to it.actionLabel, "dismiss_label" to it.dismissLabel,
                    "action_type" to it.actionType, "action_params" to it.actionParams,
                )
            })
        }
        for (kind in listOf("view", "dismiss", "action")) {
            server.put("messaging/interactions/{message_id}/$kind") { call ->
                val user = messagingUser(call)
                val id = call.require("message_id")
                synchronized(this) {
                    if (messages.none { it.id == id }) throw ZapiServer.ZapiError(404, 404, "no message $id")
                    interactions.getOrPut(user) { mutableListOf() } += id to kind
                }
                mapOf("value" to kind)
            }
        }
        server.get("messaging/topics") { call ->
            val user = messagingUser(call)
            topics.map { mapOf("code" to it.code, "name" to it.name, "body" to it.body, "subscribed" to subscribed(user, it), "manda" to it.mandatory) }
        }
        server.put("messaging/subscriptions/{topic_id}") { call ->
            val user = messagingUser(call)
            val topic = topics.firstOrNull { it.code == call.require("topic_id") } ?: throw ZapiServer.ZapiError(404, 404, "no such topic")
            val subscribed = call.require("subscribed").toBooleanStrictOrNull() ?: throw ZapiServer.ZapiError(400, 400, "subscribed must be true or false")
            if (topic.mandatory && !subscribed) throw ZapiServer.ZapiError(409, 409, "${topic.code} cannot be left")
            synchronized(this) { subscriptions.getOrPut(user) { mutableMapOf() }[topic.code] = subscribed }
            mapOf("subscribed" to subscribed)
        }
        server.get("zapi/bridge/event") { call ->
            call.require("type")
            if (call.require("uuid").isEmpty()) throw ZapiServer.ZapiError(400, 400, "an event needs the app's uuid")
            synchronized(this) { bridgeEvents += call.query }
            mapOf("success" to true)
        }
        server.post("telemetry") { call ->
            val batch = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
                ?.takeIf { it.get("events")?.isJsonArray == true }
                ?: throw ZapiServer.ZapiError(400, 400, "not a telemetry batch")
            synchronized(this) { telemetryBatches += batch }
            mapOf("received" to batch.getAsJsonArray("events").size())
        }
        server.post("pa_events") { call -> collect(call, paEvents) }
        server.post("ad_events") { call -> collect(call, adEvents) }
    }

    /** The messaging service knows its users by the bearer token that ccs_info gave them. */
    private fun messagingUser(call: ZapiServer.Call): String {
        val token = call.header("Authorization")?.removePrefix("Bearer ")
        return synchronized(this) { token?.let { messagingTokens[it] } } ?: throw ZapiServer.ZapiError(401, 401, "no valid messaging token")
    }

    /** A collector batch is {"v": 1, "events": [...]}; anything else is rejected. */
    private fun collect(call: ZapiServer.Call, into: MutableList<JsonObject>): Any {
        val batch = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
        val events = batch?.get("events")?.takeIf { it.isJsonArray }?.asJsonArray
            ?: throw ZapiServer.ZapiError(400, 400, "not an event batch")
        synchronized(this) { events.forEach { into += it.asJsonObject } }
        return mapOf("received" to events.size())
    }
}
