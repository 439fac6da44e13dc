package com.lanvonex.zsessionmanager.internal.usecase

import io.reactivex.Single as y_2
import com.lanvonex.zsessionmanager.internal.repository.SessionRepository
import com.lanvonex.zsessionmanager.model.EvsaNoInfo

internal class ExternalTokenLoginUseCase(
    private val repository: SessionRepository,
    private val mapAndPersistSessionUseCase: MapAndPersistSessionUseCase,
) {
    /**
     * Maps and saves the session from an external-token login; the cached PZUID is left unchanged.
     */
    fun loginWithExternalToken(params: ExternalTokenLoginParams): y_2<EvsaNoInfo> =
        mapAndPersistSessionUseCase.execute(
            repository.loginWithExternalToken(params.externalToken, params.rememberMe)
        )
}
