/*
 * Reports whether the device can handle E-AC-3 audio, either through a non-encoder codec declaring
 * the E-AC-3 MIME type or through audio output capabilities that accept E-AC-3 encoding.
 */
package com.lanvonex.playbacksdk.device

import android.content.Context
import android.media.AudioFormat
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import androidx.media3.exoplayer.audio.AudioCapabilities

class DolbyCapabilities(private val context: Context) {

    /**
     * The codec list is queried once, on first use by the decoder check, and reused for later
     * calls.
     */
    private val codecsInfo: Array<MediaCodecInfo> by lazy { MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos }

    private fun supportsEncoding(encoding: Int): Boolean {
        val capabilities = AudioCapabilities.getCapabilities(context.applicationContext)
        return capabilities.supportsEncoding(encoding)
    }

    private fun supportsDecoder(capability: String): Boolean {
        for (codecInfo in codecsInfo) {
            if (codecInfo.isEncoder) {
                continue
            }
            for (type in codecInfo.supportedTypes) {
                if (type.equals(capability, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    fun supportsDolbyAudio(): Boolean {
        // The decoder scan runs first; output capabilities are queried, on the application
        // context, only when no decoder matches.
        return supportsDecoder(MediaFormat.MIMETYPE_AUDIO_EAC3) || supportsEncoding(AudioFormat.ENCODING_E_AC3)
    }
}
