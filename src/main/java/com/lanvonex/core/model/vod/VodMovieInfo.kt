package com.lanvonex.core.model.vod

import com.lanvonex.core.model.ProgramBaseInfo

/**
 * What the player shows of a playing VOD movie. Not a channel program: it has no channel or
 * series and runs from 0 to its duration.
 */
class VodMovieInfo(
    private val title: String?,
    private val imageToken: String?,
    private val durationInMillis: Long
) : ProgramBaseInfo {

    override fun getProgramId(): Long = 0L

    override fun getCid(): String? = null

    override fun getTitle(): String? = title

    override fun getEpisodeTitle(): String? = null

    override fun getImageToken(): String? = imageToken

    override fun getSeriesId(): Int = 0

    override fun isSeriesRecordingEligible(): Boolean = false

    override fun getStartInMillis(): Long = 0L

    override fun getEndInMillis(): Long = durationInMillis
}
