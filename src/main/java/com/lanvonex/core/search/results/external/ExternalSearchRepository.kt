/*
 * Searches the remote service for external content when the tenant config enables it, and turns
 * each result that carries content into a view state through the factory.
 */
package com.lanvonex.core.search.results.external

import io.reactivex.Single
import com.lanvonex.core.service.retrofit.ZapiService2
import app.config.ExternalLinkTenantConfig
import app.evsano.EvsaNoManager
import results.ExternalContentSearchResult as ExternalContentViewState

class ExternalSearchRepository(
    private val variant: ExternalLinkTenantConfig,
    private val zapiInterface: ZapiService2,
    private val evsaNoManager: EvsaNoManager,
    private val externalContentSearchResultFactory: ExternalSearchResultFactory
) {

    fun search(query: String): Single<List<ExternalContentViewState>> {
        if (!variant.isSearchEnabled) {
            return Single.just(emptyList())
        }

        // A null session info falls back to an empty token, so it takes the same error path as a
        // blank one and no request is sent.
        val session = evsaNoManager.getSessionInfo()?.sessionToken ?: ""
        if (session.isBlank()) {
            return Single.error(Throwable("No session to request external content"))
        }

        return zapiInterface.searchExternalContent(session, query).map { response ->
            response.results.mapNotNull { result ->
                result.content?.let(externalContentSearchResultFactory::createViewState)
            }
        }
    }
}
