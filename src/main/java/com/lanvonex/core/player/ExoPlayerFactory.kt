/*
 * Builds an ExoPlayer from the caller's track selector, load control and optional renderers
 * factory, and adds a DefaultBandwidthMeter. A boolean resource decides that meter's starting
 * bitrate estimate. A new meter is built on each call, so players made by one factory do not share
 * bandwidth estimates.
 */
package com.lanvonex.core.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.trackselection.TrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import core.R

class ExoPlayerFactory(private val context: Context) {

    @Suppress("UsePropertyAccessSyntax")
    fun createExoPlayer(
        trackSelector: TrackSelector,
        loadControl: LoadControl,
        renderersFactory: RenderersFactory?
    ): ExoPlayer {
        // The resource is read again on every call rather than cached in the factory.
        val shouldUseMaxBitrateAsInitialBitrate =
            context.resources.getBoolean(R.bool.use_max_bitrate_as_initial_bitrate)

        val bandwidthMeterBuilder = DefaultBandwidthMeter.Builder(context)
        if (shouldUseMaxBitrateAsInitialBitrate)
            // With Long.MAX_VALUE as the estimate, the meter reports the highest possible
            // bandwidth until real measurements come in. Adaptive selection therefore starts at
            // the top bitrate instead of the builder's default guess.
            bandwidthMeterBuilder.setInitialBitrateEstimate(Long.MAX_VALUE)

        val bandwidthMeter = bandwidthMeterBuilder.build()

        val exoPlayerBuilder = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setBandwidthMeter(bandwidthMeter)

        // When the factory is null, the builder keeps its default renderers.
        if (renderersFactory != null)
            exoPlayerBuilder.setRenderersFactory(renderersFactory)

        return exoPlayerBuilder.build()
    }
}
