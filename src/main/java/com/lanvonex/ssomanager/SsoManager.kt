package com.lanvonex.ssomanager

import com.facebook.FacebookSdk

/**
 * The single sign-on that ApplicationModule sets up from the tenant config; SsoUser builds the
 * providers' SsoConfig from it.
 */
class SsoManager(
    private val amazonSso: AmazonSso,
    private val amazonEnabled: Boolean,
    private val googleSso: GoogleSso,
    private val facebookEnabled: Boolean
) {

    /**
     * Facebook counts only once its SDK is set up (that needs the app's Facebook app id). The One
     * Tap server client id is the app's web client id resource, where the build has one.
     */
    fun createConfig(): SsoConfig {
        val context = amazonSso.context
        val clientIdRes = context.resources.getIdentifier("default_web_client_id", "string", context.packageName)
        return SsoConfig(
            context,
            GoogleConfig(
                googleSso.playServicesAvailable,
                googleSso.ssoEnabled && googleSso.signInEnabled,
                googleSso.ssoEnabled && googleSso.oneTapEnabled,
                if (clientIdRes != 0) context.getString(clientIdRes) else null
            ),
            facebookEnabled && FacebookSdk.isInitialized(),
            amazonEnabled
        )
    }
}
