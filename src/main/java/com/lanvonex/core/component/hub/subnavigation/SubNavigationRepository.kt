/*
 * Fetches the tabs for a sub-navigation id from the Zapi data source and exposes them as an
 * Observable on the main thread. An empty id produces no network call.
 */
package com.lanvonex.core.component.hub.subnavigation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import com.lanvonex.core.model.HubItemSubNavigationTab
import schedulers.SchedulerProvider

class SubNavigationRepository(
    private val subPageZapiDataSource: SubNavigationZapiDataSource,
) {
    fun loadTabs(subNavigationPublicId: String): Observable<List<HubItemSubNavigationTab>> {
        // The empty Observable completes without emitting, so callers' onNext never runs for an
        // empty id.
        if (subNavigationPublicId.isEmpty()) return Observable.empty()
        return subPageZapiDataSource.fetchTabs(subNavigationPublicId)
            .flatMapObservable(JustTabsMapper)
            .observeOn(SchedulerProvider.mainThread())
    }

    private object JustTabsMapper : (List<HubItemSubNavigationTab>) -> ObservableSource<out List<HubItemSubNavigationTab>> {
        override fun invoke(it: List<HubItemSubNavigationTab>): ObservableSource<out List<HubItemSubNavigationTab>> {
            return Observable.just(it)
        }
    }
}
