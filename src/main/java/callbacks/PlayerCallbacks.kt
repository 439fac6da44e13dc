package callbacks

/**
 * What the player's PIN prompt tells its host: playback stopped to ask for the youth-protection
 * PIN, and the PIN the user entered.
 */
interface PlayerCallbacks {
    fun onPlaybackStopped() {}

    fun onYouthProtectionPinEntered(youthProtectionPin: String)
}
