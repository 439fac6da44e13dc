/*
 * Clears locally stored session state through SessionPrefs.clear alone; no repository call is
 * made.
 */
package com.lanvonex.zsessionmanager.internal.usecase

import com.lanvonex.zsessionmanager.internal.repository.SessionPrefs

internal class ClearSessionUseCase(
    private val evsaNoPrefs: SessionPrefs,
) {
    fun clear() {
        evsaNoPrefs.clear()
    }
}
