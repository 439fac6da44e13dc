/*
 * Cast info for a live channel, given by watchId, which may be null. The programme times, watch
 * offsets and actual duration default to null when unknown.
 */
package com.lanvonex.cast.api.model

/**
 * A live channel, by its channel id.
 */
data class LiveCastPlayableInfo(
    val watchId: String?,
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
     * Declared in the body rather than the constructor, so it stays out of equals, hashCode,
     * toString and copy, and it is always Live.
     */
    override val streamType: CastStreamType = CastStreamType.Live
}
