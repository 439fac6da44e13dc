package com.lanvonex.core.model

import com.lanvonex.core.component.language.AudioLanguage

/**
 * Every audio language of these options once, marked Dolby when an option carrying it is Dolby.
 */
fun List<StreamingOption>.getAudioLanguages(): List<AudioLanguage> =
    flatMap { option -> option.audioLanguages.orEmpty().map { code -> code to option.isDolby } }
        .groupBy({ it.first }, { it.second })
        .map { (code, dolby) -> AudioLanguage(code = code, isDolby = dolby.any { it }) }
