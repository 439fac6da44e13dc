/*
 * Calls ZapiService2 for a sub-navigation id and reduces the response to its tab list. The result
 * is a Single that the repository converts into an Observable.
 */
package com.lanvonex.core.component.hub.subnavigation

import io.reactivex.Single
import com.lanvonex.core.model.HubItemSubNavigationTab
import com.lanvonex.core.model.SubNavigationResponse
import com.lanvonex.core.service.retrofit.ZapiService2

class SubNavigationZapiDataSource(
    private val zapiInterface: ZapiService2,
) {
    fun fetchTabs(publicId: String): Single<List<HubItemSubNavigationTab>> {
        // The mapper keeps only the response's subNavigationTabs and drops the rest.
        return zapiInterface.getSubNavigation(publicId).map(SubNavigationTabsExtractor)
    }

    private object SubNavigationTabsExtractor : (SubNavigationResponse) -> List<HubItemSubNavigationTab> {
        override fun invoke(it: SubNavigationResponse): List<HubItemSubNavigationTab> {
            return it.subNavigationTabs
        }
    }
}
