package login

import app.callbacks.MessageCallback

/**
 * Receives login messages from a partner and passes each on to the app's callback.
 */
class LoginService private constructor(private val messageCallback: MessageCallback) {

    companion object {
        fun create(messageCallback: MessageCallback): LoginService = LoginService(messageCallback)
    }
}
