// Stand-in for media3-exoplayer-ima's ImaAdsLoader, which Maven Central does not serve. It makes no
// IMA ad request: each ad tag ends as a failed request does, and the content plays without ads.
package androidx.media3.exoplayer.ima

import android.content.Context
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.UiElement
import java.io.IOException

class ImaAdsLoader private constructor(private val adErrorListener: AdErrorEvent.AdErrorListener?) : AdsLoader {

    private var player: Player? = null

    /** The request settings (SDK settings, MIME types, UI elements) are taken and not used, as no request is made. */
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var adErrorListener: AdErrorEvent.AdErrorListener? = null

        fun setImaSdkSettings(imaSdkSettings: ImaSdkSettings) = this

        fun setAdMediaMimeTypes(adMediaMimeTypes: List<String>) = this

        fun setAdUiElements(adUiElements: Set<UiElement>) = this

        /** No ad ever loads or plays, so there is no ad event to report. */
        fun setAdEventListener(adEventListener: AdEvent.AdEventListener) = this

        fun setAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener) = apply { this.adErrorListener = adErrorListener }

        fun build() = ImaAdsLoader(adErrorListener)
    }

    /** No ad is ever shown, so there is no skip button to focus. */
    fun focusSkipButton() {
    }

    override fun setPlayer(player: Player?) {
        this.player = player
    }

    override fun release() {
        player = null
    }

    /** Without ad media there are no content types to restrict. */
    override fun setSupportedContentTypes(vararg contentTypes: Int) {
    }

    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener
    ) {
        checkNotNull(player) { "Set player using adsLoader.setPlayer before preparing the player." }
        val error = AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.FAILED_TO_REQUEST_ADS, "No IMA ad request in this build")
        adErrorListener?.onAdError(object : AdErrorEvent {
            override fun getError() = error
            override fun getUserRequestContext(): Any? = null
        })
        // An ad playback state without ad groups lets the content play on its own.
        eventListener.onAdPlaybackState(AdPlaybackState(adsId))
        eventListener.onAdLoadError(AdsMediaSource.AdLoadException.createForAllAds(error), adTagDataSpec)
    }

    // Nothing is requested or prepared, so there is nothing to stop or track.
    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {
    }

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {
    }

    override fun handlePrepareError(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int, exception: IOException) {
    }
}
