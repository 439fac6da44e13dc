/*
 * Lists the operations the shop presenter calls on its screen: host activity and cookie access,
 * page loading, back navigation, external links, sign-up and messages.
 */
package onboarding

import android.app.Activity
import app.platform.SsoProvider

interface ShopView {

    fun getHostActivity(): Activity

    val cookieString: String?

    fun setSsoProvider(ssoProvider: SsoProvider)

    fun openExternalUri(
            action: String,
            uri: String
    )

    fun finish()

    fun closeShop()

    fun loadUrl(url: String)

    fun canGoBack(): Boolean

    fun goBack()

    fun openSignup(url: String)

    fun showMessage(message: CharSequence)
}
