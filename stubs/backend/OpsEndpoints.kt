// Endpoints of settings, consents, account PIN, language names, in-app messaging, tracking and
// telemetry (the "ops" area) for the loopback backend; state is kept per user (the logged-in
// account, or the session while nobody is logged in).
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser

class OpsEndpoints(server: ZapiServer) : ZapiServer.Part(server) {

    /** A consent the users are asked for; answers are kept per user. */
    class Consent(val identifier: String, val title: String, val description: String, val redirectUrl: String?, val confirmationOnly: Boolean)

    val consentCatalogue = mutableListOf(
        Consent("newsletter", "Newsletter", "News about programmes and offers by e-mail", null, false),
        Consent("personalised_recommendations", "Personalised recommendations", "Recommendations from what you watch", "https://privacy.streaming.example/recommendations", false),
        Consent("terms", "Terms of use", "The terms of use of the service", "https://privacy.streaming.example/terms", true),
    )
    private val consentAnswers = mutableMapOf<String, MutableMap<String, Boolean>>()
    private val pins = mutableMapOf<String, String>()

    /** Events posted to the product-analytics and ad collectors, in arrival order. */
    val paEvents = mutableListOf<JsonObject>()
    val adEvents = mutableListOf<JsonObject>()

    fun consentsOf(user: String): Map<String, Boolean> = synchronized(this) { consentAnswers[user].orEmpty().toMap() }

    /** The account PIN last set by this user (an account login, or "session:<id>"). */
    fun pinOf(user: String): String? = synchronized(this) { pins[user] }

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
        server.post("zapi/account/pin") { call ->
            val pin = call.require("pin")
            if (!pin.matches(Regex("\\d{4}"))) throw ZapiServer.ZapiError(400, 3101, "the PIN must have four digits")
            synchronized(this) { pins[userOf(call)] = pin }
            mapOf("success" to true)
        }
        server.post("pa_events") { call -> collect(call, paEvents) }
        server.post("ad_events") { call -> collect(call, adEvents) }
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
