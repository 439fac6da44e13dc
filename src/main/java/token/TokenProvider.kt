package token

import io.reactivex.Single

/**
 * Gives the custom token the app sends with hello. The kind of token depends on the device
 * (Alexa, Play Services or neither); a failed lookup ends the Single with an error.
 */
interface TokenProvider {

    fun getToken(): Single<String>
}
