/*
 * Builds the playable for a live channel by asking the service for a live watch response, then
 * joining it with a pause ad and a storage flag before passing everything to a factory. execute
 * derives the request parameters from the channel, the device capabilities and the stream
 * properties. Its Single yields a Playable only once the response, the pause ad and the flag have
 * all arrived. copyWithPin gives a fresh intent that differs only in the youth protection PIN, so
 * a PIN-gated watch can be requested again. Equality and hashing share one subset of the
 * constructor values.
 */
package com.lanvonex.core.model.watchintent

import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.common.C
import io.reactivex.Single
import cast.CastStateProvider
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.player.PlayableStream as Playable
import com.lanvonex.core.provider.AdIdGenerator
import com.lanvonex.core.service.response.WatchResponse
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.PauseAd
import com.lanvonex.core.views.ads.GetPauseAdUseCase
import com.lanvonex.playbacksdk.media.StreamProperties
import app.config.ExternalLinkTenantConfig
import factory.Channel2
import telmeza.DevicePlaybackCapabilities
import telmeza.StreamQuality
import app.watch.source.LivePlaybackParams

/**
 * The LiveWatchIntent class represents a watch intent meant for a live watch.
 *
 * Internally it fetches some live watch properties like a PauseAd and constructs a [Playable] object containing all relevant properties.
 */
