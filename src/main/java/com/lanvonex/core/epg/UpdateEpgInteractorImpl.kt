/*
 * Turns a millisecond timestamp into a window in seconds running 23 hours ahead and launches a
 * guide update for it on the IO dispatcher. The caller does not wait for the update. Broadcast and
 * JSON reset are always false on this path.
 */
package com.lanvonex.core.epg

import java.util.concurrent.TimeUnit.HOURS
import java.util.concurrent.TimeUnit.MILLISECONDS
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UpdateEpgInteractorImpl(
    private val updateEpgUseCase: UpdateEpgUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : UpdateEpgInteractor {

    /**
     * Example: 1000000 ms gives from 1000 s and to (1000000 + 82800000) / 1000 = 83800 s.
     */
    override fun updateEpg(timeInMillis: Long) {
        val fromTimeInSeconds = toSeconds(timeInMillis)
        val toTimeInSeconds = toOffsetSeconds(timeInMillis)
        updateEpg(fromTimeInSeconds, toTimeInSeconds, )
    }

    /**
     * Negative input maps to 0, which isValidRange then rejects, so no update is launched; 0 to
     * 999 ms also truncate to 0.
     */
    private fun toSeconds(timeInMillis: Long): Long {
        return if (timeInMillis >= 0) MILLISECONDS.toSeconds(timeInMillis) else 0
    }

    private fun isValidRange(startInSeconds: Long, endInSeconds: Long): Boolean {
        return startInSeconds > 0 && endInSeconds > 0 && endInSeconds > startInSeconds
    }

    private fun updateEpg(startInSeconds: Long, endInSeconds: Long, withUpdateBroadcast: Boolean = false, resetEpgJson: Boolean = false) {
        if (isValidRange(startInSeconds, endInSeconds)) {
            val params = UpdateEpgUseCase.Params(startInSeconds, endInSeconds, withUpdateBroadcast, resetEpgJson)
            // A fresh scope is created per call and not kept, so the launched job cannot be
            // cancelled from here.
            CoroutineScope(ioDispatcher).launch { updateEpgUseCase.execute(params) }
        }
    }

    private fun toOffsetSeconds(timeInMillis: Long): Long {
        return if (timeInMillis >= 0) MILLISECONDS.toSeconds(timeInMillis + HOURS.toMillis(DEFAULT_CACHE_TIME_RANGE_IN_HOURS.toLong())) else 0
    }

    companion object {
        private const val DEFAULT_CACHE_TIME_RANGE_IN_HOURS = 23
    }
}
