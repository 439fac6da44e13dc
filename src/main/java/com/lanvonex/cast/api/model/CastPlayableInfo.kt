package com.lanvonex.cast.api.model

/**
 * What the receiver needs to play one item: the stream, its DRM licence and ads, what to show
 * about it and, per stream type, which content it is. It travels as the media's watch info.
 * Times are epoch milliseconds, offsets and durations milliseconds.
 */
sealed class CastPlayableInfo {
    abstract val streamType: CastStreamType
    abstract val mimeType: String
    abstract val castVastUrl: String?
    abstract val castLicenseUrl: String?
    abstract val preRollDuration: Long
    abstract val castUrl: String?
    abstract val title: String
    abstract val subtitle: String?
    abstract val imageUrl: String?
    abstract val programStartTimestamp: Long?
    abstract val programEndTimestamp: Long?
    abstract val watchStartOffset: Long?
    abstract val watchEndOffset: Long?
    abstract val actualDuration: Long?
}
