package com.lanvonex.core.model

/**
 * A brand logo size in pixels; [getDimenString] gives the "widthxheight" part of a logo path.
 */
data class BrandLogoDimension(val width: Int, val height: Int) {
    fun getDimenString(): String = "${width}x$height"
}
