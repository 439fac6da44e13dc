package com.lanvonex.playbacksdk.media

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import telmeza.StreamFormat
import telmeza.StreamQuality

/**
 * What a watch request asks for: the quality and stream type to play, whether Dolby (E-AC-3)
 * audio may be sent, the stream type for a cast receiver (only when one is preferred) and the
 * HDR type (none unless given).
 */
@Parcelize
data class StreamProperties(
    val quality: StreamQuality,
    val streamType: StreamFormat,
    val isEac3Supported: Boolean,
    val castStreamType: StreamFormat? = null,
    val hdrType: String? = null,
) : Parcelable
