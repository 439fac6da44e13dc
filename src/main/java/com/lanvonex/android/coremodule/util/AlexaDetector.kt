/*
 * Checks once, at construction, whether the Alexa client library class can be loaded, and caches
 * the answer.
 */
package com.lanvonex.android.coremodule.util

class AlexaDetector {
    private val alexaAvailable: Boolean = try {
        Class.forName("com.amazon.alexa.vsk.clientlib.AlexaClientManager")
        true
    } catch (ex: ClassNotFoundException) {
        false
    }

    fun isAlexaAvailable() = alexaAvailable
}
