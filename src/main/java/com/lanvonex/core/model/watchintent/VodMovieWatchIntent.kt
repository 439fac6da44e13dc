/*
 * Requests and builds a playable stream for a VOD movie. execute() sends the stream type, device
 * DRM and HDCP levels, Dolby choice and audio language to the remote watch endpoint, then turns
 * each response into a playable through the injected factory. Audio data, term token and external
 * stream id come from the VOD status or the SVOD term, and each property picks its own order
 * between the two. The start position is resolved only while mapping the response, because it
 * needs the server's pre-padding value.
 */
package com.lanvonex.core.model.watchintent

import androidx.media3.common.C
import io.reactivex.Single
import com.lanvonex.core.component.language.AudioLanguage
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.StreamingOption
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.getAudioLanguages
import com.lanvonex.core.model.getLanguage
import com.lanvonex.core.model.getStreamingOption
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties
import app.watch.source.VodMoviePlayable
import telmeza.DevicePlaybackCapabilities

class VodMovieWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    isCasting: Boolean,
    trackingObject: Tracking.TrackingObject?,
    isCastConnect: Boolean = false,
    val vodMovie: VodMovie,
    private val vodStatus: VodStatus?,
    private val svodTerm: Term?,
    private val preferredAudioLanguage: String?,
    private val zapiInterface: ZapiService2,
    private val youthProtectionPin: String? = null,
    private val startPosition: Long = -1,
    private val vodMoviePlayableFactory: VodMoviePlayable.VodMoviePlayableFactory,
    private val useHttps: String,
    private val tcString: String? = null,
    private val isPreferredAudioFormatDolby: Boolean = false,
) : WatchIntent(
    streamProperties,
    isCasting,
    Tracking.PlaybackEvents.VOD_MOVIE,
    trackingObject,
    isCastConnect
) {

    /**
     * Uses the status's options whenever they are non-null, even if they hold no languages; the
     * term's options are used only when the status or its options are null, and an empty list
     * results when both are missing.
     */
    private val audioLanguages: List<AudioLanguage>
        get() = (vodStatus?.streamingOptions ?: svodTerm?.streamingOptions)?.getAudioLanguages() ?: emptyList()

    /**
     * Falls back to the term's options when the status is null, and also when the status's lookup
     * for the preferred language returns null.
     */
    val streamingOption: StreamingOption?
        get() = vodStatus?.streamingOptions?.getStreamingOption(preferredAudioLanguage)
            ?: svodTerm?.streamingOptions?.getStreamingOption(preferredAudioLanguage)
    /**
     * Unlike streamingOption, the SVOD term wins here; the status's token is used only when the
     * term or its token is null.
     */
    val termToken: String?
        get() = svodTerm?.token ?: vodStatus?.termToken

    val externalStreamId: String?
        get() = svodTerm?.externalStreamId ?: vodStatus?.externalStreamId

    /**
     * -1 means no explicit start. An explicit 30000 ms goes through the cast-connect adjustment
     * with prePadding. Otherwise a status position of 600 s becomes 600000 ms, and a null status
     * gives 0.
     */
    private fun getStartPosition(prePadding: Long): Long {
        return if (startPosition != (-1).toLong()) {
            // startPosition here in milliseconds
            getFixedStartPositionIfCastConnect(isCastConnect, startPosition, prePadding)
        } else {
            // Get it from VodStatus in seconds and converze it to milliseconds
            val resumePositionInMilliseconds = (vodStatus?.positionInSeconds ?: 0) * 1000

            // If the position is after the watched threshold return start at 0,
            if (isPositionAfterWatchedThreshold(resumePositionInMilliseconds)) {
                0
            } else {
                resumePositionInMilliseconds
            }
        }
    }

    /**
     * Reads the status's id before the term's, the opposite order to externalStreamId.
     */
    private fun hasSingleAudioTrackWithLanguages(): Boolean =
        (vodStatus?.externalStreamId ?: svodTerm?.externalStreamId) == HAS_SINGLE_AUDIO_TRACK_WITH_LANGUAGES_STREAM_ID

    /**
     * A null language code never counts as Dolby capable; a match needs one entry with the same
     * code that is also flagged Dolby.
     */
    private fun isAudioLanguageDolbyCapable(audioLanguageCode: String?, audioLanguages: List<AudioLanguage>) =
        if (audioLanguageCode == null) false else audioLanguages.any { it.code == audioLanguageCode && it.isDolby }

    /**
     * Ignores streamProperties, device capabilities, casting flags, tracking, the service, the
     * factory and the Dolby preference, so two intents that differ only in these are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        other as VodMovieWatchIntent

        if (vodMovie != other.vodMovie) {
            return false
        }

        if (vodStatus != other.vodStatus) {
            return false
        }

        if (svodTerm != other.svodTerm) {
            return false
        }

        if (preferredAudioLanguage != other.preferredAudioLanguage) {
            return false
        }

        if (youthProtectionPin != other.youthProtectionPin) {
            return false
        }

        if (startPosition != other.startPosition) {
            return false
        }

        if (useHttps != other.useHttps) {
            return false
        }

        if (tcString != other.tcString) {
            return false
        }

        return true
    }

    /**
     * Hashes the same fields that equals compares, with a multiplier of 31 and 0 for nulls, so
     * equal intents always get equal hashes.
     */
    override fun hashCode(): Int {
        var hash = vodMovie.hashCode()
        hash = 31 * hash + (vodStatus?.hashCode() ?: 0)
        hash = 31 * hash + (svodTerm?.hashCode() ?: 0)
        hash = 31 * hash + (preferredAudioLanguage?.hashCode() ?: 0)
        hash = 31 * hash + (youthProtectionPin?.hashCode() ?: 0)
        hash = 31 * hash + startPosition.hashCode()
        hash = 31 * hash + useHttps.hashCode()
        hash = 31 * hash + (tcString?.hashCode() ?: 0)
        return hash
    }

    override val isContentZappable: Boolean
        get() = false

    override val channelId: String?
        get() = null

    override fun execute(): Single<PlayableStream> {
        val audioLanguageCode = streamingOption?.getLanguage(preferredAudioLanguage)
        val audioLanguages = audioLanguages

        // For the single-track stream id, Dolby is requested only when E-AC-3 is supported, Dolby
        // is preferred and the chosen language has a Dolby entry; for any other stream, E-AC-3
        // support alone decides.
        val useDolbyAudio = if (hasSingleAudioTrackWithLanguages()) {
            streamProperties.isEac3Supported &&
                isPreferredAudioFormatDolby &&
                isAudioLanguageDolbyCapable(audioLanguageCode, audioLanguages) // get if the output audio language is dolby capable
        } else {
            streamProperties.isEac3Supported
        }

        return zapiInterface.getVodVideoWatch(
            vodMovie.id,
            TeasableType.VOD_MOVIE.serialized,
            termToken,
            streamProperties.streamType.zapiStreamType,
            streamProperties.castStreamType?.zapiStreamType,
            devicePlaybackCapabilities.maxDrmLvl.get(C.WIDEVINE_UUID) as String?,
            devicePlaybackCapabilities.hdcp?.type,
            devicePlaybackCapabilities.castMaxDrmLvl,
            devicePlaybackCapabilities.castHdcp?.type,
            useHttps,
            useDolbyAudio,
            youthProtectionPin,
            tcString = tcString,
            hdrType = streamProperties.hdrType,
            quality = streamProperties.quality.zapiQualityName,
            lang = audioLanguageCode
        ).map {
            // Runs once per response; the start position is computed here from the stream info's
            // pre-padding in milliseconds.
            vodMoviePlayableFactory.create(
                it.streamInfo,
                StreamType.find(streamProperties.streamType.zapiStreamType),
                StreamType.find(streamProperties.castStreamType?.zapiStreamType),
                null,
                isCasting,
                trackingObject,
                null,
                getStartPosition(it.streamInfo.paddingInfo.pre.millis),
                true,
                vodStatus?.audioLanguageCode,
                it.isRegisterTimeshiftAllowed,
                it.isDrmLimitApplied,
                it.watchTrackingInfo,
                vodMovie,
                vodStatus,
                svodTerm,
                it.csid,
                it.subtitles,
                hasSingleAudioTrackWithLanguages(),
                audioLanguages,
                streamProperties,
                it.customData
            )
        }
    }

    /**
     * Integer division truncates to whole minutes before the comparison. With a 100-minute runtime
     * the limit is 95.0: 5759999 ms gives 95, which is not greater, so the resume position is
     * kept, while 5760000 ms gives 96, which restarts at 0.
     */
    private fun isPositionAfterWatchedThreshold(positionInMilliseconds: Long): Boolean {
        return ((positionInMilliseconds / 60000) > vodMovie.runtimeInMinutes * WATCHED_THRESHOLD)
    }

    /**
     * Copies every constructor value and replaces only the PIN, so the copy is unequal to the
     * original only when the PIN differs.
     */
    override fun copyWithPin(pin: String): WatchIntent {
        return VodMovieWatchIntent(
            streamProperties = streamProperties,
            devicePlaybackCapabilities = devicePlaybackCapabilities,
            isCasting = isCasting,
            trackingObject = trackingObject,
            isCastConnect = isCastConnect,
            vodMovie = vodMovie,
            vodStatus = vodStatus,
            svodTerm = svodTerm,
            preferredAudioLanguage = preferredAudioLanguage,
            zapiInterface = zapiInterface,
            youthProtectionPin = pin,
            startPosition = startPosition,
            vodMoviePlayableFactory = vodMoviePlayableFactory,
            useHttps = useHttps,
            tcString = tcString,
            isPreferredAudioFormatDolby = isPreferredAudioFormatDolby
        )
    }

    companion object {
        /**
         * Fraction of the runtime after which a saved position counts as watched and playback
         * restarts from the beginning.
         */
        private const val WATCHED_THRESHOLD = 0.95
        private const val HAS_SINGLE_AUDIO_TRACK_WITH_LANGUAGES_STREAM_ID = "rakuten_tv" // this stream has single audio track with languages
    }
}
