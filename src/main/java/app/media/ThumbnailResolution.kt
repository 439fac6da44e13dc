/*
 * Single-case sealed type that tells buildThumbnailUrl whether to take its size suffix from
 * resources.
 */
package app.media

sealed class ThumbnailResolution {
    data class None(val checkScreenSize: Boolean) : ThumbnailResolution()
}
