package com.lanvonex.core.views.live

/**
 * Where the current time lies against a live interval: before it, within it, after it, or unknown
 * without an interval.
 */
enum class LiveState {
    UNKNOWN,
    FUTURE,
    IN_PROGRESS,
    PASSED
}
