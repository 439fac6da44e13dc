/*
 * Signs in with an external token: the repository's Single goes through
 * MapAndPersistSessionUseCase, which maps the response and saves the session on success.
 */
package com.lanvonex.zsessionmanager.internal.usecase

import io.reactivex.Single
import com.lanvonex.zsessionmanager.internal.repository.SessionRepository
import com.lanvonex.zsessionmanager.model.EvsaNoInfo

internal class ExternalTokenLoginUseCase(
    private val repository: SessionRepository,
    private val mapAndPersistSessionUseCase: MapAndPersistSessionUseCase,
) {
    /**
     * No PZUID caching happens here, because the default no-op cacher applies.
     */
    fun loginWithExternalToken(params: ExternalTokenLoginParams): Single<EvsaNoInfo> =
        mapAndPersistSessionUseCase.execute(
            repository.loginWithExternalToken(params.externalToken, params.rememberMe)
        )
}
