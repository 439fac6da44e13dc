package com.lanvonex.lpvr.localrecording.model

import com.google.gson.annotations.SerializedName

/**
 * The state a local recorder reports; the non-online states are the recorder statuses that
 * SchedulingError names.
 */
enum class RecorderStatus {
    @SerializedName("online")
    ONLINE,

    @SerializedName("offline")
    OFFLINE,

    @SerializedName("stale")
    STALE,

    @SerializedName("full")
    FULL,

    @SerializedName("overscheduled")
    OVERSCHEDULED
}
