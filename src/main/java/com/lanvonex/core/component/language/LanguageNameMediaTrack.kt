package com.lanvonex.core.component.language

import com.lanvonex.core.model.MediaTrack

/**
 * A track with the name of its language as shown in the track selection.
 */
data class LanguageNameMediaTrack(val mediaTrack: MediaTrack, val languageName: String?)
