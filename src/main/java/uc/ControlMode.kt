package uc

/**
 * The main action a VOD movie's details page offers.
 */
enum class ControlMode {
    PLAY,
    TRAILER,
    RENT,
    BUY,
    HOW_TO_WATCH,
    BOOKMARK
}
