package com.lanvonex.core.model

/**
 * A channel logo size in pixels; [dimenString] is the "widthxheight" part of a logo path.
 */
data class ChannelLogoDimension(val width: Int, val height: Int) {
    val dimenString: String get() = "${width}x$height"
}
