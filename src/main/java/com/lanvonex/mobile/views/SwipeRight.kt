package com.lanvonex.mobile.views

/**
 * Reported when a horizontal drag to the right passes the swipe distance.
 */
object SwipeRight : SwipeResult()