@Suppress("LongParameterList")
@StabilityInferred(parameters = 0)
class LiveWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    isCasting: Boolean,
    trackingObject: Tracking.TrackingObject?,
    isCastConnect: Boolean = false,
    val channelData: Channel2,
    val isPreview: Boolean,
    private val channelHasUhd: Boolean,
    private val zapiInterface: ZapiService2,
    private val wifiOrBetterString: String,
    private val youthProtectionPin: String? = null,
    private val getPauseAdUseCase: GetPauseAdUseCase,
    internal val livePlayableFactory: LivePlaybackParams.LivePlaybackParamsFactory,
    private val useHttps: String,
    private val variant: ExternalLinkTenantConfig,
    private val lpvrStorageManager: CastStateProvider,
    private val adIdProvider: AdIdGenerator,
    private val tcString: String? = null,
) : WatchIntent(streamProperties, isCasting, Tracking.PlaybackEvents.LIVE, trackingObject, isCastConnect) {

    override val channelId: String
        get() = channelData.id

    override val isContentZappable: Boolean
        get() = true

    /**
     * Builds a new intent instead of changing this one; since youthProtectionPin takes part in
     * equals and hashCode, the copy compares unequal to the original whenever the PIN differs.
     */
    override fun copyWithPin(pin: String): LiveWatchIntent {
        return LiveWatchIntent(
            streamProperties,
            devicePlaybackCapabilities,
            isCasting,
            trackingObject,
            isCastConnect,
            channelData,
            isPreview,
            channelHasUhd,
            zapiInterface,
            wifiOrBetterString,
            youthProtectionPin = pin, // current PIN overwritten
            getPauseAdUseCase,
            livePlayableFactory,
            useHttps,
            variant,
            lpvrStorageManager,
            adIdProvider,
            tcString
        )
    }

    override fun execute(): Single<Playable> {
        // For non-preview intents this is null, so the preview value passed to getLiveWatch is
        // null.
        val previewSwitchParamVal = "True".takeIf { isPreview }
        // UHD is requested only when both the channel and the device reach UHD; otherwise quality
        // stays null, and this same value later decides isDownloadable. For example, a UHD channel
        // on a device whose maxPlayableQuality is below UHD gets null here.
        val maxPossibleHevcVideoQuality = if (
            channelHasUhd &&
            devicePlaybackCapabilities.maxPlayableQuality == StreamQuality.UHD
        ) {
            StreamQuality.UHD
        } else {
            null
        }
        // maxDrmLvl is looked up by the Widevine scheme UUID, so a device map without that key
        // sends null for that parameter; the HDCP types are likewise null when no hdcp or castHdcp
        // info exists.
        val response = zapiInterface.getLiveWatch(
            cid = channelData.id,
            streamType = streamProperties.streamType.zapiStreamType,
            pin = youthProtectionPin,
            wifiOrBetter = wifiOrBetterString,
            castStreamType = streamProperties.castStreamType?.zapiStreamType,
            maxDrmLvl = devicePlaybackCapabilities.maxDrmLvl[C.WIDEVINE_UUID],
            maxHdcpType = devicePlaybackCapabilities.hdcp?.type,
            castMaxDrmLvl = devicePlaybackCapabilities.castMaxDrmLvl,
            castMaxHdcpType = devicePlaybackCapabilities.castHdcp?.type,
            quality = maxPossibleHevcVideoQuality?.zapiQualityName,
            httpsWatchUrls = useHttps,
            enableEac3 = streamProperties.isEac3Supported,
            preview = previewSwitchParamVal,
            tcString = tcString
        )
        // A failed getLiveWatch skips the pause ad lookup and the factory, and its error reaches
        // the caller's Single. resumePosition multiplies pinRequiredAtTimestampInSeconds by 1000L,
        // giving milliseconds in Long arithmetic: 90 becomes 90000. isAdsEnabled and castEnabled
        // become true whenever the storage flag is true. adIdProvider.regenerate runs when this
        // inner Single is assembled, that is once per successful response and before the inner
        // Single is subscribed.
        return response.flatMap { liveWatchResponse: WatchResponse ->
            val pauseAdGetter = getPauseAdUseCase.getPauseAd(liveWatchResponse.streamInfo.adInfoList)
            // first(false) turns getCastingState into a Single of its first value, falling back to
            // false if that source completes without emitting.
            val hasLpvrStorage = lpvrStorageManager.getCastingState().first(false)
            // zipWith combines the pause ad and the storage flag into one WatchParams, so the playable
            // is built only when both are available.
            pauseAdGetter
                .zipWith(hasLpvrStorage) { pauseAd: PauseAd, isLocalStorageAvailable: Boolean ->
                    WatchParams(pauseAd, isLocalStorageAvailable)
                }.map { watchParams ->
                    livePlayableFactory.create(
                        liveWatchResponse.streamInfo,
                        streamType = StreamType.find(streamProperties.streamType.zapiStreamType),
                        pauseAd = PauseAd(watchParams.pauseAd.priority, watchParams.pauseAd.pauseAdUrl),
                        castStreamType = StreamType.find(streamProperties.castStreamType?.zapiStreamType),
                        resumePosition = liveWatchResponse.pinRequiredAtTimestampInSeconds * 1000L,
                        isMuted = isCasting,
                        trackingObject = trackingObject,
                        startTime = liveWatchResponse.usageLeft,
                        isAdsEnabled = liveWatchResponse.isRegisterTimeshiftAllowed ||
                            watchParams.isLocalStorageAvailable,
                        castEnabled = liveWatchResponse.isLivePauseAllowed || watchParams.isLocalStorageAvailable,
                        isSubtitlesEnabled = liveWatchResponse.isDrmLimitApplied,
                        channel = channelData.channel,
                        isDownloadable = maxPossibleHevcVideoQuality == StreamQuality.UHD,
                        watchTrackingInfo = liveWatchResponse.watchTrackingInfo,
                        hbbTvApps = liveWatchResponse.hbbTvAppsInfo,
                        subtitle = liveWatchResponse.csid,
                        isAdFree = isPreview,
                        // Channel2 has no isRestricted, which was named here: the channel's GT12 flag
                        // fills the slot, as pause ads and ad markers are for GT12 streams.
                        isStartOver = channelData.gt12Info,
                        castCid = liveWatchResponse.autoEnabledSubtitlesLanguage,
                    )
                }.also { adIdProvider.regenerate() }
        }
    }

    /**
     * Convenience data class to hold several Single results from different sources
     *
     * @property pauseAd fetched pause ad
     * @property isLocalStorageAvailable indicates that local storage is available
     */
    private class WatchParams(
        val pauseAd: PauseAd,
        val isLocalStorageAvailable: Boolean,
    )

    /**
     * Compares zapiInterface, channelData, streamProperties, the string options, the PIN, the
     * factory, variant, lpvrStorageManager, isPreview, isCastConnect and tcString. Intents
     * differing only in device capabilities, channelHasUhd, isCasting, the tracking object, the
     * pause ad use case or the ad id provider are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        /**
         * Comparing javaClass rather than using an is check means an instance of a subclass never
         * equals a LiveWatchIntent.
         */
        if (javaClass != other?.javaClass) return false

        other as LiveWatchIntent

        if (zapiInterface != other.zapiInterface) return false
        if (channelData != other.channelData) return false
        if (streamProperties != other.streamProperties) return false
        if (wifiOrBetterString != other.wifiOrBetterString) return false
        if (youthProtectionPin != other.youthProtectionPin) return false
        if (livePlayableFactory != other.livePlayableFactory) return false
        if (useHttps != other.useHttps) return false
        if (variant != other.variant) return false
        if (lpvrStorageManager != other.lpvrStorageManager) return false
        if (isPreview != other.isPreview) return false
        if (isCastConnect != other.isCastConnect) return false
        if (tcString != other.tcString) return false

        return true
    }

    /**
     * Folds exactly the fields that equals compares with the usual multiply-by-31 scheme, null
     * strings contributing 0, so intents equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = zapiInterface.hashCode()
        result = 31 * result + channelData.hashCode()
        result = 31 * result + streamProperties.hashCode()
        result = 31 * result + wifiOrBetterString.hashCode()
        result = 31 * result + (youthProtectionPin?.hashCode() ?: 0)
        result = 31 * result + livePlayableFactory.hashCode()
        result = 31 * result + useHttps.hashCode()
        result = 31 * result + variant.hashCode()
        result = 31 * result + lpvrStorageManager.hashCode()
        result = 31 * result + isPreview.hashCode()
        result = 31 * result + isCastConnect.hashCode()
        result = 31 * result + (tcString?.hashCode() ?: 0)
        return result
    }
}
