package com.lanvonex.core.tracking.bridge

/**
 * A small helper to detect if the device enters and leaves standby mode
 */
interface PowerStateListener {

    /**
     * The description string is private and not read in this file.
     */
    enum class PowerStateCause(private val description: String) {
        SLEEP("standby"), SHUTDOWN("complete"), SCREENSAVER("screensaver"), RECORDINGSMODE("recordings_mode");
    }

    /**
     * The cause is kept privately, so callers can tell On from Off but cannot read the cause.
     */
    sealed class PowerState(private val cause: PowerStateCause) {
        class On(private val cause: PowerStateCause) : PowerState(cause)
        class Off(private val cause: PowerStateCause) : PowerState(cause)
    }
}
