/*
 * Chooses a renderers factory per stream. For one external stream id on one device model it
 * returns a factory whose audio sink rejects "ec-3" formats. For every other stream or device it
 * returns null.
 */
package com.lanvonex.core.player

import android.content.Context
import app.watch.source.VodEpisodePlayable
import app.watch.source.VodMoviePlayable
import app.watch.source.VodTrailerPlaybackParams
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.audio.AudioSink
import com.lanvonex.core.model.DeviceIdentifier

/**
 * Provides a custom [RenderersFactory] for specific streams on specific devices
 */
class RenderersFactoryProvider(private val context: Context, private val deviceIdentifier: DeviceIdentifier) {

    @OptIn(UnstableApi::class)
    fun createRenderersFactory(playable: PlayableStream): RenderersFactory? {
        // Movies and episodes use externalStreamId, while trailers use their stream URL as the id;
        // other playables get null.
        val externalStreamId = when (playable) {
            is VodMoviePlayable -> playable.externalStreamId
            is VodEpisodePlayable -> playable.externalStreamId
            is VodTrailerPlaybackParams -> playable.streamUrl
            else -> null
        }

        if (externalStreamId != null) {
            // Both the id and the device model must match exactly, e.g. the same id on another
            // model still returns null.
            if (externalStreamId == "rakuten_tv" && deviceIdentifier.deviceModel == "DIW387 1U1") {
                // Passing the application context avoids holding the caller's context, such as an
                // activity.
                return RakutenRenderersFactory(context.applicationContext)
            }
        }
        return null
    }

    @UnstableApi
    private class RakutenRenderersFactory(context: Context) : DefaultRenderersFactory(context) {

        override fun buildAudioSink(
            context: Context,
            enableFloatOutput: Boolean,
            enableAudioTrackPlaybackParams: Boolean,
        ): AudioSink {
            // Keeps the default sink's setup and only wraps it, so only format support checks
            // change.
            val sink = super.buildAudioSink(context, enableFloatOutput, enableAudioTrackPlaybackParams)

            return DolbyExcludingAudioSink(sink)
        }
    }
}
