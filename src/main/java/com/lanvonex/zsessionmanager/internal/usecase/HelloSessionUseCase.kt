/*
 * Sends hello with the given AppConfig, then maps and persists the response.
 */
package com.lanvonex.zsessionmanager.internal.usecase

import io.reactivex.Single
import com.lanvonex.zsessionmanager.internal.repository.SessionRepository
import com.lanvonex.zsessionmanager.model.EvsaNoInfo

internal class HelloSessionUseCase(
    private val sessionRepository: SessionRepository,
    private val mapAndPersistSessionUseCase: MapAndPersistSessionUseCase,
    private val cachePzuidTokenUseCase: CachePzuidTokenUseCase,
) {
    /**
     * Unlike login, register and SSO, this passes both the renewal flag and a PZUID cacher, so the
     * response's pzuid is cached before mapping.
     */
    fun executeHello(params: HelloSessionParams): Single<EvsaNoInfo> {
        return mapAndPersistSessionUseCase.execute(
            sessionRepository.hello(params.helloParams),
            params.sessionRenewed, cachePzuidTokenUseCase
        )
    }
}
