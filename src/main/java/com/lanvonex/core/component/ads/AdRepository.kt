/*
 * Wraps the ad-display endpoint with one method per ad style, each sending that style's serialized
 * name. Only the TV side ad passes an apps id; the others send null. No scheduler is set, so
 * callers pick threads, as VideoAdPresenter does.
 */
package com.lanvonex.core.component.ads

import io.reactivex.Single
import com.lanvonex.core.model.AdStyle
import com.lanvonex.core.service.response.AdResponse
import com.lanvonex.core.service.retrofit.ZapiService2

class AdRepository(private val zapiInterface: ZapiService2) {
    fun getBrandingDayAds(): Single<AdResponse> = zapiInterface.getAdDisplay(AdStyle.BRANDING_DAY.serialized, null)
    fun getMobileMedrectAds(): Single<AdResponse> = zapiInterface.getAdDisplay(AdStyle.MOBILE_MEDRECT.serialized, null)
    fun getMobileBillboardAdsFallback(): Single<AdResponse> = zapiInterface.getAdDisplay(AdStyle.MOBILE_BILLBOARD.serialized, null)
    fun getMobileBillboardAds(): Single<AdResponse> = zapiInterface.getAdDisplay(AdStyle.MOBILE_BILLBOARD.serialized, null)
    fun getMobileBannerAds(): Single<AdResponse> = zapiInterface.getAdDisplay(AdStyle.MOBILE_BANNER.serialized, null)
    fun getTvSideAds(appsId: String?): Single<AdResponse> = zapiInterface.getAdDisplay(AdStyle.TV_SIDE_AD.serialized, appsId)
    fun getMbAds(): Single<AdResponse> = zapiInterface.getAdDisplay(AdStyle.MB.serialized, null)
}
