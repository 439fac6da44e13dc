package app.inappmessage.action

import app.deeplink.DeepLinkHandler

/**
 * Adds in-app-message actions to the deep link navigation callbacks.
 */
interface InAppMessageActionHandler : DeepLinkHandler {

    fun openExternalApp(id: String)

    fun openExternalWebsite(url: String)

    fun openShop(shopId: String)

    fun dismiss()

    fun openFavourites()

    fun showMessageTopics()
}
