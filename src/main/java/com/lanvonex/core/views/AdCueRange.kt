package com.lanvonex.core.views

/**
 * A stretch of the progress bar taken by an ad break, as fractions (0 to 1) of the bar.
 */
data class AdCueRange(val start: Float, val end: Float)
