/*
 * Reports the finger's in-progress offset from the touch-down point, per axis.
 */
package com.lanvonex.mobile.views

class SwipeMove(private val deltaX: Float, private val deltaY: Float) : SwipeResult()
