/*
 * Creates a DefaultTrackSelector from the injected context and adaptive track selection factory,
 * so each call returns a new selector that shares the same factory.
 */
package com.lanvonex.core.player

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

@StabilityInferred(parameters = 0)
class TrackSelectorFactory(
    private val context: Context,
    private val adaptiveTrackSelectionFactory: AdaptiveTrackSelection.Factory,
) {

    fun createTrackSelector(): DefaultTrackSelector = DefaultTrackSelector(context, adaptiveTrackSelectionFactory)
}
