/*
 * Classifies an accumulated pinch scale: above 1 is zoom in, below 1 is zoom out, and exactly 1 is
 * unchanged.
 */
package com.lanvonex.mobile.views

sealed class ZoomLevel(private val value: Float) {
    class ZoomIn(value: Float) : ZoomLevel(value)
    class ZoomOut(value: Float) : ZoomLevel(value)
    object Unchanged : ZoomLevel(1f)

    companion object {
        fun of(scale: Float) = when {
            scale > 1f -> ZoomIn(scale)
            scale < 1f -> ZoomOut(scale)
            else -> Unchanged
        }
    }
}
