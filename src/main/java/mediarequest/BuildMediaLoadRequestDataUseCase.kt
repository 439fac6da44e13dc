/*
 * Builds the request from the media info and the autoplay flag, adding a start time only when one
 * applies.
 */
package mediarequest

import com.google.android.gms.cast.MediaLoadRequestData
import mediatime.CurrentTimeCalculator
import wb.MediaLoadRequestParams

/**
 * Builds the load request the cast receiver gets for one media.
 */
class BuildMediaLoadRequestDataUseCase(private val currentTimeCalculator: CurrentTimeCalculator) {
    fun build(params: MediaLoadRequestParams): MediaLoadRequestData {
        val builder = MediaLoadRequestData.Builder()
            .setMediaInfo(params.mediaInfo)
            .setAutoplay(params.resumePlayback)
        // A null result, as for live content, leaves the current time unset on the builder.
        // Otherwise a position such as -500 is sent as 0.
        currentTimeCalculator.calculate(params.queueData, params.positionMs)?.let { builder.setCurrentTime(it) }
        return builder.build()
    }
}
