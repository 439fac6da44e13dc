package com.lanvonex.core.service.connectionstatus

/**
 * Whether the app currently reaches the internet, as judged from the outcome of its calls.
 */
interface InternetConnectionStatus {

    enum class ConnectionStatus {
        UNKNOWN,
        CONNECTED,
        DISCONNECTED
    }
}
