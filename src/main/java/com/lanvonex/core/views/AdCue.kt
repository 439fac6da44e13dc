/*
 * Holds ad cue positions as points or ranges, as width fractions.
 */
package com.lanvonex.core.views

sealed class AdCue {
    class PointCues(val normalizedCues: List<Float> = emptyList()) : AdCue()
    class RangeCues(val normalizedCues: List<AdCueRange> = emptyList()) : AdCue()
}
