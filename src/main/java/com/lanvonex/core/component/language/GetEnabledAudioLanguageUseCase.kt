package com.lanvonex.core.component.language

import androidx.media3.common.C
import app.tracks.MediaTrackRepository

/**
 * Which of the offered audio languages is playing: the one whose code matches the selected audio
 * track, the Dolby variant when the selected track is Dolby.
 */
class GetEnabledAudioLanguageUseCase(private val mediaTrackRepository: MediaTrackRepository) {
    fun execute(audioLanguages: List<AudioLanguage>): AudioLanguage? {
        val selected = mediaTrackRepository.getTracks(C.TRACK_TYPE_AUDIO)
            .getOrNull(mediaTrackRepository.getSelectedIndex(C.TRACK_TYPE_AUDIO)) ?: return null
        val candidates = audioLanguages.filter { it.code == selected.languageIso639_1 }
        return candidates.firstOrNull { it.isDolby == selected.isDolby } ?: candidates.firstOrNull()
    }
}
