package com.lanvonex.core.component.language

import app.platform.StringProvider
import com.lanvonex.core.model.MediaTrack
import resources.R

/**
 * Puts the looked-up language name on a track; without a name the language code is shown, and
 * Dolby audio is marked as such.
 */
class LanguageNameMapper(private val stringProvider: StringProvider) {

    fun mapAudioLanguage(audioLanguage: AudioLanguage, languageName: String?): AudioLanguage {
        val name = languageName ?: audioLanguage.code
        return audioLanguage.copy(name = if (audioLanguage.isDolby) stringProvider.getString(R.string.language_name_dolby, name) else name)
    }

    fun mapMediaTrack(mediaTrack: MediaTrack, languageName: String?): LanguageNameMediaTrack =
        LanguageNameMediaTrack(mediaTrack, languageName ?: mediaTrack.languageIso639_1)
}
