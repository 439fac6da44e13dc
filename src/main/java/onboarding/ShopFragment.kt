/*
 * Hosts the shop in a WebView inside the drawer, and the injected presenter steers it. The
 * presenter is attached once the view exists and decides each URL load and back press. It calls
 * back through the ShopView methods to load pages, go back or open external links. Back-out and
 * close events reach the host activity only when that activity implements ShopListener.
 */
package onboarding

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.SnackBarProvider
import app.platform.AlertDialogProvider
import app.config.LifecycleFragment
import core.R
import app.di.hub.ComponentInjector
import app.media.getThemeColor
import app.navigation2.DrawerBaseFragment
import app.platform.SsoProvider
import com.lanvonex.android.coremodule.util.bindFragmentView
import com.lanvonex.core.provider.CookieHelper
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.models.DrawerItem
import javax.inject.Inject

class ShopFragment : DrawerBaseFragment(), ShopViewWithListener {

    @Inject
    internal lateinit var presenter: OnboardingWebviewPresenter
    @Inject
    internal lateinit var appConfig: AlertDialogProvider
    @Inject
    internal lateinit var cookieStoreProvider: CookieHelper
    @Inject
    lateinit var navigator: SnackBarProvider

    override fun getTrackingObject(): Tracking.TrackingObject = Tracking.Screen.SHOP

    override fun getTitleResId(): Int = R.string.shop

    override val cookieString: String
        get() = cookieStoreProvider.pzuidOrDefault

    override fun getDrawerItem(): DrawerItem? = DrawerItem.SHOP

    override fun getLayoutResId(): Int = R.layout.fragment_shop

    /**
     * Set in onAttach only when the host context implements ShopListener; while null, onShopBack,
     * closeShop and finish do nothing and return Unit.
     */
    private var listener: ShopListener? = null

    private val webViewDelegate = bindFragmentView<WebView>(R.id.web_view)
    private val webView: WebView
        get() = webViewDelegate.value

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ShopListener) {
            listener = context
        }
    }

    /**
     * The close event is tracked before the presenter is destroyed, so tracking still runs on a
     * live presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.trackCloseEvent()
        presenter.onDestroy()
    }

    override fun injectComponent(fragmentComponent: ComponentInjector) {
        fragmentComponent.injectShopView(this)
    }

    override fun getHostActivity() = requireActivity()

    override fun setSsoProvider(ssoProvider: SsoProvider) = Unit

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The background follows the theme's primary background colour and is skipped when the
        // fragment has no context.
        context?.let {
            webView.setBackgroundColor(it.getThemeColor(R.color.background_primary))
        }
        webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
            ): Boolean {
                // Returning true keeps the WebView from loading the URL itself; returning false
                // lets it load as usual, so the presenter decides every navigation.
                return presenter.handleUrl(url)
            }
        })

        // Minimum font sizes of 1 let page text render as small as the page sets it.
        webView.getSettings().setMinimumFontSize(1)
        webView.getSettings().setMinimumLogicalFontSize(1)
        webView.getSettings().setJavaScriptEnabled(true)

        // Attached last, after the client and settings are in place, so any page the presenter
        // loads already goes through handleUrl with JavaScript on.
        presenter.attach(this)
    }

    override fun onShopBack() = listener?.onShopBack() ?: Unit

    override fun getPresenter(): LifecycleFragment = presenter

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(
                requestCode,
                resultCode,
                data
        )
        // Activity results, such as those of a sign-on the shop started, go on to the presenter
        // after the fragment's own handling.
        presenter.onActivityResult(
                requestCode,
                resultCode,
                data
        )
    }

    /**
     * The presenter decides; it can use canGoBack and goBack to step back through the WebView
     * history first.
     */
    override fun canHandleBackPress(): Boolean = presenter.handleBack()

    override fun canGoBack(): Boolean = webView.canGoBack()

    override fun goBack() = webView.goBack()

    override fun openExternalUri(action: String, uri: String) {
        try {
            // The action and URI come from the presenter; the caught case is when no installed app
            // can handle the intent.
            startActivity(Intent(action, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
            // No app on the device opens the link, so the shop stays as it is.
        }
    }

    override fun showMessage(message: CharSequence) {
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun openSignup(signupUrl: String) {
    }

    /**
     * Closing from the page and finishing both end in the same onShopClosed callback.
     */
    override fun closeShop() = listener?.onShopClosed() ?: Unit

    override fun finish() = listener?.onShopClosed() ?: Unit

}
