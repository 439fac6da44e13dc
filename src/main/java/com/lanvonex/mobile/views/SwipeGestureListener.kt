/*
 * Turns raw touch events into swipe results for a single callback. ACTION_DOWN records the start
 * point. Each ACTION_MOVE reports the offset from that point as a SwipeMove. ACTION_UP classifies
 * the whole gesture and clears the start point.
 */
package com.lanvonex.mobile.views

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class SwipeGestureListener(
    private val swipeCallback: (SwipeResult) -> Unit,
    touchSlop: Float,
) : View.OnTouchListener {
    private var touchStart: Pair<Float, Float>? = null
    /**
     * Both thresholds scale with touchSlop. With touchSlop 8, a gesture under 80 px on both axes
     * counts as a tap, and a swipe must go past 800 px on its main axis.
     */
    private val tapSlop: Float = touchSlop * 10
    private val swipeDistance: Float = touchSlop * 100

    private fun calculateSwipeDirection(start: Pair<Float, Float>, end: Pair<Float, Float>): ViewMarkerBase {
        val deltaX = end.first - start.first
        val deltaY = end.second - start.second
        val markerFactor = 2.2F
        // Branches are checked in order, and each swipe needs its main axis to dominate by a ratio
        // above 2.2. For example, dx 900 and dy 300 give ratio 3, which is SwipeRight, while dy
        // 450 gives 2.0, which is NoSwipe.
        return when {
            abs(deltaX) < tapSlop && abs(deltaY) < tapSlop ->  DefaultViewState
            deltaX > swipeDistance && deltaX > abs(deltaY) && calculateRatio(deltaX, deltaY) > markerFactor -> SwipeRight
            deltaY > swipeDistance && deltaY > abs(deltaX) && calculateRatio(deltaX, deltaY) > markerFactor -> EmptyViewState
            deltaX < -swipeDistance && abs(deltaX) > abs(deltaY) && calculateRatio(deltaX, deltaY) > markerFactor -> SwipeLeft
            deltaY < -swipeDistance && abs(deltaY) > abs(deltaX) && calculateRatio(deltaX, deltaY) > markerFactor -> SwipeUp
            else -> NoSwipe
        }
    }

    /**
     * Helper function to create ratio of scroll distances, swap values if needed, to ensure ratio is always >= 1
     */
    private fun calculateRatio(deltaX: Float, deltaY: Float): Float {
        val scrollRatio = abs(deltaX / deltaY)
        return if (scrollRatio < 1f) 1 / scrollRatio else scrollRatio
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStart = Pair(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                touchStart?.let {
                    swipeCallback(SwipeMove(event.x - it.first, event.y - it.second))
                }
            }
            MotionEvent.ACTION_UP -> {
                touchStart?.let {
                    val currentTouchPoint = Pair(event.x, event.y)
                    val swipeDirection = calculateSwipeDirection(it, currentTouchPoint)
                    // Taps are dropped, and only results that are SwipeResult reach the callback.
                    if (swipeDirection != DefaultViewState && swipeDirection is SwipeResult) {
                        swipeCallback(swipeDirection)
                    }
                    touchStart = null
                }
            }
        }
        return false
    }
}
