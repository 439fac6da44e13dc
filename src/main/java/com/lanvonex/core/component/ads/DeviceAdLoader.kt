/*
 * Picks the ad request by device type, banner ads for phones and billboard ads for tablets, wraps
 * the response in ClientSideFilterHelper, and subscribes on the IO scheduler.
 */
package com.lanvonex.core.component.ads

import io.reactivex.Single
import schedulers.RxSchedulers

class DeviceAdLoader(private val adsRepository: AdRepository) {
    fun loadAdsFor(data: DeviceType): Single<ClientSideFilterHelper> = when (data) {
        DeviceType.PHONE -> adsRepository.getMobileBannerAds().map { ClientSideFilterHelper(it) }
        DeviceType.TABLET -> adsRepository.getMobileBillboardAds().map { ClientSideFilterHelper(it) }
    }.subscribeOn(RxSchedulers.io())
}
