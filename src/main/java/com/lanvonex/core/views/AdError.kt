package com.lanvonex.core.views

/**
 * Why the player refuses to fast forward.
 */
enum class AdError {
    FASTFORWARD_NOT_ALLOWED,
    GT12_FASTFORWARD_WITH_MARKERS_NOT_ALLOWED,
    GT12_FASTFORWARD_WITHOUT_MARKERS_NOT_ALLOWED
}
