package com.lanvonex.mobile.views

/**
 * Reported when a vertical drag upwards passes the swipe distance.
 */
object SwipeUp : SwipeResult()
