/*
 * Result marking a completed gesture classified as a leftward swipe.
 */
package com.lanvonex.mobile.views

object SwipeLeft : SwipeResult()
