package com.lanvonex.zsessionmanager.internal.usecase

/**
 * Keeps the PZUID the backend answered with, or drops the cached one when it answered none.
 */
fun interface CachePzuidTokenUseCase {
    fun cache(pzuid: String?)
}
