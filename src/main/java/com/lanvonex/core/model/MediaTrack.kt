package com.lanvonex.core.model

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes

/**
 * An audio or subtitle track the user can pick, from the local player (built from its [Format])
 * or from the cast receiver. trackGroupId and trackIndex locate a local track for a selection
 * override; cast tracks have no group ("").
 */
class MediaTrack @JvmOverloads constructor(
    val mimeType: String?,
    val id: String?,
    val languageIso639_1: String?,
    var isEnabled: Boolean,
    val trackGroupId: String = "",
    val trackIndex: Int = 0
) {
    constructor(format: Format, groupIndex: Int, trackGroupId: String) : this(
        format.sampleMimeType,
        format.id,
        format.language,
        false,
        trackGroupId,
        groupIndex
    )

    /** An audio track in Dolby Digital or Dolby Digital Plus. */
    val isDolby: Boolean
        get() = mimeType == MimeTypes.AUDIO_AC3 || mimeType == MimeTypes.AUDIO_E_AC3 || mimeType == MimeTypes.AUDIO_E_AC3_JOC
}
