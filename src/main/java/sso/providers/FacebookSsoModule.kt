/*
 * Builds the Facebook sign-in provider and the values it needs, gated by
 * SsoConfig.facebookEnabled. When enabled, it wires the SDK login manager, a fresh
 * CallbackManager, the requested permissions, a shared result subject and a FacebookTokenMapper
 * into FacebookSsoProvider. When disabled, it returns FacebookDisabledError.
 */
package sso.providers

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.lanvonex.ssomanager.SsoConfig
import com.lanvonex.ssomanager.provider.facebook.FacebookDisabledError
import com.lanvonex.ssomanager.provider.facebook.FacebookLoginManagerProvider
import com.lanvonex.ssomanager.provider.facebook.FacebookSsoProvider
import com.lanvonex.ssomanager.provider.facebook.FacebookTokenMapper
import io.reactivex.subjects.PublishSubject
import sso.ResponseMapper
import sso.core.SsoProvider
import sso.core.SsoResult

class FacebookSsoModule {

    /**
     * Returns 0 when Facebook is disabled, so FacebookSdk is not queried in that case.
     */
    fun getCallbackRequestCodeOffset(config: SsoConfig): Int {
        return if (config.facebookEnabled) {
            FacebookSdk.getCallbackRequestCodeOffset()
        } else 0
    }

    fun getScopes() = listOf("email", "public_profile")

    fun createProvider(
        config: SsoConfig,
        scopes: List<String>,
        resultPublishSubject: PublishSubject<SsoResult>,
        responseMapper: ResponseMapper<AccessToken, Exception>
    ): SsoProvider {
        return if (config.facebookEnabled) {
            // CallbackManager.Factory.create() makes a new manager on each call, so every provider
            // gets its own.
            FacebookSsoProvider(
                    config,
                    FacebookLoginManagerProvider.get(),
                    CallbackManager.Factory.create(),
                    scopes,
                    resultPublishSubject,
                    responseMapper
            )
        } else {
            FacebookDisabledError()
        }
    }

    fun getResponseMapper(): ResponseMapper<AccessToken, Exception> {
        return FacebookTokenMapper()
    }
}
