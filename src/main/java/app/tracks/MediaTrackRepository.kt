package app.tracks

import com.lanvonex.core.model.MediaTrack

/**
 * The tracks of the stream that plays, by track type (audio, video, text), and which of them are
 * selected. The last selection is remembered across a player release.
 */
interface MediaTrackRepository {
    /** The audio language selected when the player was last released. */
    val audioLanguage: String?

    fun clear()

    fun updateLastKnownIndex()

    fun getTrackList(trackType: Int): MutableList<MediaTrack>?

    fun getTracks(trackType: Int): List<MediaTrack>

    fun findPreferredTrack(tracks: List<MediaTrack>, language: String, withDolby: Boolean): MediaTrack?

    fun getSelectedIndex(trackType: Int): Int

    fun getSelectedAudioLanguage(): String?

    fun setSelectedTrack(trackType: Int, track: MediaTrack?)

    fun getLastKnownIndex(trackType: Int): Int
}
