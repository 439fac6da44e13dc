// Stand-in for the session part of the app's backend (ZAPI): hello, the logins (password, pzuid,
// sign-on provider, external token), logout, password reset, partner id and the account-management
// login token. Accounts, sign-on and external tokens exist only once a test or the start adds them.
package backend

import java.util.UUID

class SessionEndpoints(server: ZapiServer) : ZapiServer.Part(server) {

    class Account(val login: String, var password: String, val publicId: String) {
        var pzuid: String? = null
        var newSsoUser = false
        /** The account's plan carries display ads (branding day beside the player). */
        var adsEnabled = true
    }

    private val accounts = mutableMapOf<String, Account>()
    private val ssoTokens = mutableMapOf<Pair<String, String>, String>()
    private val externalTokens = mutableMapOf<String, String>()
    private val loginTokens = mutableMapOf<String, String>()

    /** The accounts' logins that asked for a password reset, in order. */
    val passwordResets = mutableListOf<String>()

    /** The partner id each session registered, by session id. */
    val partners = mutableMapOf<String, String>()

    fun addAccount(login: String, password: String): Account = synchronized(this) {
        Account(login, password, UUID.randomUUID().toString()).also { accounts[login] = it }
    }

    fun account(login: String): Account? = synchronized(this) { accounts[login] }

    /** A provider's token that signs in [login]; an unknown login gets an account on first use. */
    fun registerSsoToken(provider: String, token: String, login: String) = synchronized(this) {
        ssoTokens[provider to token] = login
    }

    fun registerExternalToken(token: String, login: String) = synchronized(this) {
        externalTokens[token] = login
    }

    override fun install() {
        server.post("zapi/v3/session/hello") { call ->
            synchronized(this) {
                call.session.data[HELLO] = call.require("app_id")
                call.param("login_token")?.let { loginTokens[it] }?.let { call.session.accountLogin = it }
                sessionOf(call)
            }
        }
        server.get("zapi/v3/session") { call -> synchronized(this) { sessionOf(requireHello(call)) } }
        server.post("zapi/v3/account/login") { call ->
            synchronized(this) { logIn(requireHello(call), checkPassword(call).login) }
        }
        server.post("zapi/v3/account/pzuid/register") { call ->
            synchronized(this) {
                val account = checkPassword(requireHello(call))
                account.pzuid = call.require("pzuid")
                logIn(call, account.login)
            }
        }
        server.post("zapi/v3/account/sso/login") { call ->
            synchronized(this) {
                requireHello(call)
                val login = ssoTokens[call.require("provider") to call.require("token")]
                    ?: throw ZapiServer.ZapiError(403, WRONG_CREDENTIALS, "Unknown sign-on token")
                accounts.getOrPut(login) { addAccount(login, UUID.randomUUID().toString()).apply { newSsoUser = true } }
                logIn(call, login).also { accounts[login]?.newSsoUser = false }
            }
        }
        server.post("zapi/v3/account/external_token/login") { call ->
            synchronized(this) {
                requireHello(call)
                val login = externalTokens[call.require("token")]?.takeIf { it in accounts }
                    ?: throw ZapiServer.ZapiError(403, WRONG_CREDENTIALS, "Unknown token")
                logIn(call, login)
            }
        }
        server.post("zapi/v3/account/logout") { call ->
            synchronized(this) {
                // A session that never said hello has no one to log out: it ends as it is.
                call.session.accountLogin = null
                sessionOf(call)
            }
        }
        server.post("zapi/forgot-password") { call ->
            synchronized(this) {
                val login = call.require("login")
                if (login !in accounts) throw ZapiServer.ZapiError(404, WRONG_CREDENTIALS, "Unknown login")
                passwordResets += login
                mapOf("success" to true)
            }
        }
        server.post("zapi/session/partner/set") { call ->
            synchronized(this) {
                partners[call.session.id] = call.require("partner")
                mapOf("success" to true)
            }
        }
        server.get("zapi/login_token") { call ->
            synchronized(this) {
                val login = loggedIn(call)
                val token = UUID.randomUUID().toString()
                loginTokens[token] = login
                mapOf("success" to true, "login_token" to token)
            }
        }
        server.post("zapi/account/update") { call ->
            synchronized(this) {
                val login = loggedIn(call)
                val updated = loginTokens[call.require("login_token")] == login && call.require("new_login") == login
                mapOf("success" to true, "updated" to updated)
            }
        }
    }

