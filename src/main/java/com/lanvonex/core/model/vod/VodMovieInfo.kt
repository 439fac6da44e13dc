package com.lanvonex.core.model.vod

import com.lanvonex.core.model.VodProgramInfo

/**
 * What the player shows of a playing VOD movie.
 */
class VodMovieInfo(
    title: String?,
    imageToken: String?,
    durationInMillis: Long
) : VodProgramInfo(title, null, imageToken, durationInMillis)
