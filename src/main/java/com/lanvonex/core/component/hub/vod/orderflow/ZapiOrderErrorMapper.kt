package com.lanvonex.core.component.hub.vod.orderflow

import com.lanvonex.network_util.exceptions.ZapiException

object ZapiOrderErrorMapper {

    /**
     * The terms a refused order points at: the title the backend names, else the ordered title's,
     * with the backend's message as their text.
     */
    fun map(zapiException: ZapiException, title: String?): TermsAndConditions =
        TermsAndConditions(zapiException.getParameter("title") ?: title, zapiException.message)
}
