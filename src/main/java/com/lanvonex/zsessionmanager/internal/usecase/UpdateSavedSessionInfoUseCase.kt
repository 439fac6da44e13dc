/*
 * Writes mapped session info to SessionPrefs; MapAndPersistSessionUseCase calls it last, after
 * mapping succeeds.
 */
package com.lanvonex.zsessionmanager.internal.usecase

import com.lanvonex.zsessionmanager.internal.repository.SessionPrefs
import com.lanvonex.zsessionmanager.model.EvsaNoInfo

internal class UpdateSavedSessionInfoUseCase(
    private val evsaNoPrefs: SessionPrefs,
) {
    fun saveSessionInfo(evsaNoInfo: EvsaNoInfo) {
        evsaNoPrefs.saveSessionInfo(evsaNoInfo)
    }
}
