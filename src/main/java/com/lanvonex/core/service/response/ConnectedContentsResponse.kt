package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.programinfo.ConnectedContent

/**
 * The contents connected to programmes (e.g. the VOD of a broadcast), by programme id.
 */
data class ConnectedContentsResponse(
    @SerializedName("connected_contents") val connectedContents: Map<String, List<ConnectedContent>>?,
)
