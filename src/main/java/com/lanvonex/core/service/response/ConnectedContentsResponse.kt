package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.programinfo.ConnectedContent

/**
 * The VOD and partner-app contents connected to the programmes of the current power guide.
 */
data class ConnectedContentsResponse(
    @SerializedName("connected_contents")
    val connectedContents: List<ConnectedContent> = emptyList()
)
