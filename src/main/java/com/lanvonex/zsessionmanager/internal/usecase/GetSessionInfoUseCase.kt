/*
 * Synchronously reads saved session info from SessionPrefs and returns null when none is stored,
 * with no network call.
 */
package com.lanvonex.zsessionmanager.internal.usecase

import com.lanvonex.zsessionmanager.internal.repository.SessionPrefs
import com.lanvonex.zsessionmanager.model.EvsaNoInfo

internal class GetSessionInfoUseCase(
    private val evsaNoPrefs: SessionPrefs,
) {
    fun loadSessionInfo(): EvsaNoInfo? = evsaNoPrefs.getSessionInfo()
}
