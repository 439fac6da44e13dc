/*
 * Forwards each call one-to-one to LocalRecordingApi and returns its result unchanged. Two names
 * differ from the API: fetchRecorderStatus calls cancelRecording, and fetchCompletedRecordings
 * calls getRecentCompletions.
 */
package com.lanvonex.core.lpvr.localrecording.data

import app.localrecording.LocalRecordingApi

class LocalRecordingZapiDataSource(
    private val localRecordingZapiInterface: LocalRecordingApi
) {

    fun fetchRecorderStatus(programId: Long) = localRecordingZapiInterface.cancelRecording(programId)

    fun fetchLocalRecorders() = localRecordingZapiInterface.getRecorders()

    fun fetchPendingRecordings(recorderId: Long) = localRecordingZapiInterface.getPendingRecordings(recorderId)

    fun fetchCompletedRecordings(recorderId: Long) = localRecordingZapiInterface.getRecentCompletions(recorderId)

    fun scheduleRecording(recorderId: Long, programId: Long) =
        localRecordingZapiInterface.scheduleRecording(recorderId, programId)

    companion object
}
