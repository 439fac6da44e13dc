package com.lanvonex.core.model.rap

/**
 * The image of a non-linear ad.
 */
data class AdImage(val url: String)
