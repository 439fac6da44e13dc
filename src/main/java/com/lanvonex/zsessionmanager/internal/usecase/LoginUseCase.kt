/*
 * Logs in with username and password; the repository's Single is mapped and, on success, saved
 * through MapAndPersistSessionUseCase.
 */
package com.lanvonex.zsessionmanager.internal.usecase

import io.reactivex.Single
import com.lanvonex.zsessionmanager.internal.repository.SessionRepository
import com.lanvonex.zsessionmanager.model.EvsaNoInfo

internal class LoginUseCase(
    private val repository: SessionRepository,
    private val mapAndPersistSessionUseCase: MapAndPersistSessionUseCase,
) {
    /**
     * The renewal flag stays false and the PZUID is not cached.
     */
    fun login(params: LoginParams): Single<EvsaNoInfo> {
        return mapAndPersistSessionUseCase.execute(
            repository.login(params.username, params.password, params.rememberMe)
        )
    }
}
