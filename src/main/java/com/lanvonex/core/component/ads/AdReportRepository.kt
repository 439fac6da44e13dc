/*
 * Sends the ad-completed request on the IO scheduler, drops its result, and reports only success
 * or failure on the main thread.
 */
package com.lanvonex.core.component.ads

import io.reactivex.Completable
import com.lanvonex.core.service.retrofit.ZapiService2
import schedulers.RxSchedulers

class AdReportRepository(
    private val zapiInterface: ZapiService2
) {
    fun observeAdReports(): Completable {
        return zapiInterface.getAdCompleted()
            .ignoreElement()
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
    }
}
