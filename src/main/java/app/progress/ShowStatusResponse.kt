package app.progress

import com.google.gson.annotations.SerializedName

/**
 * Answer to a position update or a single show's status: the statuses by broadcast id.
 */
data class ShowStatusResponse(
    @SerializedName("statuses") val statuses: Map<String, BroadcastStatus>?,
)
