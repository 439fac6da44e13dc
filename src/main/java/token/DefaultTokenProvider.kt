package token

import io.reactivex.Single

/**
 * For devices with neither Alexa nor Play Services: there is no token to send, so the lookup fails
 * and hello goes without one.
 */
class DefaultTokenProvider : TokenProvider {

    override fun getToken(): Single<String> =
        Single.error(IllegalStateException("This device offers no custom token"))
}
