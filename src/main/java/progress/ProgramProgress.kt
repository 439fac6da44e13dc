package progress

import com.lanvonex.core.model.ProgramBaseInfo

/**
 * How far a show was watched: the show id and the absolute time in milliseconds the playback had
 * reached within the broadcast.
 */
data class ProgramProgress(
    val showId: Long,
    val positionInMs: Long,
) {
    /**
     * The watched part of the program, from 0 (not started) to 1 (watched to the end). A program
     * without a length counts as not started.
     */
    fun getProgress(program: ProgramBaseInfo): Float {
        val duration = program.endInMillis - program.startInMillis
        if (duration <= 0) return 0f
        return ((positionInMs - program.startInMillis).toFloat() / duration).coerceIn(0f, 1f)
    }
}
