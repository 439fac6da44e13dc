package com.lanvonex.lpvr.localrecording.model

import com.google.gson.annotations.SerializedName
import localrecording.LocalRecorderInfo

/**
 * The local recorders of the account.
 */
data class LocalRecordersResponse(
    @SerializedName("recorders")
    val localRecorders: List<LocalRecorderInfo>,
)
