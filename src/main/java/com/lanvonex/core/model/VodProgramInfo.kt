package com.lanvonex.core.model

/**
 * What the player shows of VOD content. Not a channel program: it has no channel or series and
 * runs from 0 to its duration.
 */
abstract class VodProgramInfo(
    private val title: String?,
    private val episodeTitle: String?,
    private val imageToken: String?,
    private val durationInMillis: Long,
    private val programId: Long = 0L
) : ProgramBaseInfo {

    override fun getProgramId(): Long = programId

    override fun getCid(): String? = null

    override fun getTitle(): String? = title

    override fun getEpisodeTitle(): String? = episodeTitle

    override fun getImageToken(): String? = imageToken

    override fun getSeriesId(): Int = 0

    override fun isSeriesRecordingEligible(): Boolean = false

    override fun getStartInMillis(): Long = 0L

    override fun getEndInMillis(): Long = durationInMillis
}
