/*
 * Turns a session DTO Single into saved session info: it caches the pzuid, maps the DTO, then
 * persists the result, in that order.
 */
package com.lanvonex.zsessionmanager.internal.usecase

import app.session.SessionMapper
import io.reactivex.Single
import com.lanvonex.zsessionmanager.model.EvsaNoInfo
import dto.SessionDto

internal class MapAndPersistSessionUseCase(
    private val sessionInfoMapper: SessionMapper,
    private val updateSavedSessionInfoUseCase: UpdateSavedSessionInfoUseCase,
) {
    fun execute(
        single: Single<SessionDto>,
        sessionRenewedCauseOfZapiException: Boolean = false,
        cachePzuidTokenUseCase: CachePzuidTokenUseCase = CachePzuidTokenUseCase { },
    ): Single<EvsaNoInfo> {
        // Every step runs only on success and only once the result is subscribed; a source error
        // skips caching and saving, and a throw while caching fails the Single before mapping.
        return single
            .doOnSuccess { cachePzuidTokenUseCase.cache(it.pzuid) }
            .map { sessionInfoMapper.map(it, sessionRenewedCauseOfZapiException) }
            .doOnSuccess { updateSavedSessionInfoUseCase.saveSessionInfo(it) }
    }
}
