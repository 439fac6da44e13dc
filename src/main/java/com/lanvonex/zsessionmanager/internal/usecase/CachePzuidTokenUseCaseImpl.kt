package com.lanvonex.zsessionmanager.internal.usecase

import com.lanvonex.android.coremodule.util.DeviceIdProvider
import com.lanvonex.zsessionmanager.internal.repository.SessionPrefs

/**
 * The PZUID is stored only in the form returned by getHashedSerial; a null PZUID clears any cached
 * token instead of keeping the old one.
 */
class CachePzuidTokenUseCaseImpl(
    private val evsaNoPrefs: SessionPrefs,
    private val stringObfuscatorByDeviceSerial: DeviceIdProvider,
) : CachePzuidTokenUseCase {
    // If the server does not return the PZUID we want to delete the cached one
    override fun cache(pzuid: String?) = pzuid
        ?.let(stringObfuscatorByDeviceSerial::getHashedSerial)
        ?.let { evsaNoPrefs.savePzuidToken(it) }
        ?: evsaNoPrefs.clearPzuidToken()
}
