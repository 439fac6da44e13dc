package com.lanvonex.core.component.hub.vod.orderflow

import com.lanvonex.android.coremodule.model.vod.VodType
import com.lanvonex.core.model.TermsCatalog
import com.lanvonex.core.model.VodQuality

object VodOrderHelper {

    /**
     * One option per orderable term of the catalogs of the given type; consumption-only terms and
     * terms without token or price are not orderable.
     */
    fun getOrderOptions(catalogs: List<TermsCatalog>?, vodType: VodType): List<OrderOptionViewState> =
        catalogs.orEmpty()
            .filter { it.vodType == vodType }
            .flatMap { it.terms.orEmpty() }
            .filter { it.consumptionOnly != true && it.token != null && it.price != null }
            .map { OrderOptionViewState(vodType, it.quality ?: VodQuality.UNKNOWN, it.price!!, it.token!!) }

    /**
     * The token to order the option with, null when the catalogs no longer offer its term.
     */
    fun getTermsOrderAction(catalogs: List<TermsCatalog>, option: OrderOptionViewState): String? =
        catalogs.firstOrNull { it.vodType == option.vodType }
            ?.terms
            ?.firstOrNull { it.token == option.token }
            ?.token

    /**
     * The name of the subscription the option's term belongs to, shown with the confirmation.
     */
    fun getTerms(catalog: TermsCatalog, option: OrderOptionViewState): String? =
        catalog.terms?.firstOrNull { it.token == option.token }?.subscriptionName
}
