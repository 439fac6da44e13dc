package com.lanvonex.lpvr.localrecording.model

import com.google.gson.annotations.SerializedName

/**
 * Answer to cancelling a recording: the state of the recorder it was scheduled on.
 */
data class LocalRecorderStatusResponse(
    @SerializedName("recorder_id")
    val recorderId: Long,
    @SerializedName("status")
    val recorderStatus: RecorderStatus?,
)
