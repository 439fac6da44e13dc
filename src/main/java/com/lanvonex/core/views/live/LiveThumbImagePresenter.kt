package com.lanvonex.core.views.live

import app.media.differenceMillis
import com.lanvonex.android.coremodule.util.SimpleTimer

/**
 * Presenter that can handle one default image and one image to be shown when live, which will
 * be refreshed after the updateRateMs period is reached since the last update.
 * If the live image is null, then the default image will be displayed.
 */
class LiveThumbImagePresenter(simpleTimer: SimpleTimer) :
        AbstractLivePresenter<LiveThumbView>(simpleTimer) {

    var overrideImageUrl: String? = null
    var defaultImageUrl: String? = null

    private var lastImageUrl: String = ""
    private var lastUpdateMs: Long = 0

    override fun onLiveStateChanged(liveState: LiveState) {
        when (liveState) {
            LiveState.IN_PROGRESS -> updateImage(imageUrl())
            else -> updateImage(defaultImageUrl)
        }
    }

    override fun onLiveProgressUpdate() {
        updateImage(imageUrl())
    }

    private fun imageUrl(): String? = overrideImageUrl ?: defaultImageUrl

    /**
     * Comparison ignores the URL fragment, so URLs differing only after '#' count as the same;
     * they still reload once updateRateMs has passed since the last load.
     */
    private fun updateImage(url: String?) {
        val cleanUrl = url?.stripFragment()
        if (cleanUrl != lastImageUrl || differenceMillis(lastUpdateMs, currentTimeMs) >= updateRateMs) {
            // The original URL, fragment included, goes to the view.
            view?.setImageURI(url)
            lastImageUrl = cleanUrl ?: ""
            lastUpdateMs = currentTimeMs
        }
    }
}

private fun String.stripFragment() =
        substringBefore('#')
