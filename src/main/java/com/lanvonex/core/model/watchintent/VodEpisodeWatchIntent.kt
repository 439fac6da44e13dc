package com.lanvonex.core.model.watchintent

import androidx.media3.common.C
import io.reactivex.Single
import com.lanvonex.core.component.language.AudioLanguage
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.StreamingOption
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.getAudioLanguages
import com.lanvonex.core.model.getLanguage
import com.lanvonex.core.model.getStreamingOption
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties
import app.watch.source.VodEpisodePlayable
import telmeza.DevicePlaybackCapabilities

/**
 * Parameter for starting the player on vod with a specific stream type.
 */
class VodEpisodeWatchIntent(
    streamProperties: StreamProperties,
    /**
     * The [telmeza.DevicePlaybackCapabilities] for this device.
     */
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    isCasting: Boolean,
    trackingObject: Tracking.TrackingObject?,
    isCastConnect: Boolean = false,
    /**
     * The [VodEpisodePlayableData] for this vod episode.
     */
    val vodEpisodePlayableData: VodEpisodePlayableData,
    /**
     * Information about prior watches of this vod episode by this user.
     * Used to calculate a start position, when [startPosition] is not set.
     */
    private val vodStatus: VodStatus?,
    private val preferredAudioLanguage: String?,
    private val zapiInterface: ZapiService2,
    private val youthProtectionPin: String? = null,
    private val startPosition: Long = -1L,
    private val vodEpisodePlayableFactory: VodEpisodePlayable.VodEpisodePlayableFactory,
    private val useHttps: String,
    private val tcString: String? = null,
    private val isPreferredAudioFormatDolby: Boolean = false,
) : WatchIntent(streamProperties, isCasting, Tracking.PlaybackEvents.VOD_EPISODE, trackingObject, isCastConnect) {
    /**
     * An explicit startPosition wins over the saved vodStatus position; -1 marks it as unset.
     */
    private fun getStartPosition(paddingPre: Long): Long {
        return if (startPosition != -1L) {
            // The pre-padding of the returned stream is passed along so a cast-connect start can
            // be shifted; paddingPre is not used on the resume path.
            getFixedStartPositionIfCastConnect(isCastConnect, startPosition, paddingPre)
        } else {
            (vodStatus?.positionInSeconds?.times(1000) ?: 0L).takeIf {
                /*
                 * Do not resume if the position is after WATCHED_THRESHOLD.
                 */
                !isPositionAfterWatchedThreshold(it)
            } ?: 0L
        }
    }

    /**
     * VOD playback belongs to no channel.
     */
    override val channelId = null

    /**
     * returns true if zapping should be enabled, else false
     */
    override val isContentZappable = false

    /**
     * The external stream id of [vodStatus], falling back to the one of the term of
     * [vodEpisodePlayableData].
     */
    val externalStreamId: String?
        get() = vodStatus?.externalStreamId ?: vodEpisodePlayableData.term?.externalStreamId

    /**
     * Picks the [com.lanvonex.core.model.StreamingOption] for [preferredAudioLanguage] from the streaming
     * options of [vodStatus], falling back to those of the term of [vodEpisodePlayableData].
     */
    fun getStreamingOption(): StreamingOption? {
        // Options from vodStatus take precedence, but a null match falls through to the term, so
        // the term is also tried when vodStatus has options without one for the preferred
        // language.
        val streamingOption = vodStatus?.streamingOptions?.let {
            it.getStreamingOption(preferredAudioLanguage)
        }
        if (streamingOption != null) {
            return streamingOption
        }

        return vodEpisodePlayableData.term?.streamingOptions?.let {
            it.getStreamingOption(preferredAudioLanguage)
        }
    }

    /**
     * The term token of [vodStatus], falling back to the token of the term of [vodEpisodePlayableData].
     */
    fun getTermToken(): String? {
        return vodStatus?.termToken ?: vodEpisodePlayableData.term?.token
    }

    /**
     * Unlike getStreamingOption, this falls back to the term only when vodStatus has no streaming
     * options at all, not when they yield no languages; with neither source the list is empty.
     */
    private fun getAudioLanguages(): List<AudioLanguage> =
        (vodStatus?.streamingOptions ?: vodEpisodePlayableData.term?.streamingOptions)?.getAudioLanguages() ?: emptyList()

    /**
     * Uses the same vodStatus-then-term order as externalStreamId.
     */
    private fun hasSingleAudioTrackWithLanguages(): Boolean =
        (vodStatus?.externalStreamId ?: vodEpisodePlayableData.term?.externalStreamId) == HAS_SINGLE_AUDIO_TRACK_WITH_LANGUAGES_STREAM_ID

    /**
     * False when no language was selected or no listed language with that code is Dolby.
     */
    private fun isAudioLanguageDolbyCapable(
        selectedAudioLanguageCode: String?,
        allAudioLanguages: List<AudioLanguage>
    ) = selectedAudioLanguageCode?.let { audioLanguageCode ->
        allAudioLanguages.any {
            it.code == audioLanguageCode && it.isDolby
        }
    } ?: false

    /**
     * The copy carries every argument of this intent, including tcString and
     * isPreferredAudioFormatDolby, with [pin] as the youth protection pin.
     */
    override fun copyWithPin(pin: String) = VodEpisodeWatchIntent(
        streamProperties,
        devicePlaybackCapabilities,
        isCasting,
        trackingObject,
        isCastConnect,
        vodEpisodePlayableData,
        vodStatus,
        preferredAudioLanguage,
        zapiInterface,
        pin,
        startPosition,
        vodEpisodePlayableFactory,
        useHttps,
        tcString,
        isPreferredAudioFormatDolby
    )

    /**
     * The watch request and the playable both read streamProperties, so the stream types sent
     * match the ones the playable is built with.
     */
    override fun execute(): Single<PlayableStream> {
        val streamingOption = getStreamingOption()

        // Null when no streaming option was found, which also makes the Dolby check below false
        // for single-track streams.
        val selectedAudioTrackLanguageCode = streamingOption?.getLanguage(preferredAudioLanguage)
        val audioLanguages = getAudioLanguages()

        // Only the single-audio-track stream id needs the selected language to carry Dolby as well
        // as device support and user preference; every other stream asks for spatial audio
        // whenever the device supports Dolby.
        val isAudioTrackSpatial = if (hasSingleAudioTrackWithLanguages()) {
            streamProperties.isEac3Supported && isPreferredAudioFormatDolby &&
                isAudioLanguageDolbyCapable(selectedAudioTrackLanguageCode, audioLanguages)
        } else {
            streamProperties.isEac3Supported
        }

        // The Widevine entry of maxDrmLvl is cast to String?, so a missing key sends null.
        return zapiInterface.getVodVideoWatch(
            vodEpisodePlayableData.id,
            TeasableType.VOD_EPISODE.serialized,
            getTermToken(),
            streamProperties.streamType.zapiStreamType,
            streamProperties.castStreamType?.zapiStreamType,
            devicePlaybackCapabilities.maxDrmLvl[C.WIDEVINE_UUID] as String?,
            devicePlaybackCapabilities.hdcp?.type,
            devicePlaybackCapabilities.castMaxDrmLvl,
            devicePlaybackCapabilities.castHdcp?.type,
            useHttps,
            isAudioTrackSpatial,
            youthProtectionPin,
            tcString,
            streamProperties.hdrType,
            streamProperties.quality.zapiQualityName,
            selectedAudioTrackLanguageCode
        ).map { result ->
            vodEpisodePlayableFactory.create(
                result.streamInfo,
                StreamType.find(streamProperties.streamType.zapiStreamType),
                StreamType.find(streamProperties.castStreamType?.zapiStreamType),
                null,
                isCasting,
                trackingObject,
                null,
                getStartPosition(result.streamInfo.paddingInfo.pre.millis),
                true,
                vodStatus?.audioLanguageCode,
                result.isRegisterTimeshiftAllowed,
                result.isDrmLimitApplied,
                result.watchTrackingInfo,
                vodEpisodePlayableData,
                vodStatus,
                result.csid,
                result.subtitles,
                hasSingleAudioTrackWithLanguages(),
                getAudioLanguages(),
                streamProperties
            )
        }
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination; nullable fields contribute 0 when null.
        var result = vodEpisodePlayableData.hashCode()
        result = 31 * result + (vodStatus?.hashCode() ?: 0)
        result = 31 * result + (preferredAudioLanguage?.hashCode() ?: 0)
        result = 31 * result + (youthProtectionPin?.hashCode() ?: 0)
        result = 31 * result + startPosition.hashCode()
        result = 31 * result + useHttps.hashCode()
        result = 31 * result + (tcString?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares the same fields hashCode mixes, so equal intents hash alike; stream properties,
     * capabilities, casting flags, tracking and isPreferredAudioFormatDolby are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VodEpisodeWatchIntent

        if (vodEpisodePlayableData != other.vodEpisodePlayableData) return false
        if (vodStatus != other.vodStatus) return false
        if (preferredAudioLanguage != other.preferredAudioLanguage) return false
        if (youthProtectionPin != other.youthProtectionPin) return false
        if (startPosition != other.startPosition) return false
        if (useHttps != other.useHttps) return false
        if (tcString != other.tcString) return false
        return true
    }

    private fun isPositionAfterWatchedThreshold(position: Long): Boolean {
        // With a 3,600,000 ms episode the threshold is 3,420,000 ms, so a saved position of
        // 3,500,000 ms starts playback at 0 instead of resuming.
        return position > vodEpisodePlayableData.durationInMillis * WATCHED_THRESHOLD
    }

    companion object {
        /**
         * Share of the duration after which playback starts from the beginning instead of resuming.
         */
        private const val WATCHED_THRESHOLD = 0.95

        /**
         * External stream id of streams that have a single audio track with its own language value.
         * For these, Dolby audio is only requested when the selected audio language supports it.
         */
        private const val HAS_SINGLE_AUDIO_TRACK_WITH_LANGUAGES_STREAM_ID = "rakuten_tv"
    }
}
