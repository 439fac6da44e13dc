/*
 * Carries what a cast session needs for a VOD movie: its id and optional term token beside the
 * stream, licence, ad and display fields of CastPlayableInfo, with timing fields null unless
 * given.
 */
package com.lanvonex.cast.api.model

/**
 * A VOD movie, with the token of the term it is watched under.
 */
data class VodMovieCastPlayableInfo(
    val id: String,
    val token: String?,
    override val mimeType: String,
    override val castVastUrl: String?,
    override val castLicenseUrl: String?,
    override val preRollDuration: Long,
    override val castUrl: String?,
    override val title: String,
    override val subtitle: String?,
    override val imageUrl: String?,
    override val programStartTimestamp: Long? = null,
    override val programEndTimestamp: Long? = null,
    override val watchStartOffset: Long? = null,
    override val watchEndOffset: Long? = null,
    override val actualDuration: Long? = null,
) : CastPlayableInfo() {
    /**
     * Fixed to VodMovie whatever the constructor gets.
     */
    override val streamType: CastStreamType = CastStreamType.VodMovie
}
