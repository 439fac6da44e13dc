/*
 * A single-method callback that receives a text message.
 */
package app.callbacks

interface MessageCallback {
    fun onMessage(message: String)
}
