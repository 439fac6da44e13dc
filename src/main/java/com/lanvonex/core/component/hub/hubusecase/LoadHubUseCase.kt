/*
 * Picks which of the data source's two loads to run from the sealed Params, always with a
 * three-second retry delay, and turns the resulting Maybe into an Observable.
 */
package com.lanvonex.core.component.hub.hubusecase

import com.lanvonex.core.component.hub.HitParamsSetter
import com.lanvonex.core.component.hub.HubPage
import io.reactivex.Observable

/**
 * Loads the hub's own page ([Params.Empty]) or an editorial page opened inside it.
 */
class LoadHubUseCase(private val hubDataSource: HitParamsSetter) {

    fun execute(params: Params): Observable<HubPage> {
        val page = when (params) {
            Params.Empty -> hubDataSource.loadInitialPage(RETRY_DELAY_SECONDS)
            is Params.EditorialPage -> hubDataSource.loadPage(params.contentId, RETRY_DELAY_SECONDS)
        }
        // An empty Maybe becomes an Observable that completes without emitting a page.
        return page.toObservable()
    }

    sealed class Params {
        object Empty : Params()
        data class EditorialPage(val contentId: String) : Params()
    }

    private companion object {
        const val RETRY_DELAY_SECONDS = 3L
    }
}
