/*
 * Contract for driving a player: load a stream by id from a start time, with optional program
 * info; play, pause and seek; read the position, buffered position, duration and state flags; and
 * list or select tracks of a given type.
 */
package player

import com.lanvonex.core.model.MediaTrack
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.player.StreamPropertiesListener

interface PlayerController {
    fun loadStream(streamId: String, startTime: Long, program: ProgramBaseInfo?)
    fun addEventListener(listener: PlayerEventListener)
    fun removeEventListener(listener: PlayerEventListener)
    fun getPosition(): Long
    fun getBufferedPosition(): Long
    fun getDuration(): Long
    fun isReady(): Boolean
    fun isPlaying(): Boolean
    fun isLive(): Boolean
    fun isCasting(): Boolean
    fun isMuted(): Boolean
    fun seekTo(pos: Long)
    fun play()
    fun pause()
    fun setSurfaceListener(listener: StreamPropertiesListener?)
    fun getTracks(type: Int): List<MediaTrack>
    fun selectTrack(type: Int, position: Int): Boolean
}
