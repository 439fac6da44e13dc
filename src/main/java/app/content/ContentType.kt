package app.content

/**
 * The view types of the full teaser list, one a kind of teaser; [value] is the view type.
 */
enum class ContentType(val value: Int) {
    PROGRAM(0),
    SERIES(1),
    EDITORIAL(2),
    EDITORIAL_COLLECTION(3),
    VOD_MOVIE(4),
    VOD_SERIES(5),
    VOD_EPISODE(6),
    EXTERNAL_APP(7),
    EXTERNAL_CONTENT(8),
    DEFAULT(9);

    companion object {
        /** An unknown view type is DEFAULT. */
        fun fromValue(value: Int): ContentType = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
