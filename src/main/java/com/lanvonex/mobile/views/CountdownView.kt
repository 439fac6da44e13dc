/*
 * Receives the remaining time, in milliseconds, of a running countdown.
 */
package com.lanvonex.mobile.views

interface CountdownView {
    fun onRemainingTime(remainingTime: Long)
}
