/*
 * Decides whether ads apply to a stream by combining the stream's concrete source type with the
 * marker-eligibility check from Gt12AdMarkerEligibility.
 */
package app.ad

import com.lanvonex.core.model.AdInfo
import com.lanvonex.core.player.PlayableStream
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource
import feature.flags.Gt12AdMarkerEligibility

class AdInfoSelector(
    private val gt12Content: Gt12AdMarkerEligibility
) {

    fun findPrerollAdInfo(stream: PlayableStream?): AdInfo? {
        // Returns the first entry whose type is either preroll or midroll. A null list, null
        // entries or no match give null.
        return stream?.streamInfo?.adInfoList?.firstOrNull {
            it?.videoAdType.equals("preroll") ||
                it?.videoAdType.equals("midroll")
        }
    }

    fun isAdsEnabled(stream: PlayableStream?): Boolean {
        if (stream == null) return false

        // Only ReplaySource is handled specially; every other non-null stream counts as ads
        // enabled.
        when (stream) {
            is ReplaySource -> {
                // The restart flag decides only when the stream is eligible for markers. Otherwise
                // takeIf yields null and ads stay enabled.
                val allowed = stream.isRestartAllowed.takeIf { gt12Content.isEligibleForMarkers(stream) }
                return allowed ?: true
            }
        }
        return true
    }

    fun shouldShowAd(stream: PlayableStream?, adType: String?, isRestartAllowed: Boolean?): Boolean {
        if (stream == null) return false

        // Marker eligibility wins before the ad type or source type is looked at.
        if (gt12Content.isEligibleForMarkers(stream)) return true

        return when {
            adType != null && (adType == "preroll" || adType == "midroll") &&
                stream is ReplaySource -> true
            stream is RecordingSource && isRestartAllowed == true -> true
            else -> false
        }
    }
}
