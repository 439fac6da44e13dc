package deeplink

import android.net.Uri
import app.config.PlayerMessages
import app.platform.StringProvider

/**
 * Builds and recognises the app's own deep links (scheme://host/action, from the variant's deep
 * link scheme and host) that the onboarding web pages call back with.
 */
class DeepLinkResolver(private val stringProvider: StringProvider) {

    private val scheme: String
        get() = stringProvider.getString(PlayerMessages.deepLinkScheme)

    private val host: String
        get() = stringProvider.getString(PlayerMessages.deepLinkHost)

    fun createDeepLink(action: String): String = "$scheme://$host/$action"

    fun isHideLink(url: String): Boolean = isLink(url, "hide")

    fun isLoginLink(url: String): Boolean = isLink(url, "login")

    fun isPurchaseLink(url: String): Boolean = isLink(url, "purchase")

    fun isOpenBrowserLink(url: String): Boolean = isLink(url, "openBrowser")

    fun isSignupLink(url: String): Boolean = isLink(url, "signup")

    fun isSsoLink(url: String): Boolean = isLink(url, "sso")

    fun isTrackingLink(url: String): Boolean = isLink(url, "tracking")

    private fun isLink(url: String, action: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme == scheme && uri.host == host && uri.path?.trim('/') == action
    }
}
