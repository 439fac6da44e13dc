/*
 * Turns a ZapiException's error code into a retry decision: 3 renews the session, 18 clears the
 * failed subscription and cookies and then renews, and any other code yields false.
 */
package com.lanvonex.core.service.retrofit

import io.reactivex.Single
import com.lanvonex.core.provider.CookieHelper
import com.lanvonex.network_util.exceptions.ZapiException
import app.config.AppPreferences

class ZapiErrorHandler(
    private val appPrefs: AppPreferences,
    private val cookieStoreProvider: CookieHelper,
    private val zapiClientV2: SessionRepository
) {

    private fun renewSession(): Single<Boolean> {
        return zapiClientV2.observeSession()
            .map { true }
    }

    fun handleZapiException(zapiException: ZapiException): Single<Boolean> {
        return when (zapiException.errorCode) {
            3 -> renewSession()
            18 -> {
                // These resets run as soon as handleZapiException is called, before anyone
                // subscribes to the returned Single.
                appPrefs.setFailedSubscription(null)
                cookieStoreProvider.clearCookies()
                renewSession()
            }
            else -> {
                Single.just(false)
            }
        }
    }
}
