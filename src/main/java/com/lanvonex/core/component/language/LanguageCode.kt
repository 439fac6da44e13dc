package com.lanvonex.core.component.language

/**
 * An ISO 639-1 language code as a track or stream gives it; null when the track has none.
 */
data class LanguageCode(val value: String?)
