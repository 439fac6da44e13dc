package playback

/**
 * Told about every playback item that becomes current, and about null when playback is cleared.
 */
interface PlayableRepository {
    fun onEvent(playbackItem: PlaybackItem?)
}
