/*
 * Builds a VastRequest from the first ad whose videoAdType contains "bcff" and whose vastUrl is
 * not empty. getVastRequest zips two Singles, and each of them repeats that search. With no such
 * ad or a null list, the url is empty and the max duration is 0, so the request still succeeds.
 */
package com.lanvonex.core.views.ads

import androidx.annotation.VisibleForTesting
import io.reactivex.Single
import com.lanvonex.core.model.AdInfo

/**
 * Retrieves the VAST url and max duration of the first BCFF ad that has a VAST url.
 */
class VastAdResolver {

    fun getVastRequest(adInfo: List<AdInfo>?): Single<VastRequest> {
        val urlSingle = findUrl(adInfo)
        val maxDurationSingle = getMaxDuration(adInfo)
        // Both Singles come from just, so the zipped Single emits one request at once.
        return urlSingle.zipWith(maxDurationSingle) { url: String, maxDuration: Int -> VastRequest(url, maxDuration) }
    }

    @VisibleForTesting
    fun getMaxDuration(adInfo: List<AdInfo>?): Single<Int> {
        val info = findFirstVastAd(adInfo)
        return Single.just(info?.maxDurationInSeconds ?: 0)
    }

    @VisibleForTesting
    fun findUrl(adInfo: List<AdInfo>?): Single<String> {
        val info = findFirstVastAd(adInfo)
        return Single.just(info?.vastUrl ?: "")
    }

    private fun findFirstVastAd(adInfo: List<AdInfo>?): AdInfo? {
        return adInfo?.firstOrNull { it.videoAdType.contains("bcff") && !it.vastUrl.isNullOrEmpty() }
    }

    class VastRequest(val url: String, val maxDuration: Int?)
}
