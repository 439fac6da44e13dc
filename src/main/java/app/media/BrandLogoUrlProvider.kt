/*
 * Builds PNG URIs for a brand logo from the session's logo path, the logo base URL, a background
 * color and one of five fixed sizes. No URI is built until a session with a logo path exists, and
 * the companion constants give callers the sizes they may ask for.
 */
package app.media

import android.net.Uri
import com.google.common.collect.ImmutableList as g0_2
import com.lanvonex.core.model.BrandLogoDimension
import com.lanvonex.core.model.LogoBackColor
import app.evsano.EvsaNoManager

class BrandLogoUrlProvider(private val evsaNoManager: EvsaNoManager) {

    companion object {
        @JvmField
        val DIMEN_280_78 = BrandLogoDimension(280, 78)
        @JvmField
        val DIMEN_420_117 = BrandLogoDimension(420, 117)
        @JvmField
        val DIMEN_560_156 = BrandLogoDimension(560, 156)
        @JvmField
        val DIMEN_840_234 = BrandLogoDimension(840, 234)
        @JvmField
        val DIMEN_1120_312 = BrandLogoDimension(1120, 312)
        /**
         * The size asked for where no view size is known: the smallest one.
         */
        @JvmField
        val DEFAULT_LOGO_SIZE = DIMEN_280_78
        /**
         * Lists the five sizes from smallest to largest; each is a multiple of 140x39, from 2x up
         * to 8x.
         */
        @JvmField
        val ALL_DIMENSIONS: g0_2<BrandLogoDimension> = g0_2.of(
                DIMEN_280_78,
                DIMEN_420_117,
                DIMEN_560_156,
                DIMEN_840_234,
                DIMEN_1120_312
        )
    }

    fun buildLogoUri(
            backColor: LogoBackColor,
            dimension: BrandLogoDimension
    ): Uri? {
        val logoPath = evsaNoManager.getSessionInfo()?.getBrandLogoPath()
        if (logoPath != null) {
            val urlPart = "%s/%s/%s/%s.png"
            // With base B, path P, color c and dimension string d, the result is B/P/c/d.png.
            val path = String.format(urlPart, evsaNoManager.getLogoBaseUrl(), logoPath, backColor.color, dimension.getDimenString())
            return Uri.parse(path)
        }
        return null
    }
}
