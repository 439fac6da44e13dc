/*
 * Turns relative image, logo and thumbnail paths into full URLs by adding a base URL and a size
 * suffix. Image and logo bases come from EvsaNoManager, and either method returns null when the
 * base or the path is missing; thumbnail URLs are always built. Where no size is asked for,
 * connection speed picks the larger or smaller variant.
 */
package app.media

import android.content.res.Resources
import app.config.R
import connectivity.ConnectivityProvider
import app.evsano.EvsaNoManager

class ImageUrlBuilder(private val evsaNoManager: EvsaNoManager, private val connectivityProvider: ConnectivityProvider, private val resources: Resources) {

    companion object {
        private const val DEFAULT_SIZE = "320x180"
    }

    /**
     * Example: base B, url u and DETAIL_HIGH give B/u/format_480x270.jpg; ORIGINAL drops the
     * format_ prefix, giving B/u/original.jpg.
     */
    fun buildImageUrl(url: String?, resolution: ImageSize = ImageSize.NONE): String? {
        val size = when (resolution) {
            ImageSize.DETAIL_LOW -> DEFAULT_SIZE
            ImageSize.DETAIL_HIGH -> "480x270"
            ImageSize.THUMBNAIL -> "320x240"
            ImageSize.AVATAR_HIGH -> "200x200"
            ImageSize.EXTERNAL_APP_PROMO_SQUARE -> "720x720"
            ImageSize.EXTERNAL_APP_PROMO_WIDE -> "1280x720"
            ImageSize.LIVE_HIGH -> "480x272"
            ImageSize.LIVE_LOW -> DEFAULT_SIZE
            ImageSize.POSTER -> "480"
            ImageSize.ORIGINAL -> "original"
            // The size is chosen before the null checks, so connectivity is queried even when the
            // result is null.
            ImageSize.NONE -> pickPreviewSize()
        }

        val zappingSbsUrl = evsaNoManager.getImageBaseUrl()
        if (zappingSbsUrl == null || zappingSbsUrl.isBlank() || url == null || url.isBlank()) {
            return null
        }

        return if (size != "original") "$zappingSbsUrl/$url/format_$size.jpg" else "$zappingSbsUrl/$url/$size.jpg"
    }

    fun buildLogoUrl(url: String?, resolution: LogoResolution): String? {
        val size = when (resolution) {
            is LogoResolution.ResolutionLogoHigh -> "105x60"
            is LogoResolution.ResolutionBrandLogo -> "140x80"
            is LogoResolution.ResolutionProviderLogo -> "480x270"
        }

        val zappingSbsUrl = evsaNoManager.getLogoBaseUrl()

        // Only null or empty values are rejected here, unlike the blank check in buildImageUrl.
        if (zappingSbsUrl.isNullOrEmpty() || url.isNullOrEmpty()) {
            return null
        }

        val colorPath = if (resolution.isBlack()) "/black" else "/white"
        // Example: ResolutionBrandLogo(true) with url u gives u/black/140x80.png, which is
        // appended to the base after a slash.
        val path = "$url$colorPath/$size.png"
        return evsaNoManager.getLogoBaseUrl() + "/" + path
    }

    fun buildThumbnailUrl(url: String?, resolution: ThumbnailResolution = ThumbnailResolution.None(false)): String {
        return when (resolution) {
            is ThumbnailResolution.None -> {
                // This size is computed even when the resource suffix replaces it.
                var size = pickLivePreviewSize()
                // with the screen-size check the suffix comes from resources
                if (resolution.checkScreenSize) {
                    size = resources.getString(R.string.preview_image_url_suffix)
                }
                // random fragment keeps each URL unique
                "https://thumbnails.example/$url/$size.jpg#${Math.random()}"
            }
        }
    }

    private fun pickPreviewSize(): String {
        return if (connectivityProvider.isFastConnection()) "480x270" else "320x180"
    }

    private fun pickLivePreviewSize(): String {
        return when {
            connectivityProvider.isFastConnection() -> "480x272"
            else -> "320x180"  }
    }
}
