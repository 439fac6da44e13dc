/*
 * Registers an account and maps and persists the returned session.
 */
package com.lanvonex.zsessionmanager.internal.usecase

import io.reactivex.Single
import com.lanvonex.zsessionmanager.internal.repository.SessionRepository
import com.lanvonex.zsessionmanager.model.EvsaNoInfo

internal class RegisterUseCase(
    private val repository: SessionRepository,
    private val mapAndPersistSessionUseCase: MapAndPersistSessionUseCase,
) {
    fun register(params: RegisterParams): Single<EvsaNoInfo> {
        // The argument order here is username, password, rememberMe, pzuId; the default no-op
        // cacher means the response's pzuid is not cached.
        return mapAndPersistSessionUseCase.execute(
            repository.register(params.username, params.password, params.rememberMe, params.pzuId)
        )
    }
}
