/*
 * Logs in through an SSO provider and maps and persists the session on success.
 */
package com.lanvonex.zsessionmanager.internal.usecase

import io.reactivex.Single
import com.lanvonex.zsessionmanager.internal.repository.SessionRepository
import com.lanvonex.zsessionmanager.model.EvsaNoInfo

internal class SsoLoginUseCase(
    private val repository: SessionRepository,
    private val mapAndPersistSessionUseCase: MapAndPersistSessionUseCase,
) {
    /**
     * Uses the defaults: the renewal flag is false and there is no PZUID caching.
     */
    fun loginWithSso(params: SsoLoginParams): Single<EvsaNoInfo> {
        return mapAndPersistSessionUseCase.execute(
            repository.loginWithSso(params.ssoProviderId, params.token, params.rememberMe)
        )
    }
}
