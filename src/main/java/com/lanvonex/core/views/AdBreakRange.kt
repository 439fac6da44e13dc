package com.lanvonex.core.views

/**
 * An ad break of a stream, from its start to its end in seconds.
 */
data class AdBreakRange(val start: Float, val end: Float)
