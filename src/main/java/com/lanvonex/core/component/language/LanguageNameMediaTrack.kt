package com.lanvonex.core.component.language

import com.lanvonex.core.model.MediaTrack

/**
 * A player track with the display name of its language, when one is known.
 */
data class LanguageNameMediaTrack(
    val mediaTrack: MediaTrack,
    val languageName: String?,
)
