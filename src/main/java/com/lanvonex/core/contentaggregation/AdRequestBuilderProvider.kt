package com.lanvonex.core.contentaggregation

import app.evsano.EvsaNoManager
import app.platform.Clock
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.service.retrofit.ZapiService2
import io.reactivex.Single

/**
 * The contents ZAPI connects to programmes in the current power guide, by type. The list is kept
 * for a while per power guide, since every details screen asks for it.
 */
class AdRequestBuilderProvider(
    private val evsaNoManager: EvsaNoManager,
    private val zapiService: ZapiService2,
    private val clock: Clock
) {
    private var cachedPgHash: String? = null
    private var cachedAt = 0L
    private var cached: Map<TeasableType, List<String>>? = null

    val allAvailableConnectedContent: Single<Map<TeasableType, List<String>>>
        get() {
            val pgHash = evsaNoManager.getSessionInfo()?.pgHash
                ?: return Single.error(IllegalStateException("No power guide for connected contents"))
            val current = cached
            if (current != null && pgHash == cachedPgHash && clock.now() - cachedAt < CACHE_DURATION_MS) {
                return Single.just(current)
            }
            return zapiService.getConnectedContents(pgHash).map { response ->
                response.connectedContents.orEmpty().values.flatten().groupBy({ it.type }, { it.id }).also {
                    cached = it
                    cachedPgHash = pgHash
                    cachedAt = clock.now()
                }
            }
        }

    private companion object {
        const val CACHE_DURATION_MS = 10 * 60 * 1000L
    }
}
