package com.lanvonex.core.component.language

/**
 * An audio language a stream offers: its ISO code, whether it comes in Dolby, and the display
 * name once one has been looked up for the code.
 */
data class AudioLanguage(
    val code: String,
    val isDolby: Boolean,
    val name: String? = null,
)
