/*
 * Wraps an audio sink, rejecting formats whose codecs string contains "ec-3" and delegating all
 * others.
 */
package com.lanvonex.core.player

import androidx.media3.common.Format
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.ForwardingAudioSink

/**
 * Audio sink that reports formats with the "ec-3" codec as unsupported.
 */
@UnstableApi
internal class DolbyExcludingAudioSink(sink: AudioSink?) : ForwardingAudioSink(sink!!) {

    override fun supportsFormat(format: Format): Boolean {
        // A null codecs string makes this false, so such formats fall through.
        if (format.codecs?.contains("ec-3") == true) {
            return false
        }
        return super.supportsFormat(format)
    }
}
