/*
 * Fetches one page of a collection's teasers as an RxJava Single, sending the current session's
 * power id with the request when session info exists.
 */
package com.lanvonex.core.component.hub.teaser.collection

import io.reactivex.Single
import com.lanvonex.core.service.response.SeldeMexResponse
import com.lanvonex.core.service.retrofit.ZapiService2
import app.evsano.EvsaNoManager

class SeldeMexFetcher(
    private val zapiInterface: ZapiService2,
    private val evsaNoManager: EvsaNoManager
) {
    fun fetchSeldeMex(
        seldeMexPublicId: String,
        page: Int,
        pageSize: Int,
        source: String?,
        parameters: Map<String, String>?
    ): Single<SeldeMexResponse> {
        val powerId: String? = evsaNoManager.getSessionInfo()?.powerId
        // Null parameters are replaced by an empty map, so the service call always receives a map.
        return zapiInterface.getSeldeMex(
            powerId,
            seldeMexPublicId,
            page,
            pageSize,
            source,
            parameters ?: mapOf()
        )
    }
}
