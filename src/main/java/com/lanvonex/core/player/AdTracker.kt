/*
 * Turns ads SDK callbacks into two kinds of tracking. Generic start, skip and complete actions go
 * through the TrackingDispatcher with ids such as CS1. Marker events (loaded, start, played,
 * impression, replay) go through zTracker. Every marker reporter needs a non-null playable, a
 * non-null content URL and a passing eligibility check, and it drops the event when the content
 * URL maps to no ad type. contentUrl must be set through setContentUrl before ads play, because
 * the callbacks read it; onAdsManagerLoaded subscribes this object to the manager's events, and
 * STARTED caches a position and duration that reportCurrentAd reuses later.
 */
package com.lanvonex.core.player

import androidx.annotation.VisibleForTesting
import app.platform.ToastFactory
import events.AdImpressionEvent
import app.tracking.events.AdResponseEvent as AdLoadedEvent
import app.tracking.events.AdCompleteEvent as AdPlayedEvent
import app.tracking.events.AdStartEvent
import app.tracking.events.ReplayEvent
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.lanvonex.core.prefs.AdTrackingPrefs
import com.lanvonex.core.provider.AdIdGenerator
import com.lanvonex.core.provider.AdTypeMapper
import com.lanvonex.core.service.retrofit.WatchManager
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import common.Logger
import tracker.ZTracker
import feature.flags.Gt12AdMarkerEligibility

