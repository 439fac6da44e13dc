package com.lanvonex.lpvr.localrecording.model

import com.google.gson.annotations.SerializedName

/**
 * Answer to scheduling a recording on a recorder: the scheduled recording.
 */
data class LocalRecordingResponse(
    @SerializedName("recording")
    val remoteLocalRecording: RemoteLocalRecording,
)
