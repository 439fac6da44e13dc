package com.lanvonex.core.service.retrofit

/**
 * Log tag of the VOD calls, so their errors are attributed to VOD.
 */
internal object VodLogTag {
    fun getContentId(): String = "VodZapi"
}
