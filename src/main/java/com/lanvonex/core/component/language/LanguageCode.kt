package com.lanvonex.core.component.language

/**
 * An ISO 639-1 language code as a track or stream names it; null when the track names none.
 */
data class LanguageCode(val code: String?)
