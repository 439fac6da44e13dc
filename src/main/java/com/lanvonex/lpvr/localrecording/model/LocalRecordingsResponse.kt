package com.lanvonex.lpvr.localrecording.model

import com.google.gson.annotations.SerializedName

/**
 * The pending or the recently completed recordings of one recorder.
 */
data class LocalRecordingsResponse(
    @SerializedName("recordings")
    val localRecordings: List<RemoteLocalRecording>,
)