public class AdTracker(
    private val tracking: TrackingDispatcher,
    private val toastProvider: ToastFactory,
    private val watchManager: WatchManager,
    private val zTracker: ZTracker,
    private val adIdProvider: AdIdGenerator,
    private val adDataHelper: AdTypeMapper,
    private val adTrackingPrefs: AdTrackingPrefs,
    private val gt12Content: Gt12AdMarkerEligibility,
) : AdEventListener, AdErrorListener, AdsLoadedListener {
    private var contentUrl: String? = null
    /**
     * Zero-based index of the ad from the last STARTED event, cached for reportCurrentAd; it stays
     * 0 until the first start.
     */
    private var adPosition: Int = 0
    /**
     * Duration of the last started ad, truncated to an integer, so 15.9 becomes 15.
     */
    private var adDurationSec: Int = 0
    /**
     * Counts STARTED events over the life of this instance and is never reset; SKIPPED and
     * COMPLETED read the count without raising it, so they carry the id of the most recently
     * started ad.
     */
    private var adStartCount = 0

    /**
     * A count of 3 gives CS3.
     */
    private fun formatAdId(adCount: Int): String {
        return "CS$adCount"
    }

    // region GT12 Tracking Logic

    private fun isAlreadyReported(adId: String, adType: String): Boolean {
        // Only the single pair last saved by reportAdLoaded is compared, so an immediate repeat of
        // the same adId and type is suppressed, but the sequence A, B, A reports A twice.
        return adTrackingPrefs.getLastReportedAdId() == adId && adTrackingPrefs.getLastReportedAdType() == adType
    }

    /**
     * Combines the position and duration cached by the last STARTED event with the current
     * playable and content URL; before any start, both values are 0.
     */
    public fun reportCurrentAd() {
        reportAdPlayed(
            adPosition,
            adDurationSec,
            watchManager.playable,
            contentUrl,
        )
    }

    /**
     * Played events go out for any mapped ad type, unlike impressions, which also need a skippable
     * type.
     */
    @VisibleForTesting
    public fun reportAdPlayed(
        position: Int,
        duration: Int,
        playable: PlayableStream?,
        contentUrl: String?,
    ) {
        if (playable != null && contentUrl != null && gt12Content.isEligibleForMarkers(playable)) {
            val adType = adDataHelper.toPlayerAction(contentUrl)
            adType?.let {
                val event = AdPlayedEvent(
                    programId = adDataHelper.getProgramIdFromPlayable(playable).toString(),
                    channelId = adDataHelper.getCidFromPlayable(playable),
                    adId = adIdProvider.getAdId(),
                    adType = adType,
                    adIndex = position.toString(),
                    assetLength = duration.toString(),
                )
                zTracker.track(event)
            }
        }
    }

    public fun reportAdImpression(contentUrl: String?) {
        val playable = watchManager.playable

        if (playable != null && contentUrl != null && gt12Content.isEligibleForMarkers(playable)) {
            val adType = adDataHelper.toPlayerAction(contentUrl)

            // Only replay and recording sources carry a player state, so for any other source no
            // position can be attached.
            val playerState = when (playable) {
                is ReplaySource -> playable.gt12State
                is RecordingSource -> playable.gt12State
                else -> null
            }

            // Impressions are sent only for skippable types; among those, fast-forward types also
            // carry the player state's position as text, and the others send a null position.
            if (adType != null && adDataHelper.isSkippableAd(adType)) {
                val event = AdImpressionEvent(
                    adType = adType,
                    pid = adDataHelper.getProgramIdFromPlayable(playable).toString(),
                    cid = adDataHelper.getCidFromPlayable(playable),
                    adId = adIdProvider.getAdId(),
                    adPosition = if (adDataHelper.isFastForwardAd(adType)) playerState?.position?.toString() else null,
                )
                zTracker.track(event)
            }
        }
    }

    public fun reportAdLoaded(
        playable: PlayableStream?,
        contentUrl: String?,
        adDuration: Double?,
        adsCount: Int?,
        errorCode: String?,
    ) {
        if (playable != null && contentUrl != null && gt12Content.isEligibleForMarkers(playable)) {
            val adType = adDataHelper.toPlayerAction(contentUrl)
            // adId is read once and reused for the duplicate check, the event and the saved
            // record, so all three agree.
            val adId = adIdProvider.getAdId()

            if (adType != null && !isAlreadyReported(adId, adType)) {
                // On the error path adDuration and adsCount are null, and Kotlin's toString on a
                // null gives the text "null" for both fields.
                val event = AdLoadedEvent(
                    programId = adDataHelper.getProgramIdFromPlayable(playable).toString(),
                    channelId = adDataHelper.getCidFromPlayable(playable),
                    adId = adId,
                    adType = adType,
                    responseError = errorCode,
                    adResponseLength = adDuration.toString(),
                    adCount = adsCount.toString(),
                )
                zTracker.track(event)
                // The pair is saved only after tracking, so a later load or error with the same
                // adId and type is skipped.
                adTrackingPrefs.saveLastReportedAd(adId, adType)
            }
        }
    }

    @VisibleForTesting
    public fun reportAdStart(
        position: Int,
        playable: PlayableStream?,
        contentUrl: String?,
    ) {
        if (playable != null && contentUrl != null && gt12Content.isEligibleForMarkers(playable)) {
            val adType = adDataHelper.toPlayerAction(contentUrl)
            adType?.let {
                val event = AdStartEvent(
                    programId = adDataHelper.getProgramIdFromPlayable(playable).toString(),
                    channelId = adDataHelper.getCidFromPlayable(playable),
                    adId = adIdProvider.getAdId(),
                    adType = adType,
                    adIndex = position.toString(),
                )
                zTracker.track(event)
            }
        }
    }

    @VisibleForTesting
    public fun reportAdPodStart(playable: PlayableStream?, contentUrl: String?, position: Int) {
        if (contentUrl != null && playable != null && gt12Content.isEligibleForMarkers(playable)) {
            val adType = adDataHelper.toPlayerAction(contentUrl)

            // A replay event fires only for replay or recording sources, a start-type ad, and the
            // first ad of the pod (index 0).
            if ((playable is ReplaySource || playable is RecordingSource) && adType != null && adDataHelper.isStartAd(
                    adType,
                ) && position == 0
            ) {
                val event = ReplayEvent(
                    programId = adDataHelper.getProgramIdFromPlayable(playable).toString(),
                    channelId = adDataHelper.getCidFromPlayable(playable),
                    streamType = adDataHelper.getSourceType(playable),
                )
                zTracker.track(event)
            }
        }
    }

    /**
     * Must be called before ad callbacks arrive; while the URL is null, every marker report is
     * skipped.
     */
    public fun setContentUrl(contentUrl: String?) {
        this.contentUrl = contentUrl
    }
    // endregion

    // region Client Side Adserver

    public override fun onAdError(adErrorEvent: AdErrorEvent) {
        // An ad error is reported as a loaded event with the error code and no duration or count.
        // It shares the duplicate check, so it is dropped when a load for the same adId and type
        // was already reported.
        reportAdLoaded(
            watchManager.playable,
            contentUrl,
            null,
            null,
            adErrorEvent.error.errorCode.toString(),
        )
    }

    public override fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            AdEventType.LOADED -> {
                Logger.debug(AdTrackerTag.getTag(), "AdEvent: LOADED")
                // maxDuration and totalAds describe the whole pod, not the single ad.
                reportAdLoaded(
                    watchManager.playable,
                    contentUrl,
                    adEvent.ad.adPodInfo.maxDuration,
                    adEvent.ad.adPodInfo.totalAds,
                    null,
                )
            }

            AdEventType.FIRST_QUARTILE, AdEventType.MIDPOINT, AdEventType.THIRD_QUARTILE -> {
                Logger.debug(AdTrackerTag.getTag(), "AdEvent: ${adEvent.type.name}")
            }

            AdEventType.CONTENT_PAUSE_REQUESTED -> {
                Logger.debug(AdTrackerTag.getTag(), "AdEvent: CONTENT_PAUSE_REQUESTED")
            }

            AdEventType.CONTENT_RESUME_REQUESTED -> {
                Logger.debug(AdTrackerTag.getTag(), "AdEvent: CONTENT_RESUME_REQUESTED")
            }

            AdEventType.CLICKED -> {
                Logger.debug(AdTrackerTag.getTag(), "AdEvent: CLICKED")
            }

            AdEventType.SKIPPED -> {
                Logger.debug(AdTrackerTag.getTag(), "AdEvent: SKIPPED")
                tracking.trackAction(
                    null,
                    null,
                    Tracking.ActionEvents.ADVERTISING,
                    Tracking.PlaybackEvents.SKIP,
                    formatAdId(adStartCount),
                )
            }

            AdEventType.COMPLETED -> {
                Logger.debug(AdTrackerTag.getTag(), "AdEvent: COMPLETED")
                tracking.trackAction(
                    null,
                    null,
                    Tracking.ActionEvents.ADVERTISING,
                    Tracking.PlaybackEvents.COMPLETE,
                    formatAdId(adStartCount),
                )

                // The SDK's pod position is shifted down by one, so position 2 is sent as index 1;
                // the duration is truncated to an integer.
                reportAdPlayed(
                    adEvent.ad.adPodInfo.adPosition.minus(1),
                    adEvent.ad.duration.toInt(),
                    watchManager.playable,
                    contentUrl,
                )
            }

            AdEventType.LOG -> {
                val adData: Map<String, String> = adEvent.adData
                // Either key may be absent, in which case null is logged.
                val errString = adData["errorCode"]
                val message = adData["errorMessage"]
                Logger.debug(AdTrackerTag.getTag(), "Ads: Code: $errString, message: $message")
            }

            AdEventType.STARTED -> {
                Logger.debug(AdTrackerTag.getTag(), "AdEvent: STARTED")
                // The pre-increment makes the first started ad CS1, and the later SKIPPED or
                // COMPLETED for that ad reuses the same id.
                tracking.trackAction(
                    null,
                    null,
                    Tracking.ActionEvents.ADVERTISING,
                    Tracking.PlaybackEvents.START,
                    formatAdId(++adStartCount),
                )

                // Both fields must be filled before reportAdPodStart, which reads the adPosition
                // field rather than the event.
                adDurationSec = adEvent.ad.duration.toInt()
                adPosition = adEvent.ad.adPodInfo.adPosition.minus(1)

                reportAdStart(
                    adEvent.ad.adPodInfo.adPosition.minus(1),
                    watchManager.playable,
                    contentUrl,
                )

                reportAdPodStart(
                    watchManager.playable,
                    contentUrl,
                    adPosition,
                )
            }

            else -> {}
        }
    }

    public override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        // A null manager leaves nothing subscribed; otherwise this object receives that manager's
        // ad events through onAdEvent.
        adsManagerLoadedEvent.adsManager?.addAdEventListener(this)
    }

    // endregion
}

object AdTrackerTag {
    /**
     * The tag comes from the AdTracker class name, so the ad callbacks share one tag.
     */
    private val TAG = AdTracker::class.java.simpleName

    @JvmStatic
    fun getTag(): String = TAG
}
