package com.lanvonex.core.component.language

import app.config.PlayerMessages
import app.platform.StringProvider
import com.lanvonex.core.model.MediaTrack

/**
 * Attaches display names to audio languages and tracks; a Dolby variant is marked as such, and a
 * language without a known name shows its code.
 */
class LanguageNameMapper(private val stringProvider: StringProvider) {

    fun mapAudioLanguage(audioLanguage: AudioLanguage, languageName: String?): AudioLanguage {
        val name = languageName ?: audioLanguage.code
        return audioLanguage.copy(name = if (audioLanguage.isDolby) stringProvider.getString(PlayerMessages.audioLanguageDolby, name) else name)
    }

    fun mapMediaTrack(mediaTrack: MediaTrack, languageName: String?): LanguageNameMediaTrack {
        val name = languageName ?: mediaTrack.languageIso639_1
        return LanguageNameMediaTrack(
            mediaTrack,
            if (name != null && mediaTrack.isDolby) stringProvider.getString(PlayerMessages.audioLanguageDolby, name) else name,
        )
    }
}
