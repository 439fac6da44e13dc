package com.lanvonex.mobile.views

/**
 * A drag past the tap slop that is no swipe (too short or too diagonal); it is no SwipeResult, so
 * it is not reported.
 */
object NoSwipe : ViewMarkerBase()
