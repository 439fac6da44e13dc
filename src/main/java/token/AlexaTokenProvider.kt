package token

import android.content.Context
import io.reactivex.Single

/**
 * The token of Alexa devices comes from Amazon's Alexa client library (AlexaClientManager), which
 * is not linked into this build, so the lookup fails and hello goes without a token.
 */
class AlexaTokenProvider(private val context: Context) : TokenProvider {

    override fun getToken(): Single<String> =
        Single.error(IllegalStateException("The Alexa client library is not available"))
}
