/*
 * Builds the Amazon sign-in provider from parts handed out by separate getters: two SDK wrapper
 * objects, the process-wide lifecycle, an AmazonResponseMapper and a profile plus postal-code
 * scope array. createProvider takes every part as a parameter, so callers fetch them first and
 * pass them in. The module itself holds no state. SsoConfig.amazonEnabled alone decides between a
 * working AmazonSsoProvider and an AmazonDisabledError.
 */
package sso.providers

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.api.authorization.ProfileScope
import com.amazon.identity.auth.device.api.authorization.Scope
import com.lanvonex.ssomanager.SsoConfig
import com.lanvonex.ssomanager.provider.amazon.AmazonDisabledError
import com.lanvonex.ssomanager.provider.amazon.AmazonRequestContextWrapper
import com.lanvonex.ssomanager.provider.amazon.AmazonResponseMapper
import com.lanvonex.ssomanager.provider.amazon.AmazonSdkWrapper
import com.lanvonex.ssomanager.provider.amazon.AmazonSsoProvider
import sso.ResponseMapper
import sso.core.SsoProvider

class AmazonSsoModule {

    /**
     * Returns the object declaration itself, so every call yields the same instance.
     */
    fun getRequestContextWrapper(): AmazonRequestContextWrapper {
        return AmazonRequestContextWrapper
    }

    fun getSdkWrapper(): AmazonSdkWrapper {
        return AmazonSdkWrapper
    }

    /**
     * This is the lifecycle of the whole app process rather than of a single activity.
     */
    fun getProcessLifecycle(): Lifecycle {
        return ProcessLifecycleOwner.get()
                .lifecycle
    }

    fun getResponseMapper(): ResponseMapper<AuthorizeResult, AuthError> {
        return AmazonResponseMapper()
    }

    fun getScopes(): Array<Scope> {
        return arrayOf(ProfileScope.profile(), ProfileScope.postalCode())
    }

    fun createProvider(
        context: Context,
        config: SsoConfig,
        amazonSdkWrapper: AmazonSdkWrapper,
        amazonRequestContextWrapper: AmazonRequestContextWrapper,
        scopes: Array<Scope>,
        responseMapper: ResponseMapper<AuthorizeResult, AuthError>,
        lifecycle: Lifecycle
    ): SsoProvider {
        // When disabled, the other arguments are ignored and the error object is returned as the
        // SsoProvider.
        return if (config.amazonEnabled) {
            AmazonSsoProvider(
                    context,
                    scopes,
                    amazonSdkWrapper,
                    amazonRequestContextWrapper,
                    responseMapper,
                    lifecycle
            )
        } else {
            AmazonDisabledError()
        }
    }
}
