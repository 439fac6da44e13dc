/*
 * Two-value marker that the presenter callbacks use to say whether a swipe went back or forward
 * through the list.
 */
package com.lanvonex.mobile.views.zapping.viewpager

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
sealed class SwipeDirection {
    object Backward : SwipeDirection()
    object Forward : SwipeDirection()
}
