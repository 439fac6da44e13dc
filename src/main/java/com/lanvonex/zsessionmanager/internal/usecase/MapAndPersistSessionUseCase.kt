package com.lanvonex.zsessionmanager.internal.usecase

import app.session.SessionMapper
import io.reactivex.Single as y_2
import com.lanvonex.zsessionmanager.model.EvsaNoInfo
import dto.SessionDto

internal class MapAndPersistSessionUseCase(
    private val sessionInfoMapper: SessionMapper,
    private val updateSavedSessionInfoUseCase: UpdateSavedSessionInfoUseCase,
) {
    /**
     * The default cache use case does nothing, so callers must pass one to change the stored
     * PZUID. The PZUID is cached before mapping, and the mapped info is saved afterwards.
     */
    fun execute(
        single: y_2<SessionDto>,
        sessionRenewedCauseOfZapiException: Boolean = false,
        cachePzuidTokenUseCase: CachePzuidTokenUseCase = CachePzuidTokenUseCase { },
    ): y_2<EvsaNoInfo> {
        return single
            .doOnSuccess { cachePzuidTokenUseCase.cache(it.pzuid) }
            .map { sessionInfoMapper.map(it, sessionRenewedCauseOfZapiException) }
            .doOnSuccess { updateSavedSessionInfoUseCase.saveSessionInfo(it) }
    }
}
