/*
 * Hosts a shop webview. It loads the session's shop URL with deep-link callback parameters
 * appended, then intercepts the deep links the page fires (close, login, purchase, external
 * browser, signup, SSO, tracking) and acts on each one. attach stores the view and starts the
 * first load; onDestroy drops the view, after which every load and handleUrl does nothing. The
 * selectedSku and ssoSuccessUrl set by SSO and signup links shape the query of every later load.
 * The login and purchase flows request a session and then schedule a channel update and invalidate
 * the EPG cache.
 */
package onboarding

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.lanvonex.android.iab.lanvonex.mobile.executor.PurchaseExecutor
import com.lanvonex.android.iab.lanvonex.mobile.executor.PurchaseExecutionListener as PurchaseListener
import com.lanvonex.core.component.channel.ChannelRepository
import com.lanvonex.core.epg.EpgCache
import com.lanvonex.core.provider.CookieHelper
import com.lanvonex.core.provider.UriProvider
import com.lanvonex.core.service.retrofit.ApiCallback
import com.lanvonex.core.service.retrofit.SessionRepository
import com.lanvonex.core.tracking.TrackingDispatcher as TrackingHelper
import com.lanvonex.network_util.exceptions.ZapiException
import com.lanvonex.zsessionmanager.model.EvsaNoInfo
import app.config.ExternalLinkTenantConfig
import app.config.PlayerMessages
import deeplink.DeepLinkResolver
import events.TrackingEvent
import app.platform.SsoProvider
import app.platform.StringProvider
import app.evsano.EvsaNoManager
import app.media.SsoLoginController
import tracker.ZTracker

/**
 * Implementation of [ShopScreen] that shows the onboarding webview and handles the deep links fired from it.
 *
 * The deep link host and scheme of the variant must be configured, otherwise [onCreate] fails.
 * - The login deep link may carry a query parameter "pzuid", which is stored in the cookie store
 * - The login deep link may carry a query parameter "isNewUser", which tells whether the account is brand new
 */
