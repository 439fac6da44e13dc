package com.lanvonex.core.component.external

import app.launcher.AppLauncher

class ExternalAppDialogResolver(private val packageManagerWrapper: AppLauncher) {

    sealed class ExternalAppAction {
        data class ShowInstalledExternalAppDialog(val installedExternalAppDialogData: InstalledExternalAppData) : ExternalAppAction()
        data class ShowNonInstalledExternalAppDialog(val notInstalledExternalAppDialogData: NotInstalledExternalAppData) : ExternalAppAction()
        data class ShowExternalContent(val externalContentDeepLink: String) : ExternalAppAction()
        object NoAction : ExternalAppAction()
    }

    /**
     * A null appPackage is checked as an empty string, which isAppInfoMissing already rules out
     * before this runs.
     */
    private fun isAppInstalled(app: ExternalApp): Boolean = packageManagerWrapper.canLaunch(app.appPackage ?: "")

    /**
     * scheme, host and appPackage are all needed, since the deep link and the install check
     * depend on them.
     */
    private fun isAppInfoMissing(app: ExternalApp): Boolean =
        app.appPackage.isNullOrBlank() || app.scheme.isNullOrBlank() || app.host.isNullOrBlank()

    /**
     * showDialog chooses between opening an installed app directly and showing its dialog first;
     * it is ignored when the app is not installed.
     */
    fun resolveAction(showDialog: Boolean, content: ExternalContent?): ExternalAppAction {
        // Missing content or missing app info means there is nothing to offer.
        val appInfo = content?.externalApp ?: return ExternalAppAction.NoAction
        return when {
            isAppInfoMissing(appInfo) -> {
                ExternalAppAction.NoAction // no action since App Info is incomplete
            }
            isAppInstalled(appInfo) && !showDialog -> { // open the external content directly in the installed app
                ExternalAppAction.ShowExternalContent(appInfo.scheme + appInfo.host + content.path)
            }
            isAppInstalled(appInfo) && showDialog -> { // show installed app dialog when App is installed
                val installedExternalAppDialogData = InstalledExternalAppData(
                    appName = appInfo.title ?: "",
                    brandLogoToken = appInfo.brandLogoToken,
                    promoImageTokenWide = appInfo.promoImageTokenWide,
                    promoImageTokenSquare = appInfo.promoImageTokenSquare,
                    contentUrl = appInfo.scheme + appInfo.host + content.path
                )
                ExternalAppAction.ShowInstalledExternalAppDialog(installedExternalAppDialogData)
            }
            else -> { // show non-installed app dialog if App is not installed
                // Missing title or shop URL become empty strings so the non-null fields still
                // parcel.
                val nonInstalledExternalAppDialogData = NotInstalledExternalAppData(
                    appName = appInfo.title ?: "",
                    appDescription = appInfo.description,
                    brandLogoToken = appInfo.brandLogoToken,
                    promoImageTokenWide = appInfo.promoImageTokenWide,
                    promoImageTokenSquare = appInfo.promoImageTokenSquare,
                    appShopUrl = appInfo.shopUrl ?: ""
                )
                ExternalAppAction.ShowNonInstalledExternalAppDialog(nonInstalledExternalAppDialogData)
            }
        }
    }
}
