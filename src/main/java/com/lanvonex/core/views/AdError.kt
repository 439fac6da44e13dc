package com.lanvonex.core.views

/**
 * Why the player refuses a seek.
 */
enum class AdError {
    FASTFORWARD_NOT_ALLOWED,
    GT12_FASTFORWARD_WITH_MARKERS_NOT_ALLOWED,
    GT12_FASTFORWARD_WITHOUT_MARKERS_NOT_ALLOWED,
    FASTFORWARD_ON_LIVE,
    REWIND_NOT_ALLOWED,
    INVALID_SEEK_VALUE
}
