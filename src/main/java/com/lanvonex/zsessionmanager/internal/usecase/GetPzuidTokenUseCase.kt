/*
 * Reads the stored PZUID and passes it through DeviceIdProvider.getTruncatedSerial before
 * returning it, and returns null when nothing is stored.
 */
package com.lanvonex.zsessionmanager.internal.usecase

import com.lanvonex.android.coremodule.util.DeviceIdProvider
import com.lanvonex.zsessionmanager.internal.repository.SessionPrefs

class GetPzuidTokenUseCase(
    private val evsaNoPrefs: SessionPrefs,
    private val stringObfuscatorByDeviceSerial: DeviceIdProvider,
) {
    fun loadPzuidToken(): String? {
        // The early null return skips the provider call entirely.
        val hashedPzuid: String = evsaNoPrefs.getPzuidToken() ?: return null
        return stringObfuscatorByDeviceSerial.getTruncatedSerial(hashedPzuid)
    }
}
