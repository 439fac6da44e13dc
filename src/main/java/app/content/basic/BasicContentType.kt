package app.content.basic

/**
 * The view types of the basic teaser list: program, series, editorial page and every other teaser;
 * [value] is the view type.
 */
enum class BasicContentType(val value: Int) {
    PROGRAM(0),
    SERIES(1),
    EDITORIAL(2),
    DEFAULT(3);

    companion object {
        /** An unknown view type is DEFAULT. */
        fun fromValue(value: Int): BasicContentType = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
