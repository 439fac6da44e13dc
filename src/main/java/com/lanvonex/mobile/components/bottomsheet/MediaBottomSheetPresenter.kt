/*
 * Presents a bottom sheet for choosing audio and subtitle tracks and records each choice. A caller
 * goes through one of the two launcher methods, which store the track lists and callbacks and then
 * show the view. onCreate, reached through the host lifecycle wired by bindTo, resolves language
 * names on a main-dispatcher coroutine and passes the results to the update methods. Those methods
 * build item rows and attach click handlers that save the pick to preferences, send a tracking
 * event, invoke the stored callback and dismiss the sheet. A launcher call must come before
 * onCreate, because the lateinit subtitle list and callback are read there.
 */
package com.lanvonex.mobile.components.bottomsheet

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import app.config.AppPreferences
import app.config.PlayerMessages
import app.platform.StringProvider
import app.ui.base.BasePresenter2
import app.ui.base.LifecycleView
import tracker.ZTracker
import app.tracking.events.AudioLanguageSelectedEvent
import app.tracking.events.SubtitleChangeEvent
import app.ui.mediaitem.MediaTrackItem2 as MediaTrackItem
import common.DispatcherProvider
import com.lanvonex.core.component.language.AudioLanguage
import com.lanvonex.core.component.language.GetEnabledAudioLanguageUseCase
import com.lanvonex.core.component.language.GetLanguageNameUseCase
import com.lanvonex.core.component.language.LanguageCode
import com.lanvonex.core.component.language.LanguageNameMapper
import com.lanvonex.core.component.language.LanguageNameMediaTrack
import com.lanvonex.core.model.MediaTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class MediaBottomSheetPresenter(
    private val view: MediaBottomSheetView,
    private val getLanguageNameUseCase: GetLanguageNameUseCase,
    private val getEnabledAudioLanguageUseCase: GetEnabledAudioLanguageUseCase,
    private val languageNameMapper: LanguageNameMapper,
    private val stringProvider: StringProvider,
    private val zTracker: ZTracker,
    private val appPrefs: AppPreferences,
) : BasePresenter2(), MediaBottomSheetLauncher {
    /**
     * Holds the raw audio tracks; each launcher call sets either this field or audioLanguages and
     * clears the other, and onCreate builds the audio list from whichever is non-null.
     */
    private var audioTracks: List<MediaTrack>? = null
    private var audioLanguages: List<AudioLanguage>? = null
    private var audioLanguageSelectionCallback: (() -> Unit)? = null

    /**
     * Set by both launcher methods; reading these before either call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var subtitleTracks: List<MediaTrack>
    private lateinit var trackSelectionCallback: (Int, Int) -> Unit

    /**
     * onCreate overwrites this with the coroutine it launches.
     */
    private var job: Job = SupervisorJob()
    /**
     * Runs on the main dispatcher, so the update methods that touch the view run on the main
     * thread.
     */
    private val scope = CoroutineScope(DispatcherProvider.main)

    init {
        // Registers with the view as soon as the presenter exists, before any launcher call.
        view.attachPresenter(this)
    }

    override fun onCreate(bundle: Bundle?) {
        // Each async is awaited at once, so the lookups run one after another: audio tracks or
        // audio languages first, then subtitles.
        job = scope.launch {
            audioTracks?.let {
                val languageNameMediaTracks = async {
                    getLanguageNameMediaTracks(it)
                }
                updateAudioTracks(languageNameMediaTracks.await())
            }

            audioLanguages?.let {
                val audioLanguagesWithName = async {
                    getAudioLanguagesWithName(it)
                }
                updateAudioLanguages(audioLanguagesWithName.await())
            }

            val subtitleTracksWithName = async {
                getLanguageNameMediaTracks(subtitleTracks)
            }
            updateSubtitleTracks(subtitleTracksWithName.await())
        }
    }

    override fun showSubtitleSelection(
        audioTracks: List<MediaTrack>,
        subtitleTracks: List<MediaTrack>,
        trackSelectionCallback: (Int, Int) -> Unit,
    ) {
        this.audioTracks = audioTracks
        // Clearing the other audio source makes onCreate take the per-track audio path.
        this.audioLanguages = null
        this.subtitleTracks = subtitleTracks
        this.trackSelectionCallback = trackSelectionCallback

        view.show()
    }

    override fun showAudioSelection(
        audioLanguages: List<AudioLanguage>,
        subtitleTracks: List<MediaTrack>,
        audioLanguageSelectionCallback: () -> Unit,
        subtitleTrackSelectionCallback: (Int, Int) -> Unit,
    ) {
        // Clearing the tracks makes onCreate take the audio-language path instead.
        this.audioTracks = null
        this.audioLanguages = audioLanguages
        this.subtitleTracks = subtitleTracks
        this.audioLanguageSelectionCallback = audioLanguageSelectionCallback
        this.trackSelectionCallback = subtitleTrackSelectionCallback

        view.show()
    }

    fun bindTo(host: LifecycleView?) {
        // A null host is ignored, and then no lifecycle calls such as onCreate reach this
        // presenter.
        host?.setPresenterLifecycle(this)
    }

    private suspend fun getAudioLanguagesWithName(tracks: List<AudioLanguage>): List<AudioLanguage> {
        // Looks up one name per language in list order, so row positions match the input indices.
        return tracks.map { audioLanguage ->
            val languageName = getLanguageNameUseCase.execute(LanguageCode(audioLanguage.code))
            languageNameMapper.mapAudioLanguage(audioLanguage, languageName)
        }
    }

    private suspend fun getLanguageNameMediaTracks(tracks: List<MediaTrack>): List<LanguageNameMediaTrack> {
        // Looks up names by each track's ISO 639-1 code and keeps the input order.
        return tracks.map { mediaTrack ->
            val languageName = getLanguageNameUseCase.execute(LanguageCode(mediaTrack.languageIso639_1))
            languageNameMapper.mapMediaTrack(mediaTrack, languageName)
        }
    }

    private fun selectAudioLanguage(selectedAudioLanguage: AudioLanguage) {
        // Stores the language code and its Dolby flag. A Dolby language with code "en" is tracked
        // as "en-Dolby", and a plain one as "en".
        appPrefs.metadataAudioLangSelected = selectedAudioLanguage.code
        appPrefs.setAudioLanguageSelectedDolby(selectedAudioLanguage.isDolby)

        val dolby = if (selectedAudioLanguage.isDolby) "-Dolby" else ""
        zTracker.track(AudioLanguageSelectedEvent(selectedAudioLanguage.code + dolby))
    }

    // type 1 is an audio track, type 3 a subtitle track
    private fun selectTrack(type: Int, selectedLanguageNameTrack: LanguageNameMediaTrack?) {
        // With no selected track, the localized "off" string stands in as the code, so it becomes
        // the tracked label.
        val languageCode = selectedLanguageNameTrack?.mediaTrack?.languageIso639_1
            ?: stringProvider.getString(PlayerMessages.PLAYER_CHOOSE_LANGUAGE_OFF)
        val track = selectedLanguageNameTrack?.mediaTrack
        when (type) {
            1 -> {
                val codeDolby = if (track?.isDolby == true) "-Dolby" else ""
                // Audio keeps the whole track object; a null track stores null and sets Dolby to
                // false.
                appPrefs.audioLangSelected = track
                appPrefs.setAudioLanguageSelectedDolby(track?.isDolby ?: false)
                zTracker.track(AudioLanguageSelectedEvent(languageCode + codeDolby))
            }

            3 -> {
                // Subtitles keep only the code, or null when "off" was chosen, and automatic
                // subtitle enabling is switched off after any manual pick.
                appPrefs.subtitleLangSelected = if (selectedLanguageNameTrack?.mediaTrack != null) languageCode else null
                appPrefs.forceAutoEnabledSubtitles = false
                zTracker.track(SubtitleChangeEvent(languageCode))
            }
        }
    }

    @VisibleForTesting
    fun updateAudioLanguages(audioLanguagesWithName: List<AudioLanguage>) {
        // Only a row equal to the language returned by the use case is marked checked.
        val selectedAudioLanguage = getEnabledAudioLanguageUseCase.execute(
            audioLanguagesWithName,
        )
        val audioLanguage = audioLanguagesWithName.mapIndexed { index, audioLanguage ->
            MediaTrackItem(
                audioLanguage.name.orEmpty(),
                audioLanguage == selectedAudioLanguage,
                index,
            )
        }
        // Row ids equal list indices, so a click position indexes the language list directly, and
        // -1 is ignored.
        view.showAudioTracks(audioTracks = audioLanguage.toMutableList()) { position ->
            if (position != -1) {
                val track = audioLanguagesWithName[position]
                selectAudioLanguage(track)
                audioLanguageSelectionCallback?.invoke()
                view.dismiss()
            }
        }
        // Hides the audio label when there are no languages.
        view.setAudioLabelVisible(audioLanguagesWithName.isNotEmpty())
    }

    @VisibleForTesting
    fun updateAudioTracks(languageNameMediaTracks: List<LanguageNameMediaTrack>) {
        // A row is checked when its track is enabled, and a missing name becomes an empty label.
        val audioTracksItems = languageNameMediaTracks.mapIndexed { index, mediaTrack ->
            MediaTrackItem(
                mediaTrack.languageName ?: "",
                mediaTrack.mediaTrack.isEnabled,
                index,
            )
        }
        view.showAudioTracks(audioTracks = audioTracksItems.toMutableList()) { position ->
            if (position != -1) {
                // getOrNull makes an out-of-range position null, which selectTrack records as
                // "off"; the callback still receives the raw position with type 1.
                val selectedLanguageNameTrack = languageNameMediaTracks.getOrNull(position)
                selectTrack(1, selectedLanguageNameTrack)
                trackSelectionCallback(1, position)
                view.dismiss()
            }
        }
        // Hides the audio label when there are no tracks.
        view.setAudioLabelVisible(languageNameMediaTracks.isNotEmpty())
    }

    @VisibleForTesting
    fun updateSubtitleTracks(languageNameMediaTracks: List<LanguageNameMediaTrack>) {
        val subtitleMediaTrackItems = languageNameMediaTracks.mapIndexed { index, mediaTrack ->
            MediaTrackItem(
                mediaTrack.languageName ?: "",
                mediaTrack.mediaTrack.isEnabled,
                index,
            )
        }
        // An "off" row is only added when there is at least one track and none of them already
        // carries the "subtitle-off" code; otherwise the tracks are shown as they are.
        val tracks = subtitleMediaTrackItems.toMutableList()
        if (subtitleMediaTrackItems.isNotEmpty() &&
            languageNameMediaTracks.none {
                it.mediaTrack.languageIso639_1 == "subtitle-off"
            }
        ) {
            // Prepend an "off" entry, selected when no other track is, and shift the other indices
            tracks.add(
                0, MediaTrackItem(
                    stringProvider.getString(PlayerMessages.PLAYER_CHOOSE_LANGUAGE_OFF),
                    !subtitleMediaTrackItems.any { it.checked },
                    0,
                ),
            )

            // Shifts the ids after the inserted "off" row. For example, tracks with ids 0 and 1
            // become ids 1 and 2 behind "off" at id 0.
            for (i in 1..<tracks.size) {
                tracks[i] = tracks[i].let { it.copy(id = it.id + 1) }
            }
        }

        view.showSubtitleTracks(subtitleTracks = tracks) { position ->
            if (position != -1) {
                // Where an "off" row was prepended, the click position counts it, so it is shifted
                // back by one before indexing the tracks; picking "off" gives -1, which getOrNull
                // turns into null and selectTrack records as subtitles off.
                val offset = if (tracks[0].label == stringProvider.getString(PlayerMessages.PLAYER_CHOOSE_LANGUAGE_OFF)) 1 else 0
                // With an "off" row present, a click at position 2 becomes 1, which selects the
                // second track, and a click at position 0 becomes -1.
                val adjustedPosition = position - offset
                val selectedLanguageNameTrack = languageNameMediaTracks.getOrNull(adjustedPosition)
                selectTrack(3, selectedLanguageNameTrack)
                // The callback receives the adjusted position, so "off" reports -1.
                trackSelectionCallback(3, adjustedPosition)
                view.dismiss()
            }
        }
        // Visibility depends on the stored subtitle list set by the launcher, not on the list
        // passed in.
        view.setSubtitleLabelVisible(subtitleTracks.isNotEmpty())
    }
}
