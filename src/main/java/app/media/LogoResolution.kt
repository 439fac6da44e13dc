package app.media

/**
 * Subclasses choose the logo size in buildLogoUrl, and isBlack chooses the black or white color
 * folder; each subclass reports its own constructor flag.
 */
sealed class LogoResolution(private val black: Boolean) {

    abstract fun isBlack(): Boolean

    data class ResolutionProviderLogo(private val black: Boolean) : LogoResolution(black) {
        override fun isBlack() = black
    }

    data class ResolutionBrandLogo(private val black: Boolean) : LogoResolution(black) {
        override fun isBlack() = black
    }

    data class ResolutionLogoHigh(private val black: Boolean) : LogoResolution(black) {
        override fun isBlack() = black
    }
}
