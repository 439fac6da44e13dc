package playback

/**
 * Something the player can play; the playback repository is told about each one as it becomes
 * current.
 */
interface PlaybackItem
