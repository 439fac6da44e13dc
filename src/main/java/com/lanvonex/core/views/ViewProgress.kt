/*
 * Formatted elapsed and remaining times plus three integer bar positions.
 */
package com.lanvonex.core.views

data class ViewProgress(val elapsedTime: String, val remainingTime: String, val primaryProgress: Int, val secondaryProgress: Int, val clippingEndProgress: Int)
