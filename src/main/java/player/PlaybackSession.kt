/*
 * Contract for one playback session, local or cast as reported by getType. It is prepared with a
 * stream, an autoplay flag, a muted flag, a start position and an application id. While it runs it
 * reports its position and state and notifies the streaming listeners that were added, and it is
 * released when done.
 */
package player

import com.lanvonex.core.player.PlayableStream as Playable

interface PlaybackSession {

    enum class PlaybackType {
        LOCAL,
        CAST
    }

    fun isLocal(): Boolean

    fun getDuration(): Long

    fun isPrepared(): Boolean

    fun getType(): PlaybackType

    val playbackPosition: Int

    val id: String

    fun setId(id: String)

    fun addStreamingListener(listener: StreamingEventListener?)

    fun removeStreamingListener(listener: StreamingEventListener?)

    fun prepare(
        cm: Playable?,
        autoplay: Boolean,
        muted: Boolean,
        startPosition: Long,
        applicationId: String?
    )

    fun release()

    /**
     * Saves where playback stands, before the session is stopped or handed over to another one.
     */
    fun updateState()

    fun isPlaybackActive(): Boolean

    fun isPaused(): Boolean

    fun getCurrentPosition(): Long
}
