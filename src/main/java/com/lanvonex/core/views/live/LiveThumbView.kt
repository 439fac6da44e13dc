package com.lanvonex.core.views.live

/**
 * An image view the live thumbnail presenter loads images into.
 */
interface LiveThumbView {
    fun setImageURI(url: String?)
}
