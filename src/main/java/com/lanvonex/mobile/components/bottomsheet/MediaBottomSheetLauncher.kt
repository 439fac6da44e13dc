/*
 * Contract for opening track pickers: audio selection takes languages, tracks and a dismiss
 * callback, subtitle selection takes two track lists, and both report clicks as two integers.
 */
package com.lanvonex.mobile.components.bottomsheet

import com.lanvonex.core.component.language.AudioLanguage
import com.lanvonex.core.model.MediaTrack

interface MediaBottomSheetLauncher {
    fun showAudioSelection(audioLanguages: List<AudioLanguage>, audioTracks: List<MediaTrack>, onDismiss: () -> Unit, onItemClick: (Int, Int) -> Unit)
    fun showSubtitleSelection(subtitleTracks: List<MediaTrack>, subtitleTextTracks: List<MediaTrack>, onItemClick: (Int, Int) -> Unit)
}
