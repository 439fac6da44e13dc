package app.progress

import com.google.gson.annotations.SerializedName

/**
 * The saved state of one broadcast: the position reached, as an ISO date-time within the broadcast.
 */
data class BroadcastStatus(
    @SerializedName("position") val position: String?,
)
