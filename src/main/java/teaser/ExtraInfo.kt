package teaser

/**
 * The short status line under a VOD teaser (release date, order state, price) and its badge.
 */
data class ExtraInfo(
    val date: String?,
    val isReleaseDate: Boolean,
    val badgeType: BadgeType? = null
) {
    val text: String? get() = date

    /** Order states are highlighted; release dates and prices are plain text. */
    val isHighlighted: Boolean get() = badgeType != null

    enum class BadgeType {
        PURCHASED,
        INFO,
        ALERT
    }
}
