/*
 * Fetches the session from the repository and routes it through MapAndPersistSessionUseCase, so a
 * successful result is also saved locally.
 */
package com.lanvonex.zsessionmanager.internal.usecase

import io.reactivex.Single
import com.lanvonex.zsessionmanager.internal.repository.SessionRepository
import com.lanvonex.zsessionmanager.model.EvsaNoInfo

internal class GetSessionUseCase(
    private val sessionRepository: SessionRepository,
    private val mapAndPersistSessionUseCase: MapAndPersistSessionUseCase,
) {
    fun loadCachedSession(): Single<EvsaNoInfo> =
        mapAndPersistSessionUseCase.execute(sessionRepository.getSession())
}
