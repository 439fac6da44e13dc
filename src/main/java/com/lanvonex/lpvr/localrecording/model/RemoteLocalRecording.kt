package com.lanvonex.lpvr.localrecording.model

import com.google.gson.annotations.SerializedName
import localrecording.ProgramRecordingInfo
import java.util.concurrent.TimeUnit

/**
 * A recording scheduled on, or completed by, a local recorder as ZAPI reports it. Times are epoch
 * seconds; a status code of 0 marks a completed recording without errors.
 */
data class RemoteLocalRecording(
    @SerializedName("id")
    override val remoteRecordingId: Long,
    @SerializedName("program_id")
    override val programId: Long,
    @SerializedName("cid")
    override val cid: String,
    @SerializedName("start")
    val startInSeconds: Long,
    @SerializedName("end")
    val endInSeconds: Long,
    @SerializedName("status_code")
    val statusCode: Int,
) : ProgramRecordingInfo {

    override val scheduledStartMs: Long get() = TimeUnit.SECONDS.toMillis(startInSeconds)

    override val scheduledEndMs: Long get() = TimeUnit.SECONDS.toMillis(endInSeconds)
}