internal class OnboardingWebviewPresenter(
    private val stringProvider: StringProvider,
    private val variant: ExternalLinkTenantConfig,
    private val evsaNoManager: EvsaNoManager,
    private val uriProvider: UriProvider,
    private val deepLinkResolver: DeepLinkResolver,
    private val cookieStoreProvider: CookieHelper,
    private val zapiClient: SessionRepository,
    private val trackingHelper: TrackingHelper,
    private val channelsJobScheduler: ChannelRepository,
    private val epgJobScheduler: EpgCache,
    private val purchaseExecutor: PurchaseExecutor,
    private val zTracker: ZTracker,
    private val ssoHelper: SsoLoginController
) : ShopScreen {

    /**
     * Null before attach and after onDestroy; loads and link handling silently do nothing while it
     * is null.
     */
    private var webView: ShopView? = null

    /**
     * Set only by an SSO link and appended to every later load as selectedSku until the next SSO
     * link replaces it.
     */
    private var selectedSku: String? = null
    /**
     * A non-empty value makes appendQueryParameters take pzuid from the cookie store instead of
     * the webview cookie string; showError and clearSsoSuccessUrl reset it.
     */
    private var ssoSuccessUrl: String? = null

    /**
     * Query-parameter names under which the callback deep links are handed to the shop page.
     */
    private val ssoUrlKey = "ssoUrl"
    private val loginUrlKey = "loginUrl"
    private val successUrlKey = "successUrl"
    private val purchaseUrlKey = "purchaseUrl"
    private val showLoginUrlKey = "showLoginUrl"
    private val ssoProvidersKey = "ssoProviders"
    private val ssoSuccessUrlKey = "ssoSuccessUrl"

    /**
     * check throws IllegalStateException when either host or scheme is empty, so a misconfigured
     * variant fails at creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val host = stringProvider.getString(PlayerMessages.deepLinkHost)
        val scheme = stringProvider.getString(PlayerMessages.deepLinkScheme)

        check(!stringProvider.isEmpty(host) && !stringProvider.isEmpty(scheme)) {
            "You are using the onboarding webview presenter but the variant deep link host and scheme configurations are missing"
        }
    }

    override fun onDestroy() {
        webView = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // no-op
    }

    /**
     * The load happens at once; with no session, or no shopUrl in it, an empty URL is parsed and
     * loaded with only the appended parameters.
     */
    fun attach(webView: ShopView) {
        this.webView = webView
        loadInitialUrl()
    }

    fun trackCloseEvent() {
        zTracker.track(TrackingEvent.Shop.CLOSE)
    }

    /**
     * Returns false only when no view is attached; otherwise it always consumes the press,
     * stepping back in webview history or finishing the screen.
     */
    fun handleBack(): Boolean {
        val webView = webView ?: return false
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            webView.finish()
        }
        return true
    }

    fun loadUrl(url: String) {
        val uriBuilder = uriProvider.parse(url)
        loadUrlFromBuilder(uriBuilder)
    }

    /**
     * Clearing ssoSuccessUrl before the reload switches pzuid back to the webview cookie string.
     */
    fun showError(message: CharSequence) {
        webView?.showMessage(message)
        ssoSuccessUrl = null
        loadInitialUrl()
    }

    /**
     * Return `true` if the deep link url was handled by this presenter.
     *
     * @param url the deep link to handle
     * @return `true` if the deep link url was handled by this presenter.
     */
    fun handleUrl(url: String): Boolean {
        // With no view attached, every link is reported unhandled.
        val webView = webView ?: return false
        val uri = uriProvider.parse(url).build()

        // The first matching resolver check wins, so a URL that matches several link types goes to
        // the earliest branch.
        return when {
            deepLinkResolver.isHideLink(url) -> {
                webView.closeShop()
                true
            }

            // Acts on the link but still returns false, so the caller sees it as unhandled.
            deepLinkResolver.isLoginLink(url) -> {
                handleLoginRedirect(uri)
                false
            }

            deepLinkResolver.isPurchaseLink(url) -> {
                handlePurchase(uri, webView)
            }

            // The link is consumed even when it has no "url" parameter; then nothing is opened.
            deepLinkResolver.isOpenBrowserLink(url) -> {
                uri.getQueryParameter("url")?.let {
                    webView.openExternalUri(Intent.ACTION_VIEW, it)
                }
                true
            }

            deepLinkResolver.isSignupLink(url) -> {
                handleSignup(uri)
            }

            // An unknown provider returns false after the SSO state has already been stored.
            deepLinkResolver.isSsoLink(url) -> {
                handleSsoLogin(uri, webView)
            }

            deepLinkResolver.isTrackingLink(url) -> {
                handleTrackingLink(uri)
            }

            else -> {
                false
            }
        }
    }

    // region Deep links resolvers

    private fun handleLoginRedirect(uri: Uri) {
        // save the pzuid
        cookieStoreProvider.setPzuid(uri.getQueryParameter("pzuid"))
        // Only the exact string "true" counts as a new user; "TRUE" or a missing parameter takes
        // the trial branch.
        if (isNewUser(uri)) {
            trackingHelper.untrackProgram(program = null, autoRenew = true)
        } else {
            trackingHelper.trackProgram(program = null, trial = true)
        }

        // update channels and epg
        zapiClient.requestSessionWithCallback {
            refreshChannelsAndEpg()
        }
    }

    private fun handlePurchase(uri: Uri, view: ShopView): Boolean {
        // The purchase is asynchronous: true is returned at once, and results arrive later through
        // the listener.
        purchaseExecutor.execute(uri, view.getHostActivity(), object : PurchaseListener {
            override fun onStart() {
                if (view is ShopViewWithListener) {
                    view.onShopBack()
                }
            }

            // A null successUrl becomes an empty string, which is still loaded with all callback
            // parameters appended.
            override fun onSuccess(successUrl: String?) {
                requestSessionInfo()
                val uriBuilder = uriProvider.parse(successUrl.orEmpty())
                loadUrlFromBuilder(uriBuilder)
            }

            override fun onError(errorUrl: String?) {
                val uriBuilder = uriProvider.parse(errorUrl.orEmpty())
                loadUrlFromBuilder(uriBuilder)
            }

            override fun onFinished(sku: String) {
                trackingHelper.trackPurchase(sku)
            }
        })
        return true
    }

    private fun handleSsoLogin(uri: Uri, view: ShopView): Boolean {
        // Both values are stored before the provider is checked, so they persist even when false
        // is returned.
        ssoSuccessUrl = uri.getQueryParameter(ssoSuccessUrlKey)
        selectedSku = uri.getQueryParameter("selectedSku")
        val ssoProvider = uri.getQueryParameter("ssoProvider")

        when (ssoProvider) {
            SsoProvider.FACEBOOK.key -> view.setSsoProvider(SsoProvider.FACEBOOK)
            SsoProvider.GOOGLE.key -> view.setSsoProvider(SsoProvider.GOOGLE)
            SsoProvider.AMAZON.key -> view.setSsoProvider(SsoProvider.AMAZON)
            else -> return false
        }

        return true
    }

    private fun handleSignup(uri: Uri): Boolean {
        val signupUrl: String? = uri.getQueryParameter("signupUrl")
        // ssoSuccessUrl is stored even without a signupUrl, and the link always counts as handled.
        ssoSuccessUrl = uri.getQueryParameter(ssoSuccessUrlKey)

        if (signupUrl != null) {
            webView?.openSignup(signupUrl)
        }

        return true
    }

    private fun handleTrackingLink(uri: Uri): Boolean {
        uri.getQueryParameter("adjustEventID")?.let {
            trackingHelper.trackEventId(eventId = it)
        }

        // The whole raw query string is stored, including adjustEventID when it is present.
        uri.query?.let {
            cookieStoreProvider.setTrackingParams(it)
        }

        return true
    }

    private fun isNewUser(uri: Uri): Boolean {
        val isNewUser = uri.getQueryParameter("isNewUser")
        return isNewUser == "true"
    }

    // endregion

    // region private helpers

    private fun refreshChannelsAndEpg() {
        // The channel update is only scheduled, while the EPG cache is invalidated directly.
        channelsJobScheduler.scheduleChannelsUpdate()
        epgJobScheduler.invalidate()
    }

    private fun requestSessionInfo() {
        zapiClient.requestSession(object : ApiCallback<EvsaNoInfo> {
            override fun onSuccess(session: EvsaNoInfo?) {
                refreshChannelsAndEpg()
            }

            // On failure, channels and EPG are not refreshed.
            override fun onError(exception: ZapiException?) {
                // do nothing
            }
        })
    }

    private fun loadInitialUrl() {
        val session = evsaNoManager.getSessionInfo()

        val uriBuilder = uriProvider.parse(session?.shopUrl.orEmpty())
        loadUrlFromBuilder(uriBuilder)
    }

    private fun loadUrlFromBuilder(uriBuilder: Uri.Builder) {
        // With no view, nothing is loaded and the builder is left untouched.
        webView?.let {
            val finalUri = appendQueryParameters(uriBuilder)
            val finalString = finalUri.toString()
            it.loadUrl(finalString)
        }
    }

    /**
     * Mutates and returns the same builder, so each call appends another copy; every caller passes
     * a freshly parsed builder. Example: a shop URL with SSO disabled and no SKU gets
     * showLoginUrl, ssoUrl, loginUrl, successUrl, purchaseUrl and then pzuid.
     */
    private fun appendQueryParameters(uriBuilder: Uri.Builder): Uri.Builder {
        appendParam(
            uriBuilder,
            showLoginUrlKey,
            deepLinkResolver.createDeepLink("showLogin")
        )
        if (ssoHelper.isSsoLoginEnabled()) {
            appendParam(uriBuilder, ssoProvidersKey, joinSsoProviders())
        }
        appendParam(uriBuilder, ssoUrlKey, deepLinkResolver.createDeepLink("sso"))
        appendParam(uriBuilder, loginUrlKey, deepLinkResolver.createDeepLink("login"))
        appendParam(uriBuilder, successUrlKey, deepLinkResolver.createDeepLink("highlightsPage"))
        appendParam(uriBuilder, purchaseUrlKey, deepLinkResolver.createDeepLink("purchase"))

        selectedSku?.let {
            appendParam(uriBuilder, "selectedSku", it)
        }

        // Without a pending SSO success URL, pzuid comes from the webview's cookie string; an
        // empty string is dropped by appendParam.
        if (ssoSuccessUrl.isNullOrEmpty()) {
            val cookiesStr = webView?.cookieString ?: ""
            appendParam(uriBuilder, "pzuid", cookiesStr)
        } else {
            appendParam(uriBuilder, "pzuid", cookieStoreProvider.getPzuidOrDefault())
        }

        return uriBuilder
    }

    /**
     * Null or empty keys and values are skipped. For example, an empty cookie string adds no pzuid
     * parameter at all.
     */
    private fun appendParam(builder: Uri.Builder, key: String?, value: String?) {
        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
            builder.appendQueryParameter(key, value)
        }
    }

    /**
     * Joins the provider keys with commas and removes the trailing comma. Keys a and b give
     * "a,b,", then "a,b"; an empty list gives "", which appendParam drops.
     */
    private fun joinSsoProviders(): String {
        val sbProviders: StringBuilder = StringBuilder()
        for (ssoProvider: SsoProvider in variant.ssoProviders) {
            sbProviders.append(ssoProvider.key)
            sbProviders.append(",")
        }
        val lastComma: Int = sbProviders.lastIndexOf(",")
        if (lastComma >= 0) {
            sbProviders.deleteCharAt(lastComma)
        }
        return sbProviders.toString()
    }

    /**
     * After this call, the next load takes pzuid from the webview cookie string again.
     */
    fun clearSsoSuccessUrl() {
        ssoSuccessUrl = null
    }

    companion object

    // endregion
}
