package com.lanvonex.zsessionmanager.internal.usecase

import bl.y_2
import com.lanvonex.zsessionmanager.internal.repository.SessionRepository
import com.lanvonex.zsessionmanager.model.EvsaNoInfo

internal class GetSessionUseCase(
    private val sessionRepository: SessionRepository,
    private val mapAndPersistSessionUseCase: MapAndPersistSessionUseCase,
) {
    /**
     * Fetches the session and persists the mapped result, leaving the cached PZUID untouched.
     */
    fun loadCachedSession(): y_2<EvsaNoInfo> =
        mapAndPersistSessionUseCase.execute(sessionRepository.getSession())
}
