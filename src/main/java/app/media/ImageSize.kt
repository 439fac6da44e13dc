/*
 * Lists named image size variants, including NONE, with no data or behaviour attached.
 */
package app.media

enum class ImageSize {
    DETAIL_HIGH, DETAIL_LOW, LIVE_HIGH, LIVE_LOW, THUMBNAIL, ORIGINAL, POSTER, AVATAR_HIGH,
    EXTERNAL_APP_PROMO_WIDE, EXTERNAL_APP_PROMO_SQUARE, NONE
}
