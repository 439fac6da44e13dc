package com.lanvonex.core.service.retrofit

import com.lanvonex.core.epg.ZapiEpgInterface

object EpgLogTag {
    /**
     * The tag comes from the ZapiEpgInterface class name, so the guide calls share one tag.
     */
    private val TAG = ZapiEpgInterface::class.java.simpleName

    @JvmStatic
    fun getContentId(): String = TAG
}
