package app.progress

import com.google.gson.annotations.SerializedName

/**
 * The statuses of every broadcast the user has watched, by broadcast id.
 */
data class AllStatusResponse(
    @SerializedName("statuses") val statuses: Map<String, BroadcastStatus>?,
)
