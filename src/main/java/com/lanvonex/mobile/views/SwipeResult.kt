/*
 * Common base for swipe outcomes passed to swipe gesture callbacks.
 */
package com.lanvonex.mobile.views

sealed class SwipeResult : ViewMarkerBase()
