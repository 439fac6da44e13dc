/*
 * Implements PlayableRepository with an onEvent that ignores every playback item, including null.
 */
package app.timeshift

import playback.PlayableRepository
import playback.PlaybackItem

class EmptyEventListener : PlayableRepository {
    override fun onEvent(playbackItem: PlaybackItem?) {}
}
