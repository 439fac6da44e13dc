/*
 * Maps each ad request type to its repository ad source, wraps the result in a HighlightsAd tagged
 * 2 or 1, and subscribes on the IO scheduler.
 */
package com.lanvonex.core.component.ads

import io.reactivex.Single
import schedulers.RxSchedulers

class HighlightsAdsUseCase constructor(
    private val adsRepository: AdRepository
) {

    fun loadAds(data: AdRequest): Single<HighlightsAd> {
        // The sealed AdRequest makes this when exhaustive without an else branch.
        return when (data) {
            is AdRequest.TypeTwoAdRequest -> adsRepository.getMobileMedrectAds().map { HighlightsAd(it, 2) }
            is AdRequest.TypeOneAdRequest -> adsRepository.getMobileBillboardAdsFallback().map { HighlightsAd(it, 1) }
        }.subscribeOn(RxSchedulers.io())
    }


    sealed class AdRequest {
        object TypeTwoAdRequest : AdRequest()
        object TypeOneAdRequest : AdRequest()
    }
}
