package com.lanvonex.core.provider

object PipLogTag {
    /**
     * The tag comes from the PipController class name, so picture-in-picture logs share one tag.
     */
    private val TAG = PipController::class.java.simpleName

    @JvmStatic
    fun getTag(): String = TAG
}
