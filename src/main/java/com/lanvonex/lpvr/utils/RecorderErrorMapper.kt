/*
 * Maps a ZapiException from the recording backend to a SchedulingError, using its error code and,
 * for code 621, the current casting state and the exception's recorder_status detail.
 */
package com.lanvonex.lpvr.utils

import cast.CastStateProvider
import com.lanvonex.network_util.exceptions.ZapiException
import localrecording.SchedulingError

class RecorderErrorMapper(private val lpvrStorageManager: CastStateProvider) {
    fun toRecordingError(zapiException: ZapiException): SchedulingError{
        val code = zapiException.getErrorCode()
        val recorderStatus = zapiException.getDetail("recorder_status")
        // blockingFirst blocks the calling thread until the casting-state stream emits; if the
        // stream completes empty, false is used, so code 621 then yields RECORDER_OFFLINE.
        val isAvailable = lpvrStorageManager.getCastingState().blockingFirst(false)
        return when (code) {
            620-> SchedulingError.CONCURRENT_RECORDING
            621-> if(isAvailable)
                    SchedulingError.fromValue(recorderStatus)
                else
                    SchedulingError.RECORDER_OFFLINE
            else-> SchedulingError.NOT_SCHEDULING_ERROR
        }
    }

}
