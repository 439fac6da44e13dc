package com.lanvonex.core.model

/**
 * What the player shows of a playing VOD episode.
 */
class VodEpisodeInfo(
    title: String,
    subtitle: String,
    imageToken: String?,
    durationInMillis: Long
) : VodProgramInfo(title, subtitle, imageToken, durationInMillis)
