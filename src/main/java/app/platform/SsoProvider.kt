package app.platform

/**
 * The single sign-on providers a tenant can offer; id names the provider to the backend at login,
 * key names it in the web shop's links.
 */
enum class SsoProvider(@JvmField val id: String) {
    AMAZON("amazon"),
    FACEBOOK("facebook"),
    GOOGLE("google"),
    GOOGLE_JWT("google_jwt");

    val key: String
        get() = id
}
