/*
 * Callbacks the presenter uses to drive the external-app dialog: choosing the header image,
 * setting message texts and launching a link.
 */
package ui.externalapp

interface ExternalAppDialogView {
    fun showWidePromoImage(url: String?)
    fun showSquarePromoImage(url: String?)
    fun showAppIcon(url: String?)
    fun showInstalledAppState(appName: String)
    fun showNotInstalledMessage(appName: String)
    fun showDescription(appDescription: String)
    fun openDeepLink(deepLink: String)
}
