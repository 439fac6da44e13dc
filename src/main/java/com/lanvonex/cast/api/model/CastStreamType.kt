/*
 * Lists the kinds of cast stream. Gson reads and writes each one through the uppercase name in its
 * WireName annotation.
 */
package com.lanvonex.cast.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as WireName

@Keep
enum class CastStreamType {
    @WireName("LIVE")
    Live,

    @WireName("RECORDING")
    Recording,

    @WireName("REPLAY")
    Replay,

    @WireName("TIMESHIFT")
    Timeshift,

    @WireName("VOD_MOVIE")
    VodMovie,

    @WireName("VOD_EPISODE")
    VodEpisode,

    @WireName("UNKNOWN")
    Unknown;

    /**
     * These constants hold the same strings as the annotations, for use where a compile-time value
     * is needed.
     */
    companion object {
        const val NAME_LIVE = "LIVE"
        const val NAME_RECORDING = "RECORDING"
        const val NAME_REPLAY = "REPLAY"
        const val NAME_TIMESHIFT = "TIMESHIFT"
        const val NAME_VOD_MOVIE = "VOD_MOVIE"
        const val NAME_VOD_EPISODE = "VOD_EPISODE"
        const val NAME_UNKNOWN = "UNKNOWN"
    }
}
