package app.tracks

import androidx.media3.common.C
import com.lanvonex.core.model.MediaTrack

/**
 * Keeps the tracks in memory; the selected track of a type is the one marked enabled.
 */
class MediaTrackSelector : MediaTrackRepository {

    private val tracks = mapOf<Int, MutableList<MediaTrack>>(
        C.TRACK_TYPE_AUDIO to mutableListOf(),
        C.TRACK_TYPE_VIDEO to mutableListOf(),
        C.TRACK_TYPE_TEXT to mutableListOf(),
    )
    private val lastKnownIndex = mutableMapOf<Int, Int>()

    override var audioLanguage: String? = null
        private set

    override fun clear() {
        tracks.values.forEach { it.clear() }
    }

    override fun updateLastKnownIndex() {
        tracks.keys.forEach { lastKnownIndex[it] = getSelectedIndex(it) }
        audioLanguage = getSelectedAudioLanguage()
    }

    override fun getTrackList(trackType: Int): MutableList<MediaTrack>? = tracks[trackType]

    override fun getTracks(trackType: Int): List<MediaTrack> = tracks[trackType]?.toList().orEmpty()

    /**
     * A track of the language in the wanted Dolby variant, else any track of the language.
     */
    override fun findPreferredTrack(tracks: List<MediaTrack>, language: String, withDolby: Boolean): MediaTrack? =
        tracks.firstOrNull { it.languageIso639_1 == language && it.isDolby == withDolby }
            ?: tracks.firstOrNull { it.languageIso639_1 == language }

    override fun getSelectedIndex(trackType: Int): Int = tracks[trackType]?.indexOfFirst { it.isEnabled } ?: -1

    override fun getSelectedAudioLanguage(): String? =
        tracks[C.TRACK_TYPE_AUDIO]?.firstOrNull { it.isEnabled }?.languageIso639_1

    /**
     * A null track turns the type off; otherwise only the given track is marked enabled.
     */
    override fun setSelectedTrack(trackType: Int, track: MediaTrack?) {
        tracks[trackType]?.forEach { it.isEnabled = track != null && it.id == track.id && it.trackGroupId == track.trackGroupId }
    }

    override fun getLastKnownIndex(trackType: Int): Int = lastKnownIndex[trackType] ?: -1
}
