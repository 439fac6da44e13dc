/*
 * Turns a VodMovie into player info, converting runtime minutes to milliseconds: 90 becomes
 * 5,400,000.
 */
package com.lanvonex.core.model.vod

import com.lanvonex.core.model.VodMovie
import java.util.concurrent.TimeUnit

class VodMovieInfoFactory {

    fun create(vodMovie: VodMovie): VodMovieInfo = VodMovieInfo(
        vodMovie.title,
        vodMovie.imageToken,
        TimeUnit.MINUTES.toMillis(vodMovie.runtimeInMinutes.toLong())
    )
}
