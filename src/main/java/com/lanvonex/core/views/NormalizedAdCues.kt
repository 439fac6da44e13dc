package com.lanvonex.core.views

/**
 * Ad break start points as fractions (0 to 1) of the progress bar; a missing list means no cues.
 */
class NormalizedAdCues(cues: List<Float>?) {
    val cues: List<Float> = cues.orEmpty()
}
