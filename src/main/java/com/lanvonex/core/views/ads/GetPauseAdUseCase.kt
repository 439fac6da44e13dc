/*
 * Builds a PauseAd from the first ad info whose type mentions "pause". It zips a URL Single with
 * an offset Single into one result.
 */
package com.lanvonex.core.views.ads

import com.lanvonex.core.model.AdInfo
import com.lanvonex.core.views.PauseAd
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class GetPauseAdUseCase {

    /**
     * Both helpers call findPauseAdInfo separately, so the list is searched twice, once for each
     * field.
     */
    fun getPauseAd(adsInfo: List<AdInfo>?): Single<PauseAd> =
        getPauseAdUrl(adsInfo).zipWith(
            getPauseOffset(adsInfo),
            BiFunction<String, Int, PauseAd> { url, offset -> PauseAd(offset, url) }
        )

    /**
     * With no pause entry the offset is 0, so the zip still emits.
     */
    private fun getPauseOffset(adsInfo: List<AdInfo>?): Single<Int> {
        val pauseAd = findPauseAdInfo(adsInfo)
        return Single.just(pauseAd?.offset ?: 0)
    }

    /**
     * With no pause entry the URL is an empty string.
     */
    private fun getPauseAdUrl(adsInfo: List<AdInfo>?): Single<String> {
        val pauseAd = findPauseAdInfo(adsInfo)
        return Single.just(pauseAd?.vastUrl ?: "")
    }

    /**
     * A null list gives null. Matching is a case-sensitive substring test, and the first match in
     * list order wins.
     */
    private fun findPauseAdInfo(adsInfo: List<AdInfo>?): AdInfo? {
        adsInfo?.forEach {
            if (it.videoAdType.contains("pause")) return it
        }
        return null
    }
}
