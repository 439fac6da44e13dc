package app.cast.model

import com.google.gson.annotations.SerializedName

/**
 * The playable a cast receiver is playing, read back from the media's custom data ("watchInfo",
 * written from the cast playable info). One subtype per stream type.
 */
sealed class WatchInfo

/**
 * A live channel; the cast playable info carries the channel id as its watch id.
 */
class LiveWatchInfo(
    @SerializedName("watchId")
    val channelId: String,
) : WatchInfo()

/**
 * A channel's timeshift window; its start is the time the window was registered at, in seconds.
 */
class TimeshiftWatchInfo(
    @SerializedName("watchId")
    val channelId: String,
    @SerializedName("start")
    val startTime: Int,
) : WatchInfo()

class RecordingWatchInfo(
    @SerializedName("recordingId")
    val recordingId: Long,
) : WatchInfo() {
    /**
     * Gson leaves a missing id at 0, so only a watch info that names a recording counts.
     */
    fun isSuccessful(): Boolean = recordingId > 0
}

class ReplayWatchInfo(
    @SerializedName("programId")
    val programId: Long,
) : WatchInfo() {
    /**
     * Gson leaves a missing id at 0, so only a watch info that names a programme counts.
     */
    fun isSuccessful(): Boolean = programId > 0
}

class VodMovieWatchInfo(
    @SerializedName("id")
    val movieId: String,
) : WatchInfo()

class VodEpisodeWatchInfo(
    @SerializedName("id")
    val episodeId: String,
    @SerializedName("seasonId")
    val seasonId: String,
    @SerializedName("seriesId")
    val seriesId: String,
) : WatchInfo()

/**
 * Custom data without a stream type the app knows.
 */
object UnknownWatchInfo : WatchInfo()
