package com.lanvonex.core.views

/**
 * Ad breaks with their length, as ranges of the progress bar; a missing list means no cues.
 */
class NormalizedAdCuesWithDuration(cues: List<AdCueRange>?) {
    val cues: List<AdCueRange> = cues.orEmpty()
}
