/*
 * Fetches a page by id from the ZAPI service. It passes the current session id, or null when no
 * session info exists.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.service.response.PageResponse
import com.lanvonex.core.service.retrofit.ZapiService2
import io.reactivex.Single
import app.evsano.EvsaNoManager

class PageZapiDataSource(private val zapiInterface: ZapiService2,
    private val evsaNoManager: EvsaNoManager
) {
    fun fetchPage(pageId: String): Single<PageResponse> {
        val info = evsaNoManager.getSessionInfo()
        return zapiInterface.getPages(info?.sessionId, pageId)
    }
}
