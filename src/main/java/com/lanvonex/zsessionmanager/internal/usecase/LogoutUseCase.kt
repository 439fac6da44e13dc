/*
 * Logs out through the repository and maps and persists the resulting session, so local state
 * reflects the logged-out response.
 */
package com.lanvonex.zsessionmanager.internal.usecase

import io.reactivex.Single
import com.lanvonex.zsessionmanager.internal.repository.SessionRepository
import com.lanvonex.zsessionmanager.model.EvsaNoInfo

internal class LogoutUseCase(
    private val repository: SessionRepository,
    private val mapAndPersistSessionUseCase: MapAndPersistSessionUseCase,
    private val clearCachedPzuid: CachePzuidTokenUseCase,
) {
    /**
     * The response's pzuid, which may be null, goes to the injected cacher before mapping.
     */
    fun logout(): Single<EvsaNoInfo> {
        return mapAndPersistSessionUseCase.execute(
            repository.logout(),
            cachePzuidTokenUseCase = clearCachedPzuid
        )
    }
}
