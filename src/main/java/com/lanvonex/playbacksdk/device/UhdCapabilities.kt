package com.lanvonex.playbacksdk.device

import android.media.MediaCodecList
import android.media.MediaFormat

class UhdCapabilities {

    fun isUhdSupported(): Boolean {
        val codecInfos = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
        // True when any decoder declaring HEVC accepts 3840-pixel width at 2160 lines; encoders are
        // excluded.
        return codecInfos.any { codecInfo ->
            if (codecInfo.isEncoder || !codecInfo.supportedTypes.contains(MediaFormat.MIMETYPE_VIDEO_HEVC)) return@any false
            val videoCapabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC).videoCapabilities
            // a 2160-line stream must allow a width of at least 3840
            try {
                videoCapabilities.getSupportedWidthsFor(2160).upper >= 3840
            } catch (e: IllegalArgumentException) {
                false
            }
        }
    }
}
