package login

import app.callbacks.MessageCallback

/**
 * Receives login messages from a partner and passes each on to the app's callback.
 */
class LoginService private constructor(private val messageCallback: MessageCallback) {

    /** A partner's message: its partner id. */
    fun onMessage(partnerId: String) = messageCallback.onMessage(partnerId)

    companion object {
        fun create(messageCallback: MessageCallback): LoginService = LoginService(messageCallback)
    }
}