    private fun requireHello(call: ZapiServer.Call): ZapiServer.Call {
        if (call.session.data[HELLO] == null) throw ZapiServer.ZapiError(403, NO_SESSION, "No session")
        return call
    }

    private fun loggedIn(call: ZapiServer.Call): String =
        requireHello(call).session.accountLogin ?: throw ZapiServer.ZapiError(401, NOT_LOGGED_IN, "Not logged in")

    private fun checkPassword(call: ZapiServer.Call): Account {
        val login = call.param("login").orEmpty()
        val password = call.param("password").orEmpty()
        if (login.isEmpty() || password.isEmpty()) throw ZapiServer.ZapiError(400, INVALID_INPUT, "Login and password needed")
        val account = accounts[login]
        if (account == null || account.password != password) {
            throw ZapiServer.ZapiError(403, WRONG_CREDENTIALS, "Wrong login or password")
        }
        return account
    }

    private fun logIn(call: ZapiServer.Call, login: String): Map<String, Any?> {
        call.session.accountLogin = login
        return sessionOf(call)
    }

    /** The session as hello and the logins answer it, computed from who is logged in. */
    private fun sessionOf(call: ZapiServer.Call): Map<String, Any?> {
        val account = call.session.accountLogin?.let { accounts[it] }
        val started = call.session.data.getOrPut(STARTED) { System.currentTimeMillis() } as Long
        val loggedIn = account != null
        return mapOf(
            "success" to true,
            "pzuid" to account?.pzuid,
            "account" to account?.let {
                mapOf("login" to it.login, "public_id" to it.publicId, "new_sso_user" to it.newSsoUser)
            },
            "session" to mapOf(
                "loggedin" to loggedIn,
                "power_guide_hash" to (account?.publicId ?: "anonymous").hashCode().toUInt().toString(16),
                "replay_availability" to if (loggedIn) "available" else "unavailable",
                // A logged-in session reaches back over the replay window, so what aired in it replays.
                "session_start" to if (loggedIn) started - REPLAY_WINDOW_MS else started,
                "session_end" to started + SESSION_LENGTH_MS,
                "public_id" to account?.publicId,
                "timeshift_available" to loggedIn,
                "power_guide" to true,
                "highlights_page_id" to "highlights",
                "recordings_page_id" to "recordings",
                "vod_page_id" to "vod",
                "recording_enabled" to loggedIn,
                "series_recording_enabled" to loggedIn,
                "recording_allowance" to 0,
                "max_recordings" to if (loggedIn) 100 else 0,
                "max_playlist_duration" to if (loggedIn) 6000 else null,
                "consents" to emptyList<String>(),
                "consent_identifiers" to if (loggedIn) server.part<OpsEndpoints>().openConsentsOf(call) else emptyList<String>(),
                "shop_url" to server.baseUrl + "shop",
                "image_base" to server.baseUrl + "images",
                "logo_base" to server.baseUrl + "logos",
                "ads_enabled" to (account?.adsEnabled == true),
            ),
        )
    }

    companion object {
        private const val HELLO = "session.hello"
        private const val STARTED = "session.started"
        private const val SESSION_LENGTH_MS = 24 * 60 * 60 * 1000L
        private const val REPLAY_WINDOW_MS = 7 * SESSION_LENGTH_MS

        /** The ZAPI codes the app's login handling reads. */
        const val NO_SESSION = 3
        const val NOT_LOGGED_IN = 401
        const val WRONG_CREDENTIALS = 200
        const val INVALID_INPUT = 422
    }
}
